/*
 * Lists Question words in section_item rows, showing the word, its review count and the first part
 * of its last learn time. Views are found once per inflated row and kept in a SectionViewHolder
 * tag for reuse.
 */
package com.peltavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltavex.R;
import com.peltavex.model.Question;

import java.util.List;

/**
 * 单词列表的适配器
 */
public final class WordListAdapter extends BaseAdapter {
  private LayoutInflater inflater;

  private List items;

  public WordListAdapter(Context context, List words) {
    items = words;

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
    Question question = (Question) items.get(position);
    SectionViewHolder viewHolder;
    if (convertView == null) {
      viewHolder = new SectionViewHolder(this);

      convertView = inflater.inflate(R.layout.section_item, null);
      viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
      viewHolder.countView = (TextView) convertView.findViewById(R.id.count);
      viewHolder.statusView = (TextView)convertView.findViewById(R.id.status);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (SectionViewHolder) convertView.getTag();
    }
    String title = question.getWord().getWord();
    viewHolder.titleView.setText(title);
    // Concatenating with an empty string turns the count into text, e.g. 3 becomes "3".
    viewHolder.countView.setText(""+question.getReviewCount());
    // A split with limit 2 keeps only the text before the first space, e.g. "part1 part2 part3"
    // gives "part1". With no space, the whole string is shown; a null time throws.
    String status = question.getLastLearnTime().split(" ", 2)[0];
    viewHolder.statusView.setText(status);
    return convertView;
  }

}
