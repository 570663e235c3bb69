package com.brarovio.sankranthi.frames;

/**
 * The theme attributes that FrameGalleryAdapter reads.
 */
public final class AttributeSets {

	public static final class styleable {
		public static final int[] Gallery1 = { android.R.attr.galleryItemBackground };
	}
}
