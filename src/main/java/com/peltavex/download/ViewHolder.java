/*
 * Plain holder of one book row's views plus the BookProgress it shows, with no logic of its own;
 * callers fill and read the public fields directly.
 */
package com.peltavex.download;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peltavex.model.BookProgress;

/**
 * View holder
 */
public final class ViewHolder {
  public BookProgress book;
  public ImageView icon;
  public TextView title;
  public TextView phonetic;
  public TextView subtitle;
  public TextView definition;
  public ProgressBar progressBar;
  public ImageButton playButton;
  public TextView statusText;
  public LinearLayout container;
}
