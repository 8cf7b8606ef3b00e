/*
 * Ends the sentence-sound animation for one item when its playback completes; the item index is
 * fixed at construction, so each playback needs its own listener.
 */
package com.peltavex;

import android.media.MediaPlayer;

/**
 * Sentence sound completion listener
 */
final class SentenceSoundCompletionListener implements MediaPlayer.OnCompletionListener {
  private BaseActivityWithSound sound;
  private int index;

  SentenceSoundCompletionListener(BaseActivityWithSound soundActivity, int position) {
    sound = soundActivity;
    index = position;
  }

  @Override
  public final void onCompletion(MediaPlayer mp) {
    sound.endSentSoundAnim(this.index);
  }
}
