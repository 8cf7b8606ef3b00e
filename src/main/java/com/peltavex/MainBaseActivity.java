/*
 * Base activity that turns on error reporting before the normal activity setup runs.
 */
package com.peltavex;

import android.os.Bundle;

import com.mobclick.android.MobclickAgent;

public class MainBaseActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//enable error reporting
		MobclickAgent.onError(this);
		
		super.onCreate(savedInstanceState);
	}
}
