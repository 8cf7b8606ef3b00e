/*
 * Uploads one batch of recite-log JSON (params[0]) and deletes the local log row whose id is the
 * decimal string in params[1] once the server accepts it.
 */
package com.peltavex.task;

import android.os.AsyncTask;

import com.peltavex.database.DatabaseManager;
import com.peltavex.network.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateCheckTask extends AsyncTask<String, Void, Void>
{
  protected final Void doInBackground(String... params)
  {
	// An id of "0" skips the upload entirely.
	if(!params[1].equals(String.valueOf(0)))
	{
	  try
	  {
		JSONObject result = ApiClient.getInstance().addUserReciteLogs(params[0]);
		if(result != null)
		{
		  try
		  {
			int code = result.getInt("Result");
			// Any non-negative Result counts as accepted; a negative code, a null reply or any
			// exception leaves the local row in place.
			if(code >= 0)
			{
			  // 如果上传成功，变更数据库中的状态
			  DatabaseManager.getUserDb().deleteUserLog(Integer.parseInt(params[1]));
			}
		  }
		  catch(JSONException e)
		  {
			e.printStackTrace();
		  }
		}
	  }
	  catch(Exception e)
	  {
		e.printStackTrace();
	  }
	}
	
	return null;
  }
}
