/*
 * Caches the check icon, title and percentage views of one chapter row for reuse by
 * ChapterAdapter.
 */
package com.peltavex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ChapterViewHolder {
  private ChapterAdapter adapter;

  public ImageView iconView;
  public TextView titleView;
  public TextView percentView;

  ChapterViewHolder(ChapterAdapter adapter) {
    this.adapter = adapter;
  }
}
