/*
 * Loads drawables by url, returning one from a cache of soft references when it is still held.
 * Otherwise it starts a background load whose result is meant for a DrawableListener.
 */
package com.peltavex.util;

import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class DrawableLoader {
    /**
     * Maps each url to a SoftReference of its Drawable; the collector may clear the reference,
     * after which the entry reads as null and the url is loaded again.
     */
    Map cache = Collections.synchronizedMap(new HashMap());

    public Drawable loadDrawable(String url, DrawableListener listener) {
        Drawable drawable;
        if (this.cache.containsKey(url)) {
            drawable = (Drawable) ((SoftReference) this.cache.get(url)).get();
            if (drawable != null) {
                return drawable;
            }
        }
        // With no live entry, returns null at once and passes the loader itself, the url and the
        // listener to a new thread and handler.
        new ImageLoadThread(this, url, new ImageLoadHandler(this, listener, url)).start();
        return null;
    }

    public static Drawable drawableFromUrl(String url) {
        InputStream is;
        try {
            is = (InputStream) new URL(url).getContent();
        } catch (Exception e) {
            e.printStackTrace();
            is = null;
        }
        // Runs even when opening the url failed and is null.
        Drawable drawable = Drawable.createFromStream(is, "src");
        try {
            if (is != null)
                is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }
}
