/*
 * ScrollListener that holds a reference to the guide activity and overrides no methods.
 */
package com.peltavex;

import com.peltavex.view.ScrollListener;

final class GuidePageListener implements ScrollListener {
	@SuppressWarnings("unused")
	private GuideActivity activity;

	GuidePageListener(GuideActivity activity) {
		this.activity = activity;
	}
}
