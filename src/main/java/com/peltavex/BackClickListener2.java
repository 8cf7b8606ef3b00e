package com.peltavex;

import android.view.View;

/**
 * Back click listener
 */
final class BackClickListener2 implements View.OnClickListener {
  private HJWordDetailActivity activity;

  BackClickListener2(HJWordDetailActivity detail) {
    activity = detail;
  }

  @Override
  public final void onClick(View view) {
    HJWordDetailActivity.playWordSound(this.activity);
  }
}
