/*
 * Wraps a SyncProgressTask for the book unit screen. While the task runs, the loading view is
 * visible and blockBack is set. When it finishes, both are cleared and the units for the stored
 * user and book ids are shown.
 */
package com.peltavex;

import android.view.View;

import com.peltavex.task.SyncProgressTask;

final class BookUnitLoadTask extends SyncProgressTask {

	private HJBookUnitActivity owner;
	private int bookId;
	private int userId;

	public BookUnitLoadTask(HJBookUnitActivity activity, int bookId,
			int userId) {

		owner = activity;
		this.bookId = bookId;
		this.userId = userId;
	}

	@Override
    protected final void onPostExecute(Void result) {

		super.onPostExecute(result);
		owner.blockBack = false;
		owner.showUnits(userId, bookId);
		owner.loadingView.setVisibility(View.GONE);
	}

	@Override
    protected final void onPreExecute() {

		super.onPreExecute();
		owner.loadingView.setVisibility(View.VISIBLE);
		owner.blockBack = true;
	}
}
