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
	 * Keeps the loaded words with their language and audio folder, checks as many as the word limit
	 * allows, shows the review or recite button and ends the loading with a toast.
	 */
	protected final void onPostExecute(Object result) {
		List<Exercise> wordList = (List<Exercise>) result;
		super.onPostExecute(wordList);
		activity.words = wordList;
		int bookId = 0;
		if (wordList.size() > 0) {
			for (Exercise exercise : wordList) {
				exercise.setLang(activity.langs);
			}
			// The first exercise's book id picks the audio folder for the whole list.
			bookId = wordList.get(0).getBookId();
			activity.setAudioDir(bookId);
		}
		activity.wordCount = HJChooseWordActivity.getWordLimit(activity);
		if (activity.wordCount > 0) HJChooseWordActivity.showWords(activity, activity.wordCount);
		// unitFinished comes from BaseLoadTask: a finished unit offers review, otherwise recite.
		if (unitFinished) {
			activity.reviewButton.setVisibility(View.VISIBLE);
			activity.reciteButton.setVisibility(View.GONE);
		} else {
			activity.reciteButton.setVisibility(View.VISIBLE);
			activity.reviewButton.setVisibility(View.GONE);
		}
		activity.loadingView.setVisibility(View.GONE);
		activity.shortToast(R.string.finish_loading);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.loadingView.setVisibility(View.VISIBLE);
	}
}
