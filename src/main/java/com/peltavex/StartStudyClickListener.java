package com.peltavex;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.peltavex.database.DatabaseManager;
import com.peltavex.model.Word;

/**
 * 开始学习监听的点击监听器类
 * 
 */
final class StartStudyClickListener implements View.OnClickListener {
	
	private HJHomepageActivity activity;
	
	StartStudyClickListener(HJHomepageActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Three outcomes. If the last-used word's book is downloaded, the unit screen opens. If that book is
	 * missing, the user is offered a reset that downloads it. With no last-used word, the user is
	 * asked to pick a book.
	 */
	public final void onClick(View view) {
		Word userConfig = DatabaseManager.getUserDb().loadUserConfig(
				activity.getUserID());
		if (userConfig != null) {
			int bookId = userConfig.getBookId();
			boolean bookExists = DatabaseManager.getBookDb().checkBookDownloaded(
					activity.getUserID(), bookId);
			if (bookExists) {
				Intent intent = new Intent();
				intent.setClass(activity, HJBookUnitActivity.class);
				activity.startActivityForResult(intent, 0);
			} else {
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
				String message = activity.getString(R.string.recommend_content);
				dialogBuilder.setTitle(R.string.recommend_title);
				dialogBuilder.setMessage(message);
				dialogBuilder.setPositiveButton(
						activity.getString(R.string.recommend_reset),
						new ConfirmSyncClickListener(activity));
				// The cancel buttons pass a null listener, so they only close the dialog.
				dialogBuilder.setNegativeButton(
						activity.getString(R.string.exit_cancel), null);
				dialogBuilder.create().show();
			}
		} else {
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
			dialogBuilder.setMessage(activity.getString(R.string.select_book_content));
			dialogBuilder.setPositiveButton(activity.getString(R.string.user_register), new OpenBookListDialogClickListener(activity));
			dialogBuilder.setNegativeButton(activity.getString(R.string.exit_cancel), null);
			dialogBuilder.create().show();
		}
	}
}
