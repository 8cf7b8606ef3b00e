package com.peltavex.adapter;

import android.view.View;

import com.peltavex.HJChooseWordActivity;

/***
 * 列表项选中的点击回调
 */
final class ItemSelectListener implements View.OnClickListener {
  private WordListAdapter2 viewHolder;

  ItemSelectListener(WordListAdapter2 viewHolder) {
    super();
    this.viewHolder = viewHolder;
  }

  @Override
  public void onClick(View v) {
    // The tag's text is parsed as an int, so a non-numeric tag throws NumberFormatException.
    int position = Integer.parseInt(v.getTag().toString());

    ((HJChooseWordActivity) viewHolder.context).setItemSelected(position);
  }

}
