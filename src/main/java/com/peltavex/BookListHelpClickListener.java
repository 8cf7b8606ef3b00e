package com.peltavex;

import android.app.AlertDialog;
import android.view.View;

final class BookListHelpClickListener implements View.OnClickListener {

	final HJBookListActivity activity;

	BookListHelpClickListener(HJBookListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The close button has no listener and just dismisses; only the confirm button runs
		// UpdateApkClickListener.
		new AlertDialog.Builder(this.activity)
				.setIcon(R.drawable.simple_app_icon)
				.setTitle(R.string.str_unlock_book)
				.setMessage(R.string.str_unlock_book_help)
				.setNegativeButton(R.string.str_close, null)
				.setPositiveButton(R.string.str_got_it,
						new UpdateApkClickListener(this))
				.create().show();
	}
}
