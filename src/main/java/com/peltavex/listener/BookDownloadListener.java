/*
 * Callbacks for a book download's progress, its failure and its finished unzip, the last two
 * marked as audio or not.
 */
package com.peltavex.listener;

import com.peltavex.model.BookProgress;

public abstract interface BookDownloadListener
{
  public void downloadProgress(BookProgress book, int progress);
  public void downloadFailed(BookProgress book, boolean isAudio);
  public void unzipFinished(BookProgress book, boolean isAudio);
}
