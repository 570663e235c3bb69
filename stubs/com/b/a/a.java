/*
 * Stand-in for an outside touch listener known here only by its shrunk name. One finger drags the
 * view that it is set on (its translation follows the finger); two fingers pinch it larger or
 * smaller, measured by android.view.ScaleGestureDetector.
 */
package com.b.a;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class a implements View.OnTouchListener {

	private ScaleGestureDetector scaleDetector;
	private float lastX;
	private float lastY;
	// False after a second finger, so that the finger left over does not jump the view.
	private boolean dragging;

	@Override
	public boolean onTouch(final View view, MotionEvent event) {
		if (scaleDetector == null) {
			scaleDetector = new ScaleGestureDetector(view.getContext(),
					new ScaleGestureDetector.SimpleOnScaleGestureListener() {
						@Override
						public boolean onScale(ScaleGestureDetector detector) {
							view.setScaleX(view.getScaleX() * detector.getScaleFactor());
							view.setScaleY(view.getScaleY() * detector.getScaleFactor());
							return true;
						}
					});
		}
		scaleDetector.onTouchEvent(event);
		// Raw coordinates: the view's own ones move with it.
		float x = event.getRawX();
		float y = event.getRawY();
		if (dragging && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			view.setTranslationX(view.getTranslationX() + x - lastX);
			view.setTranslationY(view.getTranslationY() + y - lastY);
		}
		dragging = event.getPointerCount() == 1;
		lastX = x;
		lastY = y;
		return true;
	}
}
