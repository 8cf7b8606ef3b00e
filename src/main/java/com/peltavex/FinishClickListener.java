/*
 * Closes the word detail activity by calling its finish method when the bound view is clicked.
 */
package com.peltavex;

import android.view.View;

/**
 * Finish click listener
 */
final class FinishClickListener implements View.OnClickListener {
  private HJWordDetailActivity activity;

  FinishClickListener(HJWordDetailActivity detail) {
    activity = detail;
  }

  @Override
  public final void onClick(View view) {
    this.activity.finish();
  }
}
