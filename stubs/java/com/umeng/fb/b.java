// Stand-in for the Umeng feedback library's stored feedback thread: no registry serves it.
// A thread is the JSON array of its entries (a_2), stored in the "feedback" preferences under its key.
package com.umeng.fb;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class b {

	public enum a {
		Normal, PureSending, Fail
	}

	/** Fail when an entry failed, PureSending when every entry is still being sent, else Normal. */
	public a b;

	public String c;

	public List<a_2> f = new ArrayList<a_2>();

	public b(JSONArray arr) throws JSONException {
		c = arr.getJSONObject(0).getString("thread_id");
		boolean sending = true;
		b = a.Normal;
		for (int i = 0; i < arr.length(); i++) {
			a_2 entry = new a_2(arr.getJSONObject(i));
			f.add(entry);
			if (entry.g == a_2.a.Fail)
				b = a.Fail;
			sending &= entry.g == a_2.a.Sending || entry.g == a_2.a.Resending;
		}
		if (b != a.Fail && sending)
			b = a.PureSending;
	}
}
