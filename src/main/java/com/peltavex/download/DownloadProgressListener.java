/*
 * Posts each download percentage as a message with what 19 to the controller's downloadHandler, so
 * the progress callback runs on that handler's thread instead of the download thread.
 */
package com.peltavex.download;

import android.os.Message;

import com.peltavex.listener.ProgressCallback;

final class DownloadProgressListener implements ProgressCallback {
  private DownloadController owner;

  DownloadProgressListener(DownloadController controller) {
    owner = controller;
  }

  @Override
  public final void onProgress(int progress) {
    Message message = this.owner.downloadHandler.obtainMessage();
    message.what = 19;
    message.obj = progress;
    owner.downloadHandler.sendMessage(message);
  }
}
