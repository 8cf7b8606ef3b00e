/*
 * On confirmation, saves the pending words only while the word book is below its limit, then
 * leaves for the book unit screen either way.
 */
package com.peltavex;

import android.content.DialogInterface;

import com.peltavex.database.DatabaseManager;

final class ConfirmExitListener implements DialogInterface.OnClickListener {

	private HJReciteFinishActivity owner;

	ConfirmExitListener(HJReciteFinishActivity activity) {

		owner = activity;
	}

	@Override
    public final void onClick(DialogInterface dialog, int which) {

		// For example, 100 of 100 words skips the save, while 99 of 100 saves all pending words in
		// one call.
		if (owner.wordBook.getWordCount() < owner.wordBook.getMaxWordCount()) {
			DatabaseManager.getUserDb().addWords(
					owner.pendingWords, owner.wordBook);
		}

		owner.exitToBookUnit();
	}
}
