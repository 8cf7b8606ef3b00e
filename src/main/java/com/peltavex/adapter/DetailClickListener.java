/*
 * Forwards a tap on a unit row's detail button to the UnitListAdapter's handler, as a message with
 * what 27 whose object is the row's BookProgress.
 */
package com.peltavex.adapter;

import android.os.Message;
import android.view.View;

import com.peltavex.download.ViewHolder;

/**
 * 单元列表的单词详情点击按钮回调
 *
 */
final class DetailClickListener implements View.OnClickListener {
  private UnitListAdapter adapter;

  DetailClickListener(UnitListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View src) {
    ViewHolder holder = (ViewHolder) src.getTag();
    Message msg;
    msg = adapter.handler.obtainMessage();
    msg.obj = holder.book;
    msg.what = 27;
    adapter.handler.sendMessage(msg);
  }

}
