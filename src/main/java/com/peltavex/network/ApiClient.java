/*
 * Sends form-encoded POST requests to a remote web service and turns the replies into JSON,
 * through one lazily created shared instance. Each public method builds a name/value list and
 * passes it to post, which opens a fresh DefaultHttpClient with the two timeouts and shuts it down
 * afterwards. postJson turns an empty reply into null, and post already yields null for any
 * non-200 status, so callers must handle null results as well as thrown exceptions. getUserUnitMax
 * and getUserConfig also return null unless the reply's Result field equals 1.
 */
package com.peltavex.network;

import android.text.TextUtils;

import com.peltavex.util.AppUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.json.JSONArray;
import org.json.JSONObject;

public final class ApiClient
{
  // =============================
  // field

  private static ApiClient instance = null;

  /**
   * Connect timeout in milliseconds (10 s), applied to every client that post creates.
   */
  private int connectTimeout = 10 * 1000;

  /**
   * Read timeout in milliseconds (60 s), long enough for slow list and sync replies.
   */
  private int socketTimeout = 60 * 1000;

  // =============================

  public static ApiClient getInstance()
  {
	// The instance is created on the first call and then reused, so every caller shares the same
	// timeout values.
	if(null == instance)
	{
	  instance = new ApiClient();
	}
	return instance;
  }

  // =============================
  // logic method

  private String post(final String url, final List<NameValuePair> nvps) throws IOException
  {
	// A new client per request means no connection is reused between calls; the finally block
	// shuts its connection manager down even when execute throws.
	HttpClient client = new DefaultHttpClient();
	try
	{
	  client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, connectTimeout);
	  client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, socketTimeout);
	  HttpPost post = new HttpPost(url);
	  post.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
	  HttpResponse response = client.execute(post);
	  // A non-200 status returns null instead of throwing, while network failures still propagate
	  // as IOException.
	  String ret = null;
	  if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
	  {
		byte[] data = AppUtils.readStream(response.getEntity().getContent());
		// new String(byte[]) decodes with the platform default charset, not any charset the
		// response declares.
		ret = new String(data);
	  }
	  return ret;
	}
	finally
	{
	  client.getConnectionManager().shutdown();
	}
  }

  private JSONObject postJson(final String url, final List<NameValuePair> nvps)
          throws Exception
  {
    String response = post(url, nvps);
    // A null or empty body becomes null rather than a JSONException, but a body that is not a JSON
    // object still throws.
    return TextUtils.isEmpty(response) ? null : new JSONObject(response);
  }

  public final JSONArray getUnits(final int bookId) throws Exception
  {
    List<NameValuePair> nvps = new ArrayList<NameValuePair>();
    nvps.add(new BasicNameValuePair("bookid", String.valueOf(bookId)));
    String response = post("http://service.wordgames.example/services/mobileservice2.asmx/GetMobileUnit", nvps);
    // This endpoint replies with a top-level JSON array, so the reply is parsed directly here
    // instead of through postJson.
    return TextUtils.isEmpty(response) ? null : new JSONArray(response);
  }
  
  public final JSONObject getUserUnitMax(final int userId, final int bookId, final int unitIndex,
          final int unitId) throws Exception
  {
	List<NameValuePair> nvps = new ArrayList<NameValuePair>();
	nvps.add(new BasicNameValuePair("userid", String.valueOf(userId)));
	nvps.add(new BasicNameValuePair("bookid", String.valueOf(bookId)));
	nvps.add(new BasicNameValuePair("unitindex", String.valueOf(unitIndex)));
	nvps.add(new BasicNameValuePair("unitid", String.valueOf(unitId)));
	JSONObject result = postJson("http://service.wordgames.example/services/mobileservice2.asmx/GetUserUnitMax", nvps);
	// A reply whose Result is anything other than 1 returns null; a reply with no Result field
	// throws JSONException to the caller.
	return result != null && result.getInt("Result") == 1 ? result : null;
  }
  
  public final JSONObject getWordList(final int userid, final String lang)
          throws Exception
  {
    List<NameValuePair> nvps = new ArrayList<NameValuePair>();
    nvps.add(new BasicNameValuePair("userid", String.valueOf(userid)));
    nvps.add(new BasicNameValuePair("lang", lang));
    // The stamp is always sent as 0 here, unlike exportNotebook, which takes it from its caller.
    nvps.add(new BasicNameValuePair("stamp", String.valueOf(0)));
    return postJson("http://service.wordgames.example/scb_api/mobile/list/", nvps);
  }

  public final JSONObject getUserConfig(final int userid, final String username,
          final int bookId, final String langs, final String lastDate)
          throws Exception
  {
    List<NameValuePair> nvps = new ArrayList<NameValuePair>();
    nvps.add(new BasicNameValuePair("userid", String.valueOf(userid)));
    // The username is URL-encoded here and then the whole form is encoded again by
    // UrlEncodedFormEntity, so the value arrives encoded twice.
    nvps.add(new BasicNameValuePair("username", URLEncoder.encode(username)));
    nvps.add(new BasicNameValuePair("bookid", String.valueOf(bookId)));
    nvps.add(new BasicNameValuePair("langs", langs));
    nvps.add(new BasicNameValuePair("lastDate", lastDate));
    JSONObject result = postJson("http://service.wordgames.example/services/mobileservice2.asmx/GetUserConfig", nvps);
	// Same acceptance rule as getUserUnitMax: only Result equal to 1 passes through.
	return result != null && result.getInt("Result") == 1 ? result : null;
  }
  
  public final JSONObject exportNotebook(final int userid, final String lang,
          final long stamp, final String notebook, final int notebookId)
          throws Exception
  {
    List<NameValuePair> nvps = new ArrayList<NameValuePair>();
    nvps.add(new BasicNameValuePair("userid", String.valueOf(userid)));
    nvps.add(new BasicNameValuePair("lang", lang));
    nvps.add(new BasicNameValuePair("stamp", String.valueOf(stamp)));
    nvps.add(new BasicNameValuePair("nb", notebook));
    nvps.add(new BasicNameValuePair("nbid", String.valueOf(notebookId)));
    // The reply is returned unchecked, so null means an empty or non-200 reply and the caller
    // interprets its fields.
    return postJson("http://service.wordgames.example/scb_api/mobile/export/", nvps);
  }

  public final JSONObject addNotebook(final int userid, final String lang,
          final String notebook) throws Exception
  {
    List<NameValuePair> nvps = new ArrayList<NameValuePair>();
    nvps.add(new BasicNameValuePair("userid", String.valueOf(userid)));
    nvps.add(new BasicNameValuePair("lang", lang));
    nvps.add(new BasicNameValuePair("notebook", notebook));
    // The caller checks the reply's Success and Result fields; BaseSyncTask reads the new notebook
    // id from Result.
    return postJson("http://service.wordgames.example/scb_api/mobile/add/", nvps);
  }
  
  public final JSONObject syncReviewBatch(final int userid, final String lang,
          final String notebook, final int notebookId, final String data)
          throws Exception
  {
    List<NameValuePair> nvps = new ArrayList<NameValuePair>();
    nvps.add(new BasicNameValuePair("userid", String.valueOf(userid)));
    nvps.add(new BasicNameValuePair("lang", lang));
    nvps.add(new BasicNameValuePair("nb", notebook));
    nvps.add(new BasicNameValuePair("nbid", String.valueOf(notebookId)));
    // The whole batch travels as one form field, so the caller must serialize it to a string
    // before calling.
    nvps.add(new BasicNameValuePair("data", data));
    return postJson("http://service.wordgames.example/scb_api/mobile/import/", nvps);
  }
  
  public final JSONObject addUserReciteLogs(final String itemJSON)
          throws Exception
  {
    List<NameValuePair> nvps = new ArrayList<NameValuePair>();
    nvps.add(new BasicNameValuePair("userItemJson", itemJSON));
    // Every upload labels its source as Android.
    nvps.add(new BasicNameValuePair("source", "Android"));
    return postJson("http://service.wordgames.example/services/mobileservice2.asmx/AddUserReciteLogs", nvps);
  }
  
}
