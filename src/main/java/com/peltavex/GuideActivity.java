/*
 * Sets up a paged guide screen. The scroll layout reports page changes to a page listener. The
 * skip area, the next area and the start button each get their own click listener, and every
 * listener is built with this activity so it can reach its views.
 */
package com.peltavex;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.peltavex.view.ScrollLayout;

public class GuideActivity extends BaseActivity {
	/**
	 * Package-private, so listener classes in this package that hold this activity can reach the
	 * scroll layout directly.
	 */
	ScrollLayout scrollLayout;
	private LinearLayout skipLayout;
	
	private LinearLayout nextLayout;
	
	private Button startButton;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.hj_guide);
		
		skipLayout=findViewById(R.id.hj_guide_skip_layout);
		nextLayout=findViewById(R.id.guide_next_layout);
		
		skipLayout.setClickable(true);
		skipLayout.setOnClickListener(new GuideNextClickListener(this));
		 nextLayout.setClickable(true);
		 nextLayout.setOnClickListener(new GuideNextPageClickListener(this));
		scrollLayout  = findViewById(R.id.ScrollLayout);

		scrollLayout.setScrollListener(new GuidePageListener(this));
		
		startButton=findViewById(R.id.guide_start);
		startButton.setOnClickListener(new GuideSkipClickListener(this));
	}


	
	

}
