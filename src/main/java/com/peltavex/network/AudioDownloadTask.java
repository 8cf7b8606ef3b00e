/*
 * Downloads one audio file on a background thread and hands the bytes and a status code to an
 * AudioDownloadListener on the UI thread. The lesson, index and playNow values given to the
 * constructor are passed back unchanged, and isSentence chooses which of the two callbacks fires.
 * Codes are 0 for success, 1 for a missing file, 2 for another I/O error and 3 for an empty URL or
 * any other failure.
 */
package com.peltavex.network;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.peltavex.listener.AudioDownloadListener;
import com.peltavex.model.Lesson;
import com.peltavex.util.AppUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class AudioDownloadTask extends AsyncTask<String, Integer, AudioResult>
{
  private AudioDownloadListener listener;
  private Lesson lesson;
  private boolean isSentence,playNow;
  private int index;
  
  public AudioDownloadTask(final AudioDownloadListener listener,
          final Lesson lesson, final boolean isSentence, final int index, final boolean playNow)
  {
	this.listener = listener;
	this.lesson = lesson;
	this.isSentence = isSentence;
	this.index = index;
	this.playNow = playNow;
  }
  
  protected final AudioResult doInBackground(String... param)
  {
	// Only the first execute argument is used; calling execute with no arguments throws
	// ArrayIndexOutOfBoundsException.
	return download(param[0]);
  }
  
  private AudioResult download(String url)
  {
	AudioResult result = new AudioResult(this);
	if(TextUtils.isEmpty(url))
	{
	  // An empty or null URL is reported without any network access, using the same code as an
	  // unexpected exception.
	  result.code = 3;
	}
	else
	{
	  try
	  {
		HttpURLConnection con = (HttpURLConnection)new URL(url).openConnection();
		try
		{
		  con.setDoOutput(false);
		  con.setDoInput(true);
		  
		  // Short limits: 3 s to connect and 5 s per read.
		  con.setConnectTimeout(3000);
		  con.setReadTimeout(5000);
		  con.setRequestMethod("GET");
		  con.setUseCaches(false);
		  con.setInstanceFollowRedirects(true);
		  con.setRequestProperty("Referer", "http://www.wordgames.example");
		  con.connect();
		  
		  result.data = AppUtils.readStream(con.getInputStream());
		}
		finally
		{
		  // Disconnect runs even when reading fails, before the catch blocks below set the code.
		  con.disconnect();
		}
	  }
	  catch(FileNotFoundException e)
	  {
		e.printStackTrace();
		// HttpURLConnection throws FileNotFoundException from getInputStream for HTTP error
		// statuses such as 404; it must be caught before IOException, its superclass.
		result.code = 1;
	  }
	  catch(IOException e)
	  {
		e.printStackTrace();
		result.code = 2;
	  }
	  catch(Exception e)
	  {
		e.printStackTrace();
		result.code = 3;
	  }
	}
	return result;
  }
  
  protected final void onPostExecute(AudioResult result)
  {
	if(listener != null)
	{
	  // data is null whenever code is not 0, so listeners should check the code before using the
	  // bytes.
	  if(isSentence)
	  {
		listener.audioSentenceDownComplete(result.code, result.data, lesson, index,playNow);
	  }
	  else
	  {
		listener.audioDownComplete(result.code, result.data, lesson, index,playNow);
	  }
	}
	super.onPostExecute(result);
  }
}
