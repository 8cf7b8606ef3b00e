/*
 * Lists Payload categories in category_item rows, each showing the category text and how many
 * items it holds. A row's text views are looked up once when it is inflated, kept in a
 * CategoryViewHolder tag, and refilled when the row is reused.
 */
package com.peltavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltavex.R;
import com.peltavex.model.Payload;

import java.util.List;

/**
 * 分类列表的适配器
 */
public final class CategoryAdapter extends BaseAdapter {
  private LayoutInflater inflater;
  private List categories;

	/**
	 * 根据传入的参数初始化
	 * @param context：上下文
	 * @param categories：单词本的分类
	 */
  public CategoryAdapter(Context context, List categories) {
    this.inflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.categories = categories;
  }

  @Override
  public int getCount() {
    return categories.size();
  }

  @Override
  public Object getItem(int position) {
    return categories.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position doubles as the id, so an id stays stable only while the list order is
    // unchanged.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
  	Payload item = (Payload) categories.get(position);
    CategoryViewHolder viewHolder;
    if (convertView == null) {
      viewHolder = new CategoryViewHolder(this);
      convertView = inflater.inflate(R.layout.category_item, null);
      viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
      viewHolder.countView = (TextView) convertView.findViewById(R.id.count);
      // The tag is set only when the row is inflated; the else branch relies on it being present.
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (CategoryViewHolder) convertView.getTag(); 
    }
    viewHolder.titleView.setText(item.getText());
    // Shows the size of the category's own item list, e.g. a Payload holding 12 items shows "12".
    viewHolder.countView.setText(String.valueOf(item.getItems().size()));
    return convertView;
  }
}
