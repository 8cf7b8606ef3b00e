/*
 * Dialog click handler that, whichever button index arrives, starts a new BookDownloadTask for the
 * stored activity, passing the stored book as its single parameter.
 */
package com.peltavex;

import android.content.DialogInterface;

import com.peltavex.model.BookProgress;

final class BookDownloadConfirmListener implements
		DialogInterface.OnClickListener {
	private HJBookListActivity activity;
	private BookProgress book;

	BookDownloadConfirmListener(HJBookListActivity activity,
			BookProgress book) {
		this.activity = activity;
		this.book = book;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		new BookDownloadTask(this.activity)
				.execute(this.book);
	}
}
