/*
 * Click handler that keeps the word detail screen and, on every click, passes it to that screen's
 * static playWordSound.
 */
package com.peltavex;

import android.view.View;

/**
 * Plays the word's sound on the word detail screen
 */
final class WordDetailWordAudioClickListener implements View.OnClickListener {
  private HJWordDetailActivity activity;

  WordDetailWordAudioClickListener(HJWordDetailActivity detail) {
    activity = detail;
  }

  @Override
  public final void onClick(View view) {
    HJWordDetailActivity.playWordSound(this.activity);
  }
}
