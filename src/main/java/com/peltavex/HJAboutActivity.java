/*
 * Shows a single text view filled with the app information string that AppInfoUtils builds from
 * this activity.
 */
package com.peltavex;

import android.os.Bundle;
import android.widget.TextView;

import com.peltavex.util.AppInfoUtils;

public class HJAboutActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.hj_about);
				
		TextView infoView =findViewById(R.id.about_content);
		infoView.setText(AppInfoUtils.getAppInfo(this));
	}
	
	

}
