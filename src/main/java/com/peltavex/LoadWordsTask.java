/*
 * Shows the loading view around an AsyncLoadTask and, once exercises arrive, hands them to the
 * recite activity and starts the first question.
 */
package com.peltavex;

import android.view.View;

import com.peltavex.model.Exercise;
import com.peltavex.task.AsyncLoadTask;

import java.util.Date;
import java.util.List;

/**
 * Load words task
 */
final class LoadWordsTask extends AsyncLoadTask {
  private HJReciteActivity activity;

  LoadWordsTask(HJReciteActivity reciteActivity) {
    this.activity = reciteActivity;
  }

  @Override
  protected final void onPostExecute(Object result) {
    List exercises = (List) result;
    super.onPostExecute(exercises);
    // A null result leaves the activity's list untouched; the loading view is still hidden at the
    // end.
    if (exercises != null) {
      this.activity.exerciseList = exercises;
      if (this.activity.exerciseList.size() > 0) {
        // Language and book id come from the first recite entry, not from the loaded exercises, so
        // reciteList must be non-empty here.
        String lang = ((Exercise) this.activity.reciteList.get(0)).getLang();
        for (Exercise exercise : (List<Exercise>) this.activity.exerciseList) {
          exercise.setLang(lang);
        }
        int bookId = ((Exercise) this.activity.reciteList.get(0)).getBookId();
        activity.setAudioDir(bookId);
        activity.setImageDir(bookId,lang);

        // The question advances after the media directories are set; then the pause start is
        // stamped in milliseconds and elapsed time is reset.
        this.activity.advanceQuestion();
        this.activity.pauseStart = new Date().getTime();
        this.activity.resetElapsedTime();
      }
    }
    this.activity.loadingView.setVisibility(View.GONE);
}

  @Override
  protected final void onPreExecute() {
    super.onPreExecute();
    this.activity.loadingView.setVisibility(View.VISIBLE);
  }
}
