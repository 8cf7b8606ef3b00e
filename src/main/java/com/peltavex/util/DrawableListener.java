/*
 * Callback that receives a loaded drawable together with its url.
 */
package com.peltavex.util;

import android.graphics.drawable.Drawable;

/**
 * 图像加载侦听器。
 */
public interface DrawableListener {
    void onDrawableLoaded(Drawable drawable, String url);
}
