/*
 * Receives a loaded drawable and its URL, finds the list row whose view is tagged with that URL,
 * and shows the bitmap there. Rows that have scrolled away or been recycled to another URL have no
 * match, so they are skipped.
 */
package com.peltavex.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.peltavex.util.DrawableListener;

final class ImageLoadCallback implements DrawableListener {
	private BookAdapter adapter;
	
	ImageLoadCallback(BookAdapter adapter) {
		this.adapter = adapter;
	}
	
	public final void onDrawableLoaded(Drawable drawable, String url) {
		ImageView imageView = (ImageView) adapter.listView.findViewWithTag(url);
		if (imageView != null) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			// Marking the bitmap as high density makes it draw smaller than it would at default
			// density, because Android scales by the ratio of screen density to bitmap density.
			if (adapter.useSmallImages) {
				bitmap.setDensity(DisplayMetrics.DENSITY_HIGH);
                imageView.setImageBitmap(bitmap);
			} else {
				bitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}
