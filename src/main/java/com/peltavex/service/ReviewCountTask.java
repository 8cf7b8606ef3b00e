/*
 * Reads the review count for the numeric user id in params[0] from the user database off the main
 * thread, then passes the Integer to the service's reviewListener on the main thread. If no
 * listener is set, the result is dropped.
 */
package com.peltavex.service;

import android.os.AsyncTask;

import com.peltavex.database.DatabaseManager;

/**
 * AsyncTask to get the to-be-reviewed words count of the specified user
 */
public final class ReviewCountTask extends AsyncTask<Object, Object, Object> {
    
    private MyUserBookService service;
    
    public ReviewCountTask(MyUserBookService s) {
        service = s;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        String[] param = (String[]) params;
        // userId must be a decimal integer string, or parseInt throws on the background thread.
        return DatabaseManager.getUserDb().getReviewWordCount(Integer.parseInt(param[0]));
    }

    @Override
    protected void onPostExecute(Object result) {
        Integer count = (Integer) result;
        if(service.reviewListener != null)
            service.reviewListener.getNeedReviewCount(count);
    }
}
