/*
 * Shows a list of recommended apps with no title bar, starting LoadMoreAppsTask only when a
 * network is available and otherwise just showing a toast. isHighDensity records whether the
 * screen density is at least DENSITY_HIGH (240 dpi).
 */
package com.peltavex;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.peltavex.util.AppUtils;

public class HJRecommendMoreActivity extends BaseActivity {

	ListView recommendList;
	RelativeLayout loadingLayout;

	boolean isHighDensity = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_recommendmore);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		if (metrics.densityDpi >= DisplayMetrics.DENSITY_HIGH)
			isHighDensity = true;

		recommendList = (ListView) findViewById(R.id.applist);
		loadingLayout = (RelativeLayout) findViewById(R.id.loadingBar);

		if (AppUtils.isNetworkAvailable(this))
			new LoadMoreAppsTask(this).execute();
		else
			shortToast(R.string.no_network_available);
	}

}
