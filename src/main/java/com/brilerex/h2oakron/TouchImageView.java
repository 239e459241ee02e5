/*
 * Pinch gestures go to a ScaleGestureDetector. On the first scale, the image's current fitted
 * matrix is copied and the view switches to ScaleType.MATRIX. Each later scale multiplies that
 * matrix around the pinch focus. zoom tracks the total scale relative to the fitted size, and each
 * step is clamped so the total stays between 1 and MAX_ZOOM.
 */
package com.brilerex.h2oakron;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that the user can pinch to zoom, from its fitted size up to four times that.
 */
public class TouchImageView extends ImageView {

	static final float MAX_ZOOM = 4f;

	/**
	 * This accumulates every scale step. zoom is its total scale relative to the fitted picture,
	 * starting at 1.
	 */
	final Matrix zoomMatrix = new Matrix();
	float zoom = 1f;
	ScaleGestureDetector scaleDetector;

	public TouchImageView(Context context) {
		super(context);
		setUp(context);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setUp(context);
	}

	void setUp(Context context) {
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Only the first scale copies the fitted matrix. From then on, the view uses
				// zoomMatrix as set.
				if (getScaleType() != ScaleType.MATRIX) {
					// Zooming starts from the fitted picture
					zoomMatrix.set(getImageMatrix());
					setScaleType(ScaleType.MATRIX);
				}
				// The step factor is the clamped new total divided by the old total. For example,
				// with zoom 3.5 and a gesture factor of 1.5, the new total 5.25 is clamped to 4,
				// so the factor is 4 / 3.5 ≈ 1.14. At zoom 1, a pinch-in factor of 0.8 gives
				// factor 1, so there is no change.
				float factor = Math.max(1f, Math.min(zoom * detector.getScaleFactor(), MAX_ZOOM)) / zoom;
				zoom *= factor;
				// postScale about the focus point keeps the spot between the fingers fixed on
				// screen.
				zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				setImageMatrix(zoomMatrix);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// Returning true keeps every event of the gesture coming here. Only scaling is handled;
		// there is no panning.
		return true;
	}
}
