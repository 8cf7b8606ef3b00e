/*
 * Keeps the activity's pendingWords in step with the word check boxes. A message with what 2
 * carries isCheck and position, and the reciteList word at that position is added or removed. Any
 * other message is ignored.
 */
package com.peltavex;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 用于维护选中背诵单词列表的消息处理器类
 * 
 */
final class SelectionHandler extends Handler {
	
	private HJReciteFinishActivity activity;
	
	SelectionHandler(HJReciteFinishActivity activity) {
		this.activity = activity;
	}
	
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			Bundle bundle = msg.getData();
			boolean isCheck = bundle.getBoolean("isCheck");
			int position = bundle.getInt("position");
			if (isCheck) {
				activity.pendingWords.add(activity.reciteList.get(position));
			} else {
				activity.pendingWords.remove(activity.reciteList.get(position));
			}
			break;

		default:
			break;
		}
	}
}
