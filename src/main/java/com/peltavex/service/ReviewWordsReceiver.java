/*
 * Registered by MyUserBookService for action_get_review_words. Each matching broadcast schedules a
 * recount for the userId and listener last given to scheduleReviewCount.
 */
package com.peltavex.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * receiver to receive get-review-words broadcast, and schedule the task that
 * gets the to-be-reviewed words count.
 */
final class ReviewWordsReceiver extends BroadcastReceiver {
    
    private MyUserBookService service;

    ReviewWordsReceiver(MyUserBookService s) {
        service = s;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Each match queues one more run of ReviewTaskStarter after 100 ms; getAction must return
        // a non-null action for this equals call.
        if (action.equals("action_get_review_words"))
            //schedule ui thread to run runnable object, in which task to get review count will be executed
            service.handler.postDelayed(service.startTaskRunnable, 100);
    }
}
