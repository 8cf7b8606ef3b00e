/*
 * Callback that receives a single integer progress value.
 */
package com.peltavex.listener;

public abstract interface ProgressCallback
{
  public void onProgress(int progress);
}
