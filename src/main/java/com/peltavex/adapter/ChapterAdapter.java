/*
 * Lists Exercise units in exercise_item rows with a title, a right-answer percentage and a check
 * icon, and keeps one checked flag per unit. The constructor seeds the flags either from each
 * unit's wrong count or from one shared value. CheckClickListener then flips a flag by row
 * position and reports the change through the handler passed in here.
 */
package com.peltavex.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltavex.R;
import com.peltavex.model.Exercise;

import java.util.ArrayList;
import java.util.List;

/**
 * 章节列表的适配器
 */
public final class ChapterAdapter extends BaseAdapter {
  private LayoutInflater inflater;

  private List items;

  /**
   * The handler that CheckClickListener sends its check-change messages to.
   */
  Handler handler;
  /* 每章的check的状态记录 */
  List checkedStates;

	/**
	 * 根据传入的参数初始化
	 * @param context：上下文
	 * @param items：单元状态
	 * @param handler：UI消息处理者 
	 * @param isFirst：所有单元统一的初始选中状态
	 * @param isNew：true时按各单元的数据决定选中状态
	 */
  public ChapterAdapter(Context context, List items, Handler handler, boolean isFirst,
  		boolean isNew) {
    this.items = items;
    this.handler = handler;
    // Holds one flag per item, at the same index as items. getView and CheckClickListener both
    // index it by row position, so it has to stay as long as items.
    checkedStates = new ArrayList();
    if (isNew) {
		  // 按各单元的数据决定初始选中状态
		  for (int i = 0; i < items.size(); ++i) {
		  	Exercise item = (Exercise) items.get(i);
		  	// With isNew, a unit starts checked only when getWrongCount() is above 0.
		  	if (item.getWrongCount() > 0) {
		  		checkedStates.add(true);
		  	} else {
		  		checkedStates.add(false);
		  	}
		  }
		} else {
			// 所有单元使用统一的初始选中状态
			for (int i = 0; i < items.size(); ++i) {
				// e.g. isFirst true with 5 units gives five true flags.
				checkedStates.add(isFirst);
			}
		}

    inflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
  	Exercise exercise = (Exercise) items.get(position);
    ChapterViewHolder viewHolder;
    if (convertView == null) {
      viewHolder = new ChapterViewHolder(this);
      convertView = inflater.inflate(R.layout.exercise_item, null);
      viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
      viewHolder.percentView = (TextView) convertView.findViewById(R.id.percent);
      viewHolder.iconView = (ImageView) convertView.findViewById(R.id.icon);
    } else {
      viewHolder = (ChapterViewHolder) convertView.getTag();
    }
    String chapterName = exercise.getWord().getWord();
    viewHolder.titleView.setText(chapterName);
    // e.g. getRightCount() 3 and getWrongCount() 9 gives 3*100/12 = 25. If both are 0 this divides by zero.
    int percent = exercise.getRightCount() * 100 / (exercise.getWrongCount() + exercise.getRightCount());
    // The integer division truncates, e.g. 2 right out of 3 shows "66%".
    viewHolder.percentView.setText(percent + "%");
		// The icon mirrors the stored flag, so a recycled row shows the state of its current
		// position.
		viewHolder.iconView.setImageResource(((Boolean) checkedStates.get(position)) ? R.drawable.w_check
				: R.drawable.w_uncheck);
    // CheckClickListener reads this position from the tag to know which flag to flip.
    viewHolder.iconView.setTag(position);
    viewHolder.iconView.setOnClickListener(new CheckClickListener(this));
    convertView.setTag(viewHolder);
    return convertView;
  }
}
