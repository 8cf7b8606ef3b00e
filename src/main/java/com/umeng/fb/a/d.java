/*
 * A thread that scans the "feedback" SharedPreferences and parses each value containing "fail"
 * into a b. For each b whose b field is neither Normal nor PureSending, every entry in f marked
 * Fail is rewritten in storage with state Resending, and an f task for it goes to a shared pool.
 * If anything was submitted, it broadcasts "postFeedbackFinished".
 */
package com.umeng.fb.a;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.umeng.common.b.g;
import com.umeng.fb.a_2;
import com.umeng.fb.b;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;

public class d extends Thread{

	private Context a;
	
	/**
	 * Static, so all instances share it; at most three tasks run at once.
	 */
	private static ExecutorService b = Executors.newFixedThreadPool(3);

	
	public d(Context context){
		this.a = context;
	}


	@Override
	public void run() {
		List<b> failFeedbacks = new ArrayList<b>();
		SharedPreferences sp = this.a.getSharedPreferences("feedback", Context.MODE_PRIVATE);
		Set<String> thread_ids = sp.getAll().keySet();
		for (String id : thread_ids) {
			String content = sp.getString(id, null);
			// A cheap substring check before parsing; values that fail to parse are skipped
			// silently.
			if (!g.c(content) && content.indexOf("fail") != -1) {
				try {
					JSONArray arr = new JSONArray(content);
					b fb = new b(arr);
					failFeedbacks.add(fb);
				} catch (Exception e) {
				}
			}
			
		}

		boolean resend = false;
		for (b fb : failFeedbacks) {
			if (fb.b  == com.umeng.fb.b.a.Normal ||
					fb.b  == com.umeng.fb.b.a.PureSending) {
				// Nothing to resend in these states
			
			} else {
				// i is ufd's position in fb.f and is used as the element index when the stored
				// array is rewritten.
				int i = -1;
				for (a_2 ufd : fb.f) {
					i++;
					if (ufd.g  == a_2.a.Fail ) {
						// Mark the entry as resending before it is submitted again
						String content = sp.getString(fb.c , null);
						try {
						    JSONArray arr = new JSONArray(content);
						    arr.put(i, ufd.h .put("state", a_2.a.Resending));
						    // commit() writes synchronously, so the Resending state is saved
						    // before the task is submitted.
						    sp.edit().putString(fb.c , arr.toString()).commit();
						} catch (JSONException e) {						
							// If the stored JSON can't be parsed or updated, this entry is not
							// resubmitted.
							continue;
						} 
						f worker = new f(ufd.h ,
								a);
						if (worker != null ) {
							b.submit(worker);
							resend = true;
						}
					}
				}
				}
		}

		// If any failed feedback are resent, send a broadcast.
		if (resend == true) {
			// Sent as soon as the tasks are submitted, without waiting for them to finish.
			Intent intent = new Intent().setAction("postFeedbackFinished");
			a.sendBroadcast(intent);
		}
	}

}
