package com.peltavex;

import android.view.View;

/**
 * 学习界面按钮的监听器类
 * 
 * 
 */
final class StudyWordClickListener implements View.OnClickListener {

	private HJStudyWordActivity activity;
	
	StudyWordClickListener(HJStudyWordActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View view) {
		// Every view using this listener plays the current example sentence.
		HJStudyWordActivity.playSentenceSound(activity);
	}
}
