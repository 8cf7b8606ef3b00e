/*
 * Screen for adjusting brightness: it reads the current brightness once, shows it on a seek bar
 * offset by 15, and hands close, save, cancel and slider events to separate listener objects. Each
 * listener receives this activity, so the `brightness` field is shared state that they can read or
 * change.
 */
package com.peltavex;

import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

public class BrightnessSetActivity extends BaseActivity {
	int brightness;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hj_brightnessset);
		brightness = this.getBrightness();
		//点击事件
		
		RelativeLayout relativeClose =findViewById(R.id.hj_brightness_relativeclose);
		relativeClose.setOnClickListener(new BrightnessCloseClickListener(this));
		
		SeekBar skbProgress = findViewById(R.id.hj_brightness_sb);

		skbProgress.setMax(240);// 设置seek bar的最大值
		// The bar position is brightness minus 15, so a brightness of 100 starts the thumb at 85.
		// With a max of 240, the bar covers 241 positions.
		skbProgress.setProgress(brightness - 15);// 设置seek bar的初始值
		
		skbProgress.setOnSeekBarChangeListener(new BrightnessSeekBarListener(this));
		Button savebutton=findViewById(R.id.hj_brightness_savebutton);//保存亮度
		Button cancelbutton=findViewById(R.id.hj_brightness_cancelbutton);//取消
		
		//点击事件
		savebutton.setOnClickListener(new BrightnessSaveClickListener(this));
		cancelbutton.setOnClickListener(new BrightnessCancelClickListener(this));
	}
}
