package com.peltavex;

import android.media.MediaPlayer;

/**
 * Word sound completion listener (alternative)
 */
final class WordSoundCompletionListenerAlt implements MediaPlayer.OnCompletionListener {
  private BaseActivityWithSound sound;
  private int index;

  WordSoundCompletionListenerAlt(BaseActivityWithSound soundActivity, int i) {
    sound = soundActivity;
    this.index = i;
  }

  @Override
  public final void onCompletion(MediaPlayer player) {
    sound.endWordSoundAnim(this.index);
  }
}
