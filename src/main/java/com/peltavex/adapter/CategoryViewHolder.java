/*
 * Holds the title and count text views of one category row, so reuse skips findViewById.
 */
package com.peltavex.adapter;

import android.widget.TextView;

/**
 * 分类列表项的视图持有者
 */
final class CategoryViewHolder {
  private CategoryAdapter adapter;

  TextView titleView;
  TextView countView;

  CategoryViewHolder(CategoryAdapter adapter) {
    super();
    this.adapter = adapter;
  }

}
