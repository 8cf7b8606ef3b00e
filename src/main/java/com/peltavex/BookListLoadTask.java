/*
 * Ends a book list load. A non-null list becomes the owner's full book list and is shown through
 * filterBooks with an empty query. A null result shows a load-failed toast and closes the screen.
 * The header is hidden in both cases.
 */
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

		List<String[]> books = (List) result;
		super.onPostExecute(books);

		if (books != null) {
			owner.allBooks = books;
			HJBookListActivity.filterBooks(owner, "");
		} else {

			owner.shortToast(R.string.load_failed);
			owner.finish();
		}

		owner.headerView.setVisibility(View.GONE);
	}
}
