package com.peltavex;

import android.view.View;

import com.peltavex.model.Exercise;
import com.peltavex.task.BaseLoadTask;

import java.util.List;

/**
 * 读取单词列表的异步任务
 * 
 */
final class LoadWordListTask extends BaseLoadTask {
	
	private HJChooseWordActivity activity;
	
	LoadWordListTask(HJChooseWordActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * An empty result skips option and audio setup, but the status, the views and the finish toast
	 * still apply.
	 */
	protected final void onPostExecute(Object result) {
		List<Exercise> wordList = (List<Exercise>) result;
		super.onPostExecute(wordList);
		activity.wordList = wordList;
		int listLen = activity.wordList.size();
		int modelNum = 0;
		if (listLen > 0) {
			for (Exercise exm : activity.wordList) {
				exm.setOption(activity.exerciseOption);
			}
			// The first exercise's mode picks the audio folder for the whole list.
			modelNum = activity.wordList.get(0).getMode();
			activity.setAudioDir(modelNum);
		}
		activity.currentStatus = activity.getCurrentStatus();
		activity.applyStatus(activity.currentStatus);
		// showAlternateView comes from BaseLoadTask and decides which of the two views is shown.
		if (showAlternateView) {
			activity.alternateView.setVisibility(View.VISIBLE);
			activity.contentView.setVisibility(View.GONE);
		} else {
			activity.contentView.setVisibility(View.VISIBLE);
			activity.alternateView.setVisibility(View.GONE);
		}
		activity.loadingView.setVisibility(View.GONE);
		if (activity.needShowHint) {
			activity.showHint();
		}
		activity.shortToast(R.string.finish_loading);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.loadingView.setVisibility(View.VISIBLE);
	}
}
