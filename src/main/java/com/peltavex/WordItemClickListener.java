/*
 * Opens the detail screen for a tapped word. The word at the tapped position in reciteList goes to
 * the detail screen as a Serializable under currentModel. The book type, languages and the word
 * book's maximum word count, table ID and current word count go with it.
 */
package com.peltavex;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

/**
 * 单词详情项的点击监听器类
 * 
 */
final class WordItemClickListener implements AdapterView.OnItemClickListener {
	
	private HJReciteFinishActivity activity;
	
	WordItemClickListener(HJReciteFinishActivity activity) {
		this.activity = activity;
	}
	
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent detailIntent = new Intent();
		detailIntent.setClass(activity, HJWordDetailActivity.class);
		detailIntent.putExtra("currentModel", (Serializable) activity.reciteList.get(position));
		detailIntent.putExtra("booktype", activity.bookType);
		detailIntent.putExtra("langs", activity.langs);
		detailIntent.putExtra("wordMaxNum", activity.wordBook
				.getMaxWordCount());
		detailIntent.putExtra("newWordID", activity.wordBook.getTableId());
		detailIntent.putExtra("curWordNum", activity.wordBook.getWordCount());
		activity.startActivity(detailIntent);
	}
}
