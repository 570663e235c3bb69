/*
 * Pixel effects on bitmaps. Each public method copies the source's pixels into an int array with
 * pixelsOf and rewrites every ARGB value in that array, always keeping its alpha. It then wraps
 * the array into a new ARGB_8888 bitmap with bitmapOf, so the source bitmap is never changed.
 */
package com.brarovio.sankranthi.frames;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Colour effects computed from the pixels. Each returns a new bitmap of the source's size and
 * keeps each pixel's alpha.
 */
public class TextStyle {

	/** Turns every pixel's hue by degree degrees; saturation and value stay. */
	public Bitmap tintImage(Bitmap src, int degree) {
		int[] pixels = pixelsOf(src);
		float[] hsv = new float[3];
		for (int i = 0; i < pixels.length; i++) {
			Color.colorToHSV(pixels[i], hsv);
			// In Java, degree % 360 keeps the sign, so adding 360 makes the sum non-negative
			// before the last % 360. For example, hue 300 turned by 80 gives (300+80+360)%360 =
			// 20, and turned by -450 gives -90, then (300-90+360)%360 = 210.
			hsv[0] = (hsv[0] + degree % 360 + 360) % 360;
			pixels[i] = Color.HSVToColor(Color.alpha(pixels[i]), hsv);
		}
		return bitmapOf(src, pixels);
	}

	/** Scales each channel by its value / 255. */
	public Bitmap applyColorFilter(Bitmap src, double red, double green, double blue) {
		int[] pixels = pixelsOf(src);
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			// A factor of 255 keeps a channel and 0 clears it. The cast truncates, so red 200 with
			// a factor of 128 gives 200*128/255 = 100.39, stored as 100.
			pixels[i] = Color.argb(Color.alpha(p), (int) (Color.red(p) * red / 255),
					(int) (Color.green(p) * green / 255), (int) (Color.blue(p) * blue / 255));
		}
		return bitmapOf(src, pixels);
	}

	/** Cuts each channel down to a multiple of level. */
	public Bitmap applyLevelFilter(Bitmap src, int level) {
		int[] pixels = pixelsOf(src);
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			// Integer division floors, so with level 64 the value 63 gives 0, 64 gives 64 and 255
			// gives 192. A level of 0 throws ArithmeticException.
			pixels[i] = Color.argb(Color.alpha(p), Color.red(p) / level * level,
					Color.green(p) / level * level, Color.blue(p) / level * level);
		}
		return bitmapOf(src, pixels);
	}

	private static int[] pixelsOf(Bitmap src) {
		int[] pixels = new int[src.getWidth() * src.getHeight()];
		// The stride equals the width, so rows are packed one after another and pixel (x, y) sits
		// at index y*width+x.
		src.getPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
		return pixels;
	}

	private static Bitmap bitmapOf(Bitmap src, int[] pixels) {
		return Bitmap.createBitmap(pixels, src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
	}
}
