// Stand-in for the Mobclick (Umeng) analytics agent: no registry serves it. Records and sends nothing.
package com.mobclick.android;

import android.content.Context;

public class MobclickAgent {

	public static void onError(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
