/*
 * On confirmation, removes the selected word by its md5 from the selected table in the user
 * database. It then drops the word from the in-memory list and refreshes the adapter and the
 * count.
 */
package com.peltavex;

import android.content.DialogInterface;

import com.peltavex.database.DatabaseManager;

final class RawwordDeleteClickListener implements
		DialogInterface.OnClickListener {

	private HJRawwordActivity owner;

	RawwordDeleteClickListener(HJRawwordActivity activity) {

		owner = activity;
	}

	@Override
    public final void onClick(DialogInterface dialog, int which) {

		DatabaseManager.getUserDb().removeWord(
				owner.selectedWord.getWord().getMd5(),
				owner.selectedTable);
		owner.shortToast(R.string.delete_success);
		// selectedPosition must still match the row that was chosen before the dialog opened.
		owner.words.remove(owner.selectedPosition);
		owner.wordAdapter.notifyDataSetChanged();
		owner.updateWordCount();
	}
}
