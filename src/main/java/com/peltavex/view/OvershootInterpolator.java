package com.peltavex.view;

import android.view.animation.Interpolator;

/**
 * An interpolator where the change flings forward and overshoots the last
 * value then comes back.
 */
public final class OvershootInterpolator implements Interpolator
{
    private float mTension = 2.0f;

    @Override
    public final float getInterpolation(float t)
    {
        // _o(t) = t * t * ((tension + 1) * t + tension)
        // o(t) = _o(t - 1) + 1
        t -= 1.0f;
        // With tension 2 the curve peaks near 1.13 at t ≈ 0.56, then settles at 1 when t = 1.
        float tension = this.mTension == 0 ? 1.70158f : this.mTension;

        return t * t * ((tension + 1) * t + tension) + 1.0f;
    }
}
