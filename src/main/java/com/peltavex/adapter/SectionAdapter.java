/*
 * Shows NameCount entries as single-text rows in group_item and, when a row's text is tapped,
 * sends a handler message through ItemClickListener. Each bind stores the current entry in the
 * row's SectionItemViewHolder, so a recycled row reports its new item.
 */
package com.peltavex.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltavex.R;
import com.peltavex.model.NameCount;

import java.util.List;

/**
 * 分章节页面的各列表的适配器
 * 
 *
 */
public final class SectionAdapter extends BaseAdapter {
  private LayoutInflater inflater;
  private List items;
  Handler handler;

  public SectionAdapter(Context context, List items, Handler handler) {
    this.items = items;
    this.handler = handler;
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
    // Every row reports id 0, so ids cannot tell rows apart.
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
  	NameCount item = (NameCount) items.get(position);
    SectionItemViewHolder viewHolder;
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.group_item, null);
      viewHolder = new SectionItemViewHolder(this);
      viewHolder.text = (TextView) convertView
          .findViewById(R.id.single_textview);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (SectionItemViewHolder) convertView.getTag();
    }
    viewHolder.text.setText(item.getName());
    viewHolder.entry = item;
    viewHolder.text.setClickable(true);
    // A fresh listener is attached on each bind, replacing any earlier one on the reused text
    // view.
    viewHolder.text.setOnClickListener(new ItemClickListener(this));
    return convertView;
  }
}
