/*
 * Fetches the user's config from the API in the background, stamped with the current local time.
 * Any exception, including a parameter that is not a number, is printed and gives null.
 */
package com.peltavex.task;

import android.os.AsyncTask;

import com.peltavex.network.ApiClient;
import com.peltavex.util.DateFormatter;

import java.util.Date;

import org.json.JSONObject;

public final class BookSelectionTask extends AsyncTask<String, Integer, JSONObject>
{
  protected final JSONObject doInBackground(String... params)
  {
	JSONObject back = null;
	try
	{
	  String stamp = DateFormatter.format(new Date(), "yyyy-MM-dd HH:mm:ss");
	  // params[0] and params[2] must parse as integers. params[1] and params[3] are passed through
	  // as strings.
	  back = ApiClient.getInstance().getUserConfig(Integer.parseInt(params[0]), params[1],
	          Integer.parseInt(params[2]), params[3], stamp);
	}
	catch(Exception e)
	{
	  e.printStackTrace();
	}
	
	return back;
  }
}
