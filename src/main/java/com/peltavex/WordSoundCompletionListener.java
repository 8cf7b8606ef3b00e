/*
 * Ends the word-sound animation for one item once its player finishes; the index is bound at
 * construction, so there is one listener per playback.
 */
package com.peltavex;

import android.media.MediaPlayer;

/**
 * Word sound completion listener
 */
final class WordSoundCompletionListener implements MediaPlayer.OnCompletionListener {
  private BaseActivityWithSound sound;
  private int index;

  WordSoundCompletionListener(BaseActivityWithSound soundActivity, int position) {
    sound = soundActivity;
    this.index = position;
  }

  @Override
  public final void onCompletion(MediaPlayer player) {
    sound.endWordSoundAnim(this.index);
  }
}
