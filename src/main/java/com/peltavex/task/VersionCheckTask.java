/*
 * Asks the update service for the latest app version on a background thread and returns {version,
 * download URL, description} as strings. The result is null when the request fails, the reply is
 * empty, or any of the three fields is missing.
 */
package com.peltavex.task;

import android.os.AsyncTask;

import com.peltavex.util.AppUtils;

import org.json.JSONObject;

public class VersionCheckTask extends AsyncTask<Object, Object, Object>
{
  @Override
  protected Object doInBackground(Object... params)
  {
	return checkVersion();
  }
  
  private static String[] checkVersion(){
	String[] versionInfo=null;
	try
	{
	  String response=AppUtils.postForm("https://updates.wordgames.example/app/api/mobile_Update.ashx?","action=update&appname=a_words_cet");
	  // An empty reply skips parsing and leaves the result null.
	  if(!response.equals(""))
	  {
		try
		{
		  JSONObject result=new JSONObject(response);
		  int version=result.getInt("ver");
		  String url=result.getString("url");
		  String desc=result.getString("desc");
		  // The integer version is turned back into a string so all three values fit in one array;
		  // callers must parse index 0 to compare versions.
		  versionInfo=new String[]{String.valueOf(version),url,desc};
		}
		catch(Exception e)
		{
		  e.printStackTrace();
		}
	  }
	}
	catch(Exception e)
	{
	  e.printStackTrace();
	}
	return versionInfo;
  }
}
