/*
 * Backs a list of exercises. Each row shows the word, its phonetic text in brackets, an optional
 * definition and a selection box. Only the first count items are shown, however many items holds,
 * and getWords copies those same items into one reused list. Each row's box is tagged with its
 * position and gets a new ItemSelectListener built with this adapter.
 */
package com.peltavex.adapter;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltavex.R;
import com.peltavex.model.Exercise;
import com.peltavex.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class ChooseWordListAdapter extends BaseAdapter {
	public List items;
	Context context;
	private ArrayList shownWords;
	/**
	 * Number of rows to show. It must not exceed items.size(), or getWords and getView throw
	 * IndexOutOfBoundsException past the end.
	 */
	private int count;
	
	public ChooseWordListAdapter(Context context, List items, int count) {
		this.context = context;
		this.items = items;
		shownWords = new ArrayList();
		this.count = count;
	}
	
	/**
	 * The same list is returned on every call and is cleared and refilled with items 0 to count-1,
	 * so a list kept from an earlier call changes too.
	 */
	public final ArrayList getWords() {
		shownWords.clear();
		for (int i = 0; i < count; i++) {
			shownWords.add(items.get(i));
		}
		return shownWords;
	}
	
	public final int getCount() {
		return count;
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		WordViewHolder viewHolder;
		// A new row builds its holder and looks up its views and typeface once. A recycled row
		// reuses the holder stored in its tag at the end of this method.
		if (convertView == null) {
			viewHolder = new WordViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.word_item2, null);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.text_view_word_title);
			viewHolder.phoneticView = (TextView) convertView.findViewById(R.id.TextView04);
			viewHolder.phoneticView.setTypeface(AppUtils.loadTypeface(context));
			viewHolder.meaningView = (TextView) convertView.findViewById(R.id.TextView03);
			viewHolder.iconView = (ImageView) convertView.findViewById(R.id.imageView_word_icon);
		} else {
			viewHolder = (WordViewHolder) convertView.getTag();
		}
		Exercise exercise = (Exercise) items.get(position);
		String text = exercise.getWord().getWord();
		String phonetic = exercise.getWord().getPhonetic();
		// A non-empty phonetic is shown as it is if it already contains '[', otherwise wrapped, so
		// "kat" becomes "[kat]". A null or empty one hides the view.
		if (!TextUtils.isEmpty(phonetic)) {
        	viewHolder.phoneticView.setVisibility(View.VISIBLE);
        	if (phonetic.contains("[")) {
            	viewHolder.phoneticView.setText(phonetic);
        	} else {
        		viewHolder.phoneticView.setText("[" + phonetic + "]");
        	}
        } else {
        	viewHolder.phoneticView.setVisibility(View.GONE);
        }
        viewHolder.titleView.setText(text);
    	viewHolder.meaningView.setText(exercise.getWord().getDefinition());
    	// The definition shows unless the setPreviewMeaning preference is false. With no stored
    	// preference it shows.
    	viewHolder.meaningView.setVisibility(PreferenceManager.getDefaultSharedPreferences(context)
    			.getBoolean(context.getString(R.string.setPreviewMeaning), true) ? View.VISIBLE : View.GONE);
    	viewHolder.word = text;
    	viewHolder.iconView.setImageResource(exercise.isSelected() ? R.drawable.box_01_1 : R.drawable.box_01_2);
    	// The tag and listener are set on every bind, so a recycled row's box always carries the
    	// position it now shows.
    	viewHolder.iconView.setTag(Integer.valueOf(position));
    	viewHolder.iconView.setOnClickListener(new ItemSelectListener(this));
		convertView.setTag(viewHolder);
		return convertView;
	}
}
