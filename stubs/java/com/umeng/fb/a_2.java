// Stand-in for the Umeng feedback library's stored feedback entry: no registry serves it. The library
// names it com.umeng.fb.a, which Java source can't declare beside the package com.umeng.fb.a.
// An entry is a JSON object with "thread_id" (its thread's key in the "feedback" preferences) and
// "state" (sending, resending, fail or sent, kept in lower case).
package com.umeng.fb;

import org.json.JSONException;
import org.json.JSONObject;

public class a_2 {

	public enum a {
		Sending, Resending, Fail, Sent;

		@Override
		public String toString() {
			return name().toLowerCase();
		}
	}

	public a g;

	public JSONObject h;

	public a_2(JSONObject json) throws JSONException {
		h = json;
		String state = json.getString("state");
		for (a s : a.values())
			if (s.toString().equals(state))
				g = s;
		if (g == null)
			throw new JSONException("unknown state " + state);
	}
}
