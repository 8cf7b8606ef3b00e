package com.peltavex;

import android.view.View;

import com.peltavex.task.SyncProgressTask;

final class BookUnitLoadTask extends SyncProgressTask {

	private HJBookUnitActivity owner;
	private int index;
	private int page;

	public BookUnitLoadTask(HJBookUnitActivity activity, int pageNum,
			int bookPos) {

		owner = activity;
		index = pageNum;
		page = bookPos;
	}

	@Override
    protected final void onPostExecute(Void result) {

		super.onPostExecute((Void) result);
		owner.blockBack = false;
		owner.showUnits(page, index);
		owner.loadingView.setVisibility(View.GONE);
	}

	@Override
    protected final void onPreExecute() {

		super.onPreExecute();
		owner.loadingView.setVisibility(View.VISIBLE);
		owner.blockBack = true;
	}
}
