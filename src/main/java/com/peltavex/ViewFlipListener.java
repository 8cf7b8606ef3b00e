/*
 * Finishes one step of a card flip. When the attached animation ends, the current flipper view
 * shows the explanation if isFlipped is set and the answer otherwise. Then a FlipAnimation(false)
 * starts on that view.
 */
package com.peltavex;

import android.view.View;
import android.view.animation.Animation;

import com.peltavex.util.FlipAnimation;

/**
 * 卡片翻转动画的监听器类
 * 
 */
final class ViewFlipListener implements Animation.AnimationListener {
	
	private HJRawwordPlayActivity activity; 
	
	ViewFlipListener(HJRawwordPlayActivity activity) {
		this.activity = activity;
	}
	
	public final void onAnimationEnd(Animation animation) {
		View view = activity.flipper.getCurrentView();
		if (activity.isFlipped) {
			view.findViewById(R.id.flipAnswer).setVisibility(View.GONE);
			view.findViewById(R.id.flipExplain).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.flipAnswer)
					.setVisibility(View.VISIBLE);
			view.findViewById(R.id.flipExplain)
					.setVisibility(View.GONE);
		}
		// The sides are swapped before this animation starts, so it plays on the card's new
		// content.
		view.startAnimation(new FlipAnimation(false));
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
