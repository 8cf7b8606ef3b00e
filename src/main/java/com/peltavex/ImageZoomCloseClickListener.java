/*
 * View click handler that closes the zoomed-image screen by calling finish on the activity.
 */
package com.peltavex;

import android.view.View;

/**
 * 放大图片界面中关闭界面的点击监听器类
 * 
 */
final class ImageZoomCloseClickListener implements View.OnClickListener {

	private HJImageZoomActivity activity;

	ImageZoomCloseClickListener(HJImageZoomActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}
