/*
 * Holds one audio download's outcome: the bytes, and a status code that starts at 0 (success) and
 * is overwritten only on failure.
 */
package com.peltavex.network;

public final class AudioResult
{
  // =============================
  // field

  private AudioDownloadTask task;

  byte[] data;

  int code;

  public AudioResult(final AudioDownloadTask task)
  {
	this.task = task;
	data = null;
	code = 0;
  }
}
