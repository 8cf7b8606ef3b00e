/*
 * Fetches a drawable from its URL on a background thread and stores it in the loader's cache under
 * a soft reference, which the runtime may clear when memory runs low. It then sends the drawable
 * to the handler as the message obj with what 0.
 */
package com.peltavex.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

final class ImageLoadThread extends Thread {
	private DrawableLoader loader;
	private String url;
	private Handler handler;
	
	ImageLoadThread(DrawableLoader loader, String url, Handler handler) {
		this.loader = loader;
		this.url = url;
		this.handler = handler;
	}
	
	public final void run() {
		Drawable drawable = DrawableLoader.drawableFromUrl(url);
		loader.cache.put(url, new SoftReference(drawable));
		Message message = handler.obtainMessage(0, drawable);
		handler.sendMessage(message);
	}
}
