/*
 * Stand-in for an outside image loader known here only by its shrunk name: t.a(context).a(resourceId)
 * .a(imageView) puts that drawable resource into the ImageView.
 */
package com.c.a;

import android.content.Context;
import android.widget.ImageView;

public class t {

	private int resourceId;

	public static t a(Context context) {
		return new t();
	}

	public t a(int resourceId) {
		this.resourceId = resourceId;
		return this;
	}

	public void a(ImageView imageView) {
		imageView.setImageResource(resourceId);
	}
}
