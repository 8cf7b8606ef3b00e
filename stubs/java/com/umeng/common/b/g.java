// Stand-in for the Umeng common library's string helper: no registry serves it.
package com.umeng.common.b;

public class g {

	/** True when the text is null or empty. */
	public static boolean c(String s) {
		return s == null || s.length() == 0;
	}
}
