/*
 * Plays the sentence sound of the shown word detail on click, through the activity's static
 * playSentenceSound helper.
 */
package com.peltavex;

import android.view.View;

/**
 * Word detail click listener
 */
final class WordDetailClickListener implements View.OnClickListener {
  private HJWordDetailActivity activity;

  WordDetailClickListener(HJWordDetailActivity detail) {
    activity = detail;
  }

  @Override
  public final void onClick(View view) {
    HJWordDetailActivity.playSentenceSound(this.activity);
  }
}
