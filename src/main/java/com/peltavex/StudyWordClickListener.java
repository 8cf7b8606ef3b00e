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
		// Every button using this listener starts the same study flow.
		activity.startStudy();
	}
}
