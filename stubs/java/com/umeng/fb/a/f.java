// Stand-in for the Umeng feedback library's submit of one feedback entry: no registry serves it.
// There is no feedback server here, so the entry is recorded as sent in the "feedback" preferences.
package com.umeng.fb.a;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.fb.a_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class f implements Runnable {

	private static final Object lock = new Object();

	private JSONObject json;

	private Context context;

	public f(JSONObject json, Context context) {
		this.json = json;
		this.context = context;
	}

	@Override
	public void run() {
		synchronized (lock) {
			SharedPreferences sp = context.getSharedPreferences("feedback", Context.MODE_PRIVATE);
			try {
				String id = json.getString("thread_id");
				JSONArray arr = new JSONArray(sp.getString(id, "[]"));
				// The stored copy is the one this entry was written as before the submit.
				String stored = json.toString();
				for (int i = 0; i < arr.length(); i++) {
					if (arr.getJSONObject(i).toString().equals(stored)) {
						arr.put(i, new JSONObject(stored).put("state", a_2.a.Sent));
						sp.edit().putString(id, arr.toString()).commit();
						break;
					}
				}
			} catch (JSONException e) {
			}
		}
	}
}
