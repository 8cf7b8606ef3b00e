/*
 * When a chapter's icon is tapped, toggles that chapter's checked flag, swaps the icon to match,
 * and reports the new state to the adapter's handler in a message with what 2.
 */
package com.peltavex.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.peltavex.R;

/**
 * 章节列表选中按钮的点击回调
 */
final class CheckClickListener implements View.OnClickListener {
  private ChapterAdapter adapter;

  CheckClickListener(ChapterAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View src) {
    // The tag holds the row position set by ChapterAdapter.getView.
    int position = (Integer) src.getTag();
    ImageView icon = (ImageView) src;
    boolean wasChecked = (Boolean) adapter.checkedStates.get(position);
    if (wasChecked) {
    	adapter.checkedStates.set(position, false);
      icon.setImageResource(R.drawable.w_uncheck);
    } else {
    	adapter.checkedStates.set(position, true);
      icon.setImageResource(R.drawable.w_check);
    }

    Message msg = adapter.handler.obtainMessage();
    msg.what = 2;
    Bundle bundle = new Bundle();
    // Carries the new state, e.g. tapping unchecked row 4 sends isCheck true with position 4.
    bundle.putBoolean("isCheck", !wasChecked);
    bundle.putInt("position", position);
    msg.setData(bundle);
    adapter.handler.sendMessage(msg);
  }
}
