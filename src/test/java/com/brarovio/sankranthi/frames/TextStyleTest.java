/*
 * Robolectric checks of TextStyle on single-pixel bitmaps: the hue wraps past 360, each channel is
 * floored to a step of the level, and all three effects keep a half-transparent pixel's alpha.
 */
package com.brarovio.sankranthi.frames;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextStyleTest {

	static Bitmap pixel(int color) {
		// A 1×1 bitmap, so getPixel(0, 0) is the whole result.
		return Bitmap.createBitmap(new int[] { color }, 1, 1, Bitmap.Config.ARGB_8888);
	}

	@Test
	public void theHueWrapsAroundPast360() {
		// Magenta, hue 300, turned by 80 is hue 20.
		assertEquals(Color.rgb(255, 85, 0), new TextStyle().tintImage(pixel(Color.MAGENTA), 80).getPixel(0, 0));
	}

	@Test
	public void levelsCutEachChannelDownToItsStep() {
		// With level 64, red 63 drops to 0, green 64 stays 64, and blue 255 gives 255/64 = 3, so
		// 192.
		assertEquals(Color.rgb(0, 64, 192), new TextStyle().applyLevelFilter(pixel(Color.rgb(63, 64, 255)), 64).getPixel(0, 0));
	}

	@Test
	public void everyEffectKeepsAlpha() {
		Bitmap src = pixel(Color.argb(128, 200, 100, 50));
		TextStyle style = new TextStyle();
		assertEquals(128, Color.alpha(style.tintImage(src, 80).getPixel(0, 0)));
		// The factors only need to be valid, since only the alpha is checked.
		assertEquals(128, Color.alpha(style.applyColorFilter(src, 255, 0, 0).getPixel(0, 0)));
		assertEquals(128, Color.alpha(style.applyLevelFilter(src, 64).getPixel(0, 0)));
	}
}
