/*
 * Fetches a list of other apps from a web API and shows it on the recommend screen. onPreExecute
 * shows the loading layout. doInBackground posts a form and turns the JSON array in the response
 * into Contact objects. onPostExecute hides the loading layout and then either sets a BookAdapter
 * on recommendList or shows a connection-error toast.
 */
package com.peltavex;

import android.os.AsyncTask;
import android.view.View;

import com.peltavex.adapter.BookAdapter;
import com.peltavex.model.Contact;
import com.peltavex.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取更多爱学App的异步任务类
 */
public final class LoadMoreAppsTask extends AsyncTask<Object, Void, Object> {

	private HJRecommendMoreActivity activity;

	public LoadMoreAppsTask(HJRecommendMoreActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returns null on any failure, whether the request or the parsing throws. Every element must
	 * hold appname, appicon, desc, ver, downurl and linkurl; one missing key makes getString throw
	 * and drops the whole list, not just that entry.
	 */
	private static List<Contact> fetchMoreApps() {
		String response = "";
		try {
			String params = "action=get_more_app&alias=a_words_cet";
			response = AppUtils.postForm(
					"http://apps.example/app/api/mobile_Utility.ashx?",
					params);
			JSONObject jsonObj;
			JSONArray jsonArray;
			try {
				jsonObj = new JSONObject();
				jsonArray = new JSONArray(response);
				List<Contact> appList = new ArrayList<Contact>();
				for (int i = 0; i < jsonArray.length(); i++) {
					Contact app = new Contact();
					JSONObject jsonApp = jsonArray.getJSONObject(i);
					app.setName(jsonApp.getString("appname"));
					app.setIconUrl(jsonApp.getString("appicon"));
					app.setDescription(jsonApp.getString("desc"));
					app.setVersion(jsonApp.getString("ver"));
					app.setDownloadUrl(jsonApp.getString("downurl"));
					app.setLinkUrl(jsonApp.getString("linkurl"));
					appList.add(app);
				}
				return appList;
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected final Object doInBackground(Object... params) {
		return fetchMoreApps();
	}

	protected final void onPostExecute(Object result) {
		List<Contact> appList = (List<Contact>) result;
		super.onPostExecute(appList);
		activity.loadingLayout.setVisibility(View.GONE);
		// Null means fetching failed; an empty list still gets an adapter and shows no rows.
		if (appList != null) {
			activity.recommendList.setAdapter(new BookAdapter(activity,
					appList, activity.recommendList, activity.isHighDensity));
		} else {
			activity.shortToast(R.string.conn_error);
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		activity.loadingLayout.setVisibility(View.VISIBLE);
	}
}
