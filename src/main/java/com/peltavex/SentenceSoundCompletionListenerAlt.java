package com.peltavex;

import android.media.MediaPlayer;

/**
 * Sentence sound completion listener (alternative)
 */
final class SentenceSoundCompletionListenerAlt implements MediaPlayer.OnCompletionListener {
  private BaseActivityWithSound sound;
  private int index;

  SentenceSoundCompletionListenerAlt(BaseActivityWithSound soundActivity, int position) {
    sound = soundActivity;
    index = position;
  }

  @Override
  public final void onCompletion(MediaPlayer player) {
    sound.endSentSoundAnim(this.index);
  }
}
