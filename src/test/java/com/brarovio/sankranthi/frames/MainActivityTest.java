/*
 * Robolectric tests of the launcher. The first test writes a 2×1 PNG and answers the picture
 * request with its file URI. It then checks three things: the decoded bitmap lands in Global, the
 * editor is started and shows that same bitmap, and the launcher finishes. The second test checks
 * that both a cancel and an unreadable file finish the launcher without starting anything.
 */
package com.brarovio.sankranthi.frames;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void aPickedPictureOpensTheEditorWithIt() throws Exception {
		File png = File.createTempFile("photo", ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// A red pixel then a blue one, so finding blue at (1, 0) shows the decode kept the
			// pixel order, not just the colours. A PNG is lossless, so the match is exact.
			Bitmap.createBitmap(new int[] { Color.RED, Color.BLUE }, 2, 1, Bitmap.Config.ARGB_8888)
					.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(main);
		// The picture request is the first started activity, because onCreate sends it during
		// setup().
		Intent request = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
		assertEquals("image/*", request.getType());

		// receiveResult delivers the answer to onActivityResult for this same request.
		shadow.receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		Bitmap photo = ((Global) RuntimeEnvironment.getApplication()).getBitmap();
		assertEquals(Color.BLUE, photo.getPixel(1, 0));
		Intent started = shadow.getNextStartedActivity();
		assertEquals(SelectedImageActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(main.isFinishing());

		SelectedImageActivity editor = Robolectric.buildActivity(SelectedImageActivity.class, started).setup().get();
		ImageView shown = editor.findViewById(R.id.iv_mov);
		// assertSame requires the editor to show the very Bitmap object held by Global.
		assertSame(photo, ((BitmapDrawable) shown.getDrawable()).getBitmap());
	}

	@Test
	public void aCancelledOrUnreadablePickFinishesWithoutTheEditor() {
		// The null answer goes with RESULT_CANCELED. The other answer is OK with a file that does
		// not exist, so opening its stream throws FileNotFoundException.
		for (Intent answer : new Intent[] { null, new Intent().setData(Uri.fromFile(new File("missing.png"))) }) {
			Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			ShadowActivity shadow = shadowOf(main);
			shadow.receiveResult(shadow.getNextStartedActivity(), answer == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, answer);
			assertTrue(main.isFinishing());
			// The picture request was already taken from the queue above, so null here means
			// nothing else was started.
			assertNull(shadow.getNextStartedActivity());
		}
	}
}
