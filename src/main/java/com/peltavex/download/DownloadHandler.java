/*
 * Receives status codes for one download on its Looper thread, mirrors most of them to the
 * controller's uiHandler, and tells the progress listener about failure, unzip completion or
 * progress.
 */
package com.peltavex.download;

import android.os.Handler;
import android.os.Message;

import java.io.File;

final class DownloadHandler extends Handler {
  private DownloadController owner;

  DownloadHandler(DownloadController controller) {
    owner = controller;
  }

  @Override
  public final void handleMessage(Message message) {
    switch (message.what) {
      case 25:
        this.owner.uiHandler.sendEmptyMessage(25);
        this.owner.progressListener.downloadFailed(this.owner.bookInfo, this.owner.isAudio);
        break;
      // Sent by the download thread once the byte count matches the expected size; the temp zip is
      // renamed by dropping ".temp" before unzipping starts from the final name.
      case 18:
        this.owner.uiHandler.sendEmptyMessage(18);
        new File(this.owner.zipPath).renameTo(new File(this.owner.zipPath.replace(".temp", "")));
        DownloadController.startUnzip(owner);
        break;
      case 20:
        this.owner.uiHandler.sendEmptyMessage(20);
        this.owner.progressListener.downloadFailed(this.owner.bookInfo, this.owner.isAudio);
        break;
      // Here the listener is told before the UI handler, the reverse of the order in the other
      // cases.
      case 21:
        this.owner.progressListener.unzipFinished(this.owner.bookInfo, this.owner.isAudio);
        this.owner.uiHandler.sendEmptyMessage(21);
        break;
      case 22:
        this.owner.uiHandler.sendEmptyMessage(22);
        this.owner.progressListener.downloadFailed(this.owner.bookInfo, this.owner.isAudio);
        break;
      // The final zip already exists, so unzipping starts without a rename.
      case 28:
        this.owner.uiHandler.sendEmptyMessage(28);
        DownloadController.startUnzip(this.owner);
        break;
      case 19:
        this.owner.progressListener.downloadProgress(this.owner.bookInfo, (Integer) message.obj);
        break;
      default:
        break;
    }
  }
}
