/*
 * Runs the real launch path once. The launcher's picture request is answered OK with the given
 * file, and the editor is built from the very intent the launcher started. The editor's decor view
 * is then drawn into a bitmap of the window's size. It asserts nothing; its result is the PNG and
 * the printed path.
 */
package com.brarovio.sankranthi.frames;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the app for a person, with Robolectric as its host: answers the launcher's picture request
 * with the file that -Dphoto names, opens the editor that it starts and writes a PNG of that window
 * under target/. `mvn test` skips it by its name; the README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		ShadowActivity launcher = shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get());
		launcher.receiveResult(launcher.getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(new File(System.getProperty("photo")))));
		Activity editor = Robolectric.buildActivity(SelectedImageActivity.class, launcher.getNextStartedActivity()).setup().get();
		View window = editor.getWindow().getDecorView();
		// setup() has already laid out the window; a width or height of 0 would make createBitmap
		// throw.
		Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(shot));
		// The relative path resolves against the working directory; it is made absolute so the
		// printed path can be opened directly.
		File png = new File("target/editor.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("The editor's window: " + png);
	}
}
