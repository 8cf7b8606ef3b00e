/*
 * Fetches one image on a background thread and, unless the task was cancelled, passes the bytes to
 * an ImageDownloadListener with the lesson, view and position given at construction. There is no
 * status code, so an empty URL or any failure simply yields null data, which the listener must
 * check for.
 */
package com.peltavex.network;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.peltavex.listener.ImageDownloadListener;
import com.peltavex.model.Lesson;
import com.peltavex.util.AppUtils;

import java.net.HttpURLConnection;
import java.net.URL;

public final class ImageDownloadTask extends AsyncTask<String, Object, Object>
{
  private ImageDownloadListener listener;
  private ImageView imageView;
  private Lesson lesson;
  private int position;
  
  public ImageDownloadTask(final ImageDownloadListener listener,
          final ImageView imageView, final Lesson lesson, final int position)
  {
	this.position = position;
	this.listener = listener;
	this.imageView = imageView;
	this.lesson = lesson;
  }
  
  protected final Object doInBackground(String... param)
  {
	return download(param[0]);
  }
  
  private static byte[] download(final String url)
  {
	byte[] data = null;
	// An empty or null URL skips the request and leaves data null.
	if(TextUtils.isEmpty(url))
	{
	}
	else
	{
	  try
	  {
		HttpURLConnection con = (HttpURLConnection)new URL(url).openConnection();
		try
		{
		  // Unlike the audio download, no timeouts or request method are set here, so the
		  // connection defaults apply.
		  con.setRequestProperty("Referer", "http://www.wordgames.example");
		  data = AppUtils.readStream(con.getInputStream());
		}
		finally
		{
		  con.disconnect();
		}
	  }
	  catch(final Exception e)
	  {
		e.printStackTrace();
	  }
	}
	return data;
  }
  
  protected final void onPostExecute(Object param)
  {
	byte[] data = (byte[])param;
	// The listener never hears from a cancelled task, so the view is not touched after
	// cancellation.
	if(!isCancelled())
	{
	  if(listener != null)
	  {
		listener.downloadComplete(data, lesson, imageView, position);
	  }
	  super.onPostExecute(data);
	}
  }
}
