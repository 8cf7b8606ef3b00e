/*
 * Creates a notebook on the server for a locally stored Review and, on success, moves the local
 * items to the table id the server assigns. Only the first Review argument is used. Returns 0 on
 * success, -1 when the server rejects the request (its message is published as progress), and 2 on
 * any exception.
 */
package com.peltavex.task;

import android.os.AsyncTask;

import com.peltavex.database.DatabaseManager;
import com.peltavex.model.Review;
import com.peltavex.network.ApiClient;

import org.json.JSONObject;

public class BaseSyncTask extends AsyncTask<Review, String, Integer>
{
  @Override
  protected Integer doInBackground(Review... params)
  {
	return syncReview(params);
  }
  
  private Integer syncReview(Review... reviews)
  {
	Integer response = 0;
	Review review = reviews[0];
	int userId = review.getUserId();
	try
	{
	  JSONObject result = ApiClient.getInstance().addNotebook(userId, review.getLang(), review.getTableName());
	  // A null reply throws NullPointerException here, which the catch below turns into 2.
	  if(!result.getBoolean("Success"))
	  {
		publishProgress(result.getString("Message"));
		response = -1;
	  }
	  else
	  {
		// 更新本地单词信息
		int oldTableId = review.getTableId();
		// The old id is read before this overwrite so updateItemTableId can find rows still stored
		// under it; status 1 is set together with the new id.
		review.setTableId(Integer.parseInt(result.getString("Result")));
		review.setTableStatus(1);
		
		DatabaseManager.getUserDb().updateItemTableId(review, oldTableId);
	  }
	}
	catch(Exception e)
	{
	  e.printStackTrace();
	  response = 2;
	}
	return response;
  }
  
}
