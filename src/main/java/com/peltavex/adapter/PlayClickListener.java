/*
 * Handles taps on a unit row's play control by reading and advancing the BookProgress state codes,
 * updating the row's views, and sending a message to the UnitListAdapter's handler. A book
 * download code other than 2 drives single-word playback. Code 2 instead hands the decision to the
 * audio download code.
 */
package com.peltavex.adapter;

import android.os.Message;
import android.view.View;

import com.peltavex.R;
import com.peltavex.download.ViewHolder;
import com.peltavex.model.BookProgress;

/**
 * 单元列表的单词音频条点击回调
 *
 */
final class PlayClickListener implements View.OnClickListener {
  private UnitListAdapter adapter;

  PlayClickListener(UnitListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View src) {
    ViewHolder holder = (ViewHolder) src.getTag();
    BookProgress bookProgress = holder.book;
    Message msg;
    msg = adapter.handler.obtainMessage();
    msg.obj = bookProgress;

    /* 单词条播放 */
    if (bookProgress.getBookDownload() != 2) {
      // Codes 1 and 3 are handled by name; 0, or any other value except 2, reaches the last
      // branch.
      if (bookProgress.getBookDownload() == 1) {
        bookProgress.setBookDownload(0);
        holder.playButton.setImageResource(R.drawable.w_media_play);
        holder.container.setVisibility(View.GONE);
        msg.what = 23; // 播放停止
      } else if (bookProgress.getBookDownload() == 3) {
        bookProgress.setBookDownload(2);
        // applyUnitState is also handed the message, so whatever what value it carries is left to
        // that method.
        UnitListAdapter.applyUnitState(holder, msg);
      } else {
        // With userId 0 a tap opens details instead of starting playback.
        if (adapter.userId != 0) {
          bookProgress.setBookDownload(1);
          holder.playButton.setImageResource(R.drawable.w_stop_button);
          msg.what = 24; // 播放开始
        } else {
          msg.what = 27; // 显示详情
          adapter.handler.sendMessage(msg);
          return;
        }
      }
    } else {
      /* 单元播放 */
      if (bookProgress.getAudioDownload() == 1) {
        bookProgress.setAudioDownload(0);
        UnitListAdapter.applyUnitState(holder, msg);
      } else if (bookProgress.getAudioDownload() == 3) {
        bookProgress.setAudioDownload(2);
        UnitListAdapter.applyUnitState(holder, msg);
      }
    }
    // In the audio branch, codes other than 1 and 3 change nothing and still send the message with
    // its what untouched.
    adapter.handler.sendMessage(msg);
  }

}
