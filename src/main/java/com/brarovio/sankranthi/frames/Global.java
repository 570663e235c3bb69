/*
 * An application-wide store that the screens share. The launcher puts the decoded photo here and
 * the editor reads it; the sticker colour and a selected position are read and written through
 * plain getters and setters. The values last only as long as this Application object.
 */
package com.brarovio.sankranthi.frames;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Holds what the screens share: the user's photo, the sticker colour and the chosen font position.
 */
public class Global extends Application {

	/**
	 * Stays null until MainActivity stores a decoded picture; a cancelled pick leaves it null.
	 */
	private Bitmap bitmap;
	// Opaque, since 0 is transparent and would hide the sticker's text.
	private int color = Color.WHITE;
	/**
	 * Starts at 0 until it is set.
	 */
	private int selectedPosition;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}
}
