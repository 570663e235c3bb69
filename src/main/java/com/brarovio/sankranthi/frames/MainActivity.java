/*
 * A launcher screen with no layout of its own. On create it at once asks for any image with
 * ACTION_GET_CONTENT. On an OK answer it decodes the returned URI into Global's bitmap and starts
 * SelectedImageActivity. It finishes itself on every answer, so the user never comes back to it.
 */
package com.brarovio.sankranthi.frames;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.FileNotFoundException;

/**
 * The launcher: asks for a picture, hands it to Global and opens the editor.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On a cancel, data may be null; this check keeps it from being read.
		if (resultCode == RESULT_OK) {
			try {
				((Global) getApplication()).setBitmap(BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData())));
				startActivity(new Intent(this, SelectedImageActivity.class));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		finish();
	}
}
