/*
 * Background job that pulls the user's word-book list from the server and writes it into the user
 * database. It then registers each local notebook that has no server id and stores the id it gets
 * back, reporting the outcome as an int code.
 */
package com.peltavex.task;

import android.os.AsyncTask;

import com.peltavex.database.DatabaseManager;
import com.peltavex.model.Review;
import com.peltavex.network.ApiClient;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 词书抓取任务
 */
public class BookFetchTask extends AsyncTask<Integer, Integer, Integer> {

	// -2 : 用户ID为0
	// 1 : 请求或解析失败
	// 0 : 成功
	private static Integer fetchBookInfo(Integer... params) {
		int result = 0;
		// User id 0 skips all network work, but the one-second sleep still delays the result.
		if (params[0] == 0) {
			result = -2;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return result;
		}

		int userId = params[0];
		try {
			JSONObject booksJson = ApiClient.getInstance().getWordList(userId, "");
			if (booksJson != null) {
				// A missing Success key throws and lands in the catch as 1.
				result = booksJson.getBoolean("Success") ? 0 : 1;
				if(result==0){
					JSONArray books = booksJson.getJSONArray("Result");
					DatabaseManager.getUserDb().syncWordBooks(books, userId);

                    List<Review> reviews = DatabaseManager.getUserDb().loadUntrackedWordBooks(userId);
                    for(int j=0; j < reviews.size(); j++) {
                        Review review = reviews.get(j);
                        JSONObject reviewJson = ApiClient.getInstance().addNotebook(userId, review.getLang(), review.getTableName());
                        // A notebook whose add call does not succeed keeps its old table id, and
                        // the loop moves on to the next one.
                        if(reviewJson.getBoolean("Success")) {
                            String tableId = reviewJson.getString("Result");
                            // A non-numeric Result throws and ends the loop with code 1, although
                            // the notebooks handled earlier are already updated.
                            review.setTableId(Integer.parseInt(tableId));
                            DatabaseManager.getUserDb().updateBookTableId(review);
                        }
                    }
                }

			}
			else{
				result = 1;			
			}
		} catch (Exception e) {
			result = 1;
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		return fetchBookInfo(params);

	}
}
