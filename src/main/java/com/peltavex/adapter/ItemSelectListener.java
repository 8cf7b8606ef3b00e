/*
 * Passes the tapped row's position to the HJChooseWordActivity held as the adapter's context. The
 * position is parsed from the tag's text, so an Integer 7 and a string "7" both give 7.
 */
package com.peltavex.adapter;

import android.view.View;

import com.peltavex.HJChooseWordActivity;

/***
 * 列表项选中的点击回调
 */
final class ItemSelectListener implements View.OnClickListener {
  private ChooseWordListAdapter adapter;

  ItemSelectListener(ChooseWordListAdapter adapter) {
    super();
    this.adapter = adapter;
  }

  @Override
  public void onClick(View v) {
    int position = Integer.parseInt(v.getTag().toString());

    ((HJChooseWordActivity) adapter.context).setItemSelected(position);
  }

}
