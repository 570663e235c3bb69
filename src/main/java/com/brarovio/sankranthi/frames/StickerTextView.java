/*
 * A TextView subclass with only the Context constructor, so it can be built in code but not
 * inflated from XML.
 */
package com.brarovio.sankranthi.frames;

import android.content.Context;
import android.widget.TextView;

/**
 * The text sticker shown over the frame.
 */
public class StickerTextView extends TextView {

	public StickerTextView(Context context) {
		super(context);
	}
}
