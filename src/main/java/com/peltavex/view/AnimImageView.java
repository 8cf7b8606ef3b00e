/*
 * An ImageView that cycles through drawable resource ids on its own thread. run() advances
 * frameIndex every 250 ms and posts an invalidate, and onDraw() then shows frames[frameIndex].
 * Call setFrames() before start(); stop() sets a volatile flag that ends the loop.
 */
package com.peltavex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 播放帧动画，帧图片依次通过setImageResource()显示
 */
public class AnimImageView extends ImageView implements Runnable{
	public AnimImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 控制是否退出循环
	 */
	private volatile boolean stopRequested=false;
	
	/**
	 * 开始播放动画，请在setFrames()后调用
	 */
	public final void start(){
		// The flag is cleared so a stopped view can start again; each call starts its own thread.
		stopRequested=false;
		Thread th=new Thread(this);
		th.start();
	}

	public final void setFrames(int[] frames) {
		this.frames = frames;
		// A null or empty array leaves frameCount unchanged, which is 1 by default.
		if (this.frames != null && this.frames.length > 0) {
			this.frameCount = this.frames.length;
		}
	}

	private int[] frames = null;

	/**
	 * 当前帧的序号
	 */
	private int frameIndex = 0;

	/**
	 * 默认播放帧数
	 */
	private int frameCount = 1;

	
	public final void stop(){
		this.stopRequested=true;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (frames != null && frames.length > 0) {
			this.setImageResource(frames[frameIndex]);
		}
	}

	@Override
	public void run() {
		while (!stopRequested) {
			// The index wraps at frameCount, so with 4 frames it goes 1, 2, 3, 0, 1.
			frameIndex = (frameIndex + 1) % frameCount;
			postInvalidate();
			try {
				// An interrupt is only printed and the loop goes on; only stop() ends it.
				Thread.sleep(250);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
