/*
 * Bound service that counts a user's words to review off the main thread. scheduleReviewCount or
 * an action_get_review_words broadcast posts ReviewTaskStarter on the handler; that runnable runs
 * a ReviewCountTask, whose result goes to reviewListener. userId, countTask, reviewListener and
 * handler are package-private because those helper classes read and set them. The handler exists
 * only from onCreate until onDestroy.
 */
package com.peltavex.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

import com.peltavex.listener.ReviewCountListener;

/**
 * Service to get the number of words to be reviewed of the specified user.
 * A bound client passes a ReviewCountListener to get informed on the need-to-be-reviewed
 * words count.
 */
public class MyUserBookService extends Service {

    private LocalBinder binder = new LocalBinder(this);
    String userId;
    ReviewCountTask countTask = null;
    ReviewCountListener reviewListener = null;
    Handler handler = null;
    private ReviewWordsReceiver receiver = null;
    Runnable startTaskRunnable = new ReviewTaskStarter(this);

    /**
     * Trigger the AsyncTask to get the review count of the specified user's words 
     * @param listener callback interface which is listening for the count
     * @param userid the id of the specified user
     */
    public final void scheduleReviewCount(ReviewCountListener listener, String userid) {
        // Each call replaces the previous user and listener, so the last caller receives the next
        // count.
        userId = userid;
        reviewListener = listener;
        // Posting to the handler created in onCreate means the task's execute runs on that
        // handler's thread.
        handler.postDelayed(startTaskRunnable, 10);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler();

        // used to get informed when the review words should be counted again
        if(receiver == null) {
            receiver = new ReviewWordsReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_get_review_words");
            this.registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes a pending start so no task is created after destruction.
        handler.removeCallbacks(startTaskRunnable);
        handler = null;
        
        this.unregisterReceiver(receiver);
    }

}
