/*
 * Turns a tap on a section row into a message with what 30 whose object is the entry held by the
 * tapped view's SectionItemViewHolder tag.
 */
package com.peltavex.adapter;

import android.os.Message;
import android.view.View;

final class ItemClickListener implements View.OnClickListener {
  private SectionAdapter adapter;

  ItemClickListener(SectionAdapter sectionAdapter) {
    this.adapter = sectionAdapter;
  }

  @Override
  public void onClick(View src) {
    SectionItemViewHolder holder = (SectionItemViewHolder) src.getTag();
    Message msg = adapter.handler.obtainMessage();
    msg.what = 30;
    msg.obj = holder.entry;
    adapter.handler.sendMessage(msg);
  }

}
