/*
 * Dispatches main-thread messages for the book list by msg.what. Most codes show a toast; 23 and
 * 24 cancel or start the download of the book in msg.obj; 27 opens the options dialog for a book;
 * 30 closes that dialog and runs the chosen menu item. Codes not listed are ignored.
 */
package com.peltavex;

import android.os.Handler;
import android.os.Message;

import com.peltavex.model.BookProgress;
import com.peltavex.model.NameCount;

final class BookListHandler extends Handler {
	private HJBookListActivity activity;

	BookListHandler(HJBookListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 18:
				this.activity.shortToast(R.string.fileDownCompleted);
				break;

			case 20:
				this.activity.shortToast(R.string.noEnoughSpace);
				break;

			case 21:
				this.activity.shortToast(R.string.unzipFinished);
				break;

			case 22:
				this.activity.shortToast(R.string.connectFail);
				break;

			case 23:
				HJBookListActivity.cancelDownload(this.activity, (BookProgress) msg.obj);
				break;

			case 24:
				HJBookListActivity.downloadBook(this.activity, (BookProgress) msg.obj);
				break;

			case 25:
				this.activity.shortToast(R.string.unzipFailed);
				break;

			case 27: {
				this.activity.selectedBook = (BookProgress) msg.obj;
				// selectedBook is set before this check even when it fails. A guest (user id 0) is
				// refused unless the 2 bit of the download flags is set: flags 3 passes, while
				// flags 1 shows the register toast.
				if (this.activity.getUserID() == 0
						&& (this.activity.selectedBook.getBookDownload() & 2) == 0) {
					this.activity.shortToast(R.string.pleaseRegisterForBook);
				} else {
					HJBookListActivity.openOptionsDialog(this.activity);
				}
			}
				break;

			case 28:
				this.activity.shortToast(R.string.continueUnzip);
				break;

			case 30:
				this.activity.optionsDialog.dismiss();
				HJBookListActivity.handleMenuItem(this.activity, (NameCount) msg.obj);
				break;
		}
	}
}
