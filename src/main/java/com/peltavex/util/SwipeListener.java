/*
 * Turns horizontal flings into Handler messages, so the handler's thread does the reacting.
 */
package com.peltavex.util;

import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 侦听单词界面的滑动手势。
 */
public final class SwipeListener extends GestureDetector.SimpleOnGestureListener {

    private Handler handler;

    public SwipeListener(Handler handler) {
        super();
        this.handler = handler;
    }

    /**
     * 左滑发送消息 11，右滑发送消息 12。
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // GestureDetector can pass a null start event; such flings send nothing.
        if (e1 != null && e2 != null) {
            // A fling counts when it travels over 50 pixels horizontally faster than 100 pixels
            // per second; vertical movement is ignored.
            if (e1.getX() - e2.getX() > 50.0F &&
                    Math.abs(velocityX) > 100.0F) {
                Message message = handler.obtainMessage();
                message.what = 11;
                handler.sendMessage(message);
            } else if (e2.getX() - e1.getX() > 50.0F &&
                    Math.abs(velocityX) > 100.0F) {
                Message message = handler.obtainMessage();
                message.what = 12;
                handler.sendMessage(message);
            }
        }
        // Returns true for every fling, marking it consumed even when no message was sent.
        return true;
    }
}
