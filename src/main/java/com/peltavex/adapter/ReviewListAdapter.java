/*
 * Turns a list of Score items into review rows. Each row layout is inflated once per recycled
 * view, and its children are cached in a ReviewViewHolder kept as the view's tag. Each row shows
 * the unit index and item count from string templates. Its status icon and background depend on
 * whether the unit is locked, and for unlocked units on whether it is finished.
 */
package com.peltavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltavex.R;
import com.peltavex.model.Score;
import com.peltavex.util.StringFormatter;

import java.util.List;

public final class ReviewListAdapter extends BaseAdapter {
	private List items;
	private Context context;
    private LayoutInflater inflater;
    
	public ReviewListAdapter(Context context, List items) {
		this.items = items;
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Because convertView is reused, every view property must be set on every path below, or a
	 * recycled row keeps the value it had for an earlier position.
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		Score score = (Score) items.get(position);
		ReviewViewHolder reviewViewHolder;
		if (convertView == null) {
			reviewViewHolder = new ReviewViewHolder(this);
			convertView = inflater.inflate(R.layout.review_item, null);
			reviewViewHolder.row = (LinearLayout) convertView.findViewById(R.id.LinearLayout2);
			reviewViewHolder.countView = (TextView) convertView.findViewById(R.id.TextViewCount);
			reviewViewHolder.meaningView = (TextView) convertView.findViewById(R.id.TextViewMeaning);
			reviewViewHolder.statusIcon = (ImageView) convertView.findViewById(R.id.ImageViewStatus);
			convertView.setTag(reviewViewHolder);
		} else {
			reviewViewHolder = (ReviewViewHolder) convertView.getTag();
		}
		
		// The word_count template has each '#' replaced by the unit index, while meaning_count has
		// its {n} placeholders filled by StringFormatter with the item count.
		reviewViewHolder.countView.setText(context.getString(R.string.word_count).replace("#", String.valueOf(score.getUnitIndex())));
		reviewViewHolder.meaningView.setText(StringFormatter.format(context.getString(R.string.meaning_count), score.getItemCount()));
		reviewViewHolder.unitId = score.getUnitId();
		// Visibility is reset first because a recycled row may have been hidden by the unfinished
		// branch.
		reviewViewHolder.statusIcon.setVisibility(View.VISIBLE);
		if (score.getLocked() == 0) {
			reviewViewHolder.row.setBackgroundResource(R.drawable.abs__item_background_holo_light);
			if (score.getFinished() == 1) {
				reviewViewHolder.statusIcon.setImageResource(R.drawable.folder_delete);
			} else {
				reviewViewHolder.statusIcon.setVisibility(View.GONE);
			}
			// Only unlocked rows get the holder as the row's tag; locked rows keep whatever tag
			// the row already had.
			reviewViewHolder.row.setTag(reviewViewHolder);
		} else {
			reviewViewHolder.statusIcon.setImageResource(R.drawable.lock);
			reviewViewHolder.row.setBackgroundResource(R.drawable.abs__item_background_holo_dark);
		}
		return convertView;
	}
}
