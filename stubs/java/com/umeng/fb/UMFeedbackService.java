// Stand-in for the Umeng feedback service: no registry serves it. With no feedback server there are
// no replies to notify of; opening the feedback only resends the stored failed feedback (com.umeng.fb.a.d).
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.a.d;

public class UMFeedbackService {

	public static void enableNewReplyNotification(Context context, NotificationType type) {
	}

	public static void openUmengFeedbackSDK(Context context) {
		new d(context).start();
	}
}
