/*
 * Runs on the thread whose looper it was created on. It passes the drawable carried in each
 * message's obj to the listener, together with the URL fixed at construction.
 */
package com.peltavex.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

final class ImageLoadHandler extends Handler {
	private DrawableListener callback;
	private DrawableLoader loader;
	private String url;
	
	ImageLoadHandler(DrawableLoader loader, DrawableListener callback, String url) {
		this.loader = loader;
		this.callback = callback;
		this.url = url;
	}
	
	public final void handleMessage(Message message) {
		callback.onDrawableLoaded((Drawable) message.obj, url);
	}
}
