/*
 * Opens the URL stored in the clicked view's LinkViewHolder with a view intent. The stored value
 * may hold two URLs split by a bar, and the second is tried only when starting the first throws.
 */
package com.peltavex.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class LinkClickListener implements View.OnClickListener {
	private BookAdapter adapter;
	
	LinkClickListener(BookAdapter adapter) {
		this.adapter = adapter;
	}
	
	public final void onClick(View view) {
		LinkViewHolder linkViewItem = (LinkViewHolder) view.getTag();
		String urlStr = linkViewItem.url;
		// A limit of 2 keeps any later bars inside the fallback, e.g. "a|b|c" gives "a" and "b|c".
		String[] urlArr = urlStr.split("\\|", 2);
		try {
			Uri uri = Uri.parse(urlArr[0]);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			adapter.context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			if (urlArr.length < 2)
				return;
			Uri uri = Uri.parse(urlArr[1]);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			adapter.context.startActivity(intent);
		}
	}
}
