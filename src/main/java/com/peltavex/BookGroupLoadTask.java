/*
 * Ends a book group load. A non-null list replaces the owner's groups and is shown; a null result
 * leaves the current groups untouched.
 */
package com.peltavex;

import android.view.View;

import com.peltavex.task.BookGroupTask;

import java.util.List;

final class BookGroupLoadTask extends BookGroupTask {

	private HJBookGroupActivity owner;

	BookGroupLoadTask(HJBookGroupActivity activity) {

		owner = activity;
	}

	@Override
    protected final void onPostExecute(Object result) {

		List bookGroups = (List) result;
		super.onPostExecute(bookGroups);

		if (bookGroups != null) {
			owner.bookGroups = bookGroups;
			HJBookGroupActivity.showBookGroups(owner);
		}

		// The header is hidden whether or not the load succeeded.
		owner.headerView.setVisibility(View.GONE);
	}
}
