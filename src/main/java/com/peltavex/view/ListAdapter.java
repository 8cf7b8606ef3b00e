/*
 * Adapter for the popup's list: it shows one row per item, each row a label holding the item's
 * table name. It recycles row views through a ViewHolder kept in the view's tag.
 */
package com.peltavex.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltavex.R;
import com.peltavex.model.Review;

import java.util.List;

final class ListAdapter extends BaseAdapter
{
    private Context context;
    /**
     * Raw list: every element must be a Review, or the cast in getView() throws.
     */
    private List items;
    private ListPopup owner;

    public ListAdapter(ListPopup owner, Context context, List objects)
    {
        super();
        this.owner = owner;
        this.context = context;
        this.items = objects;
    }

    @Override
    public final int getCount()
    {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        // Positions double as ids, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        { // if it's not recycled, initialize some attributes
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.review_unit_list_item, null);

            holder = new ViewHolder(this);
            
            // Storing the holder as the tag lets a recycled row skip findViewById().
            convertView.setTag(holder);

            holder.label = (TextView) convertView.findViewById(R.id.unit_name_view);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // Bind the data efficiently with the holder
        String tableName = ((Review)this.items.get(position)).getTableName();
        // Runs for both new and recycled rows, so a reused row always shows the current item's
        // name.
        holder.label.setText(tableName);

        return convertView;
    }
}
