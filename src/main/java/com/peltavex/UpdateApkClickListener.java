/*
 * Opens a fixed package download address with ACTION_VIEW when the dialog button is pressed,
 * starting it from the activity held by the owning BookListHelpClickListener.
 */
package com.peltavex;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class UpdateApkClickListener implements
		DialogInterface.OnClickListener {
	private BookListHelpClickListener owner;

	UpdateApkClickListener(BookListHelpClickListener listener) {

		owner = listener;
	}

	@Override
    public final void onClick(DialogInterface dialog, int which) {

		Uri apkUri = Uri.parse("https://m.wordgames.example/android/wordgames.apk");
		Intent intent = new Intent(Intent.ACTION_VIEW, apkUri);
		owner.activity.startActivity(intent);
	}
}
