/*
 * Rotates a view about its vertical centre line by up to 90 degrees while pushing it away from the
 * camera. Forward runs from face-on to edge-on; backward runs the same path in reverse with the
 * opposite turn. The pivot, the 200 ms duration, linear timing and holding the last frame are all
 * set in initialize, once the view size is known.
 */
package com.peltavex.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

public final class FlipAnimation extends Animation {
	private Camera camera;
	private boolean forward;
	private int pivotX;
	private int pivotY;
	
	public FlipAnimation(boolean forward) {
		camera = new Camera();
		this.forward = forward;
	}
	
	protected final void applyTransformation(float interpolatedTime, Transformation t) {
		float direction;
		Matrix matrix = t.getMatrix();
		direction = 1;
		camera.save();
		if (!forward) {
			// Backward inverts time, so it starts edge-on. At t=0.25 it uses 0.75, giving depth
			// 750 and -67.5 degrees.
			interpolatedTime = 1.0F - interpolatedTime;
			direction = -1;
		}
		camera.translate(0.0F, 0.0F, 1000F * interpolatedTime);
		camera.rotateY(direction * (90F * interpolatedTime));
		camera.getMatrix(matrix);
		// Shifting by the pivot before and after the camera matrix puts the rotation centre in the
		// view's middle, e.g. 50,30 for a 100 by 60 view.
		matrix.preTranslate(-pivotX, -pivotY);
		matrix.postTranslate(pivotX, pivotY);
		camera.restore();
	}

	public final void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		pivotX = width / 2;
		pivotY = height / 2;
		setDuration(200L);
		setFillAfter(true);
		setInterpolator(new LinearInterpolator());
	}
}
