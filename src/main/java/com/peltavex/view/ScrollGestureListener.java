/*
 * Turns a fast horizontal fling into a one-screen move of the owning ScrollLayout. It reads the
 * layout's currentScreen and calls snapToScreen().
 */
package com.peltavex.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener
{
    /**
     * Fling velocity from GestureDetector is in pixels per second.
     */
    private static final int SNAP_VELOCITY = 600;
    private ScrollLayout owner;

    ScrollGestureListener(ScrollLayout owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY)
    {
        // Negative velocity means the finger moved left, so go to the next screen. Returning true
        // makes onTouchEvent() stop there.
        if (velocityX < -SNAP_VELOCITY
                && this.owner.currentScreen < this.owner.getChildCount() - 1)
        {
            this.owner.snapToScreen(this.owner.currentScreen + 1);

            return true;
        }
        else if (velocityX > SNAP_VELOCITY && this.owner.currentScreen > 0)
        {
            this.owner.snapToScreen(this.owner.currentScreen - 1);

            return true;
        }
        else
        {
            return false;
        }
    }
}
