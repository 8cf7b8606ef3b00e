package com.peltavex;

import android.view.View;

import com.peltavex.task.LoadWordsTask;

import java.util.List;

final class BookListLoadTask extends LoadWordsTask {

	private HJBookListActivity owner;

	BookListLoadTask(HJBookListActivity activity) {

		owner = activity;
	}

	@Override
    protected final void onPostExecute(Object result) {

		List<String[]> bookDatas = (List) result;
		super.onPostExecute(bookDatas);

		if (bookDatas != null) {
			owner.allBooks = bookDatas;
			HJBookListActivity.filterBooks(owner, "");
		} else {

			owner.shortToast(R.string.load_failed);
			owner.finish();
		}

		owner.headerView.setVisibility(View.GONE);
	}
}
