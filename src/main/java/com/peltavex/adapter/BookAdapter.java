/*
 * Binds a list of Contact items to book_item rows. Each row shows an icon loaded through
 * DrawableLoader, plus a name and a description, and gets a LinkClickListener. getView reuses a
 * recycled row through the LinkViewHolder kept in its tag, or inflates a new row and fills a new
 * holder. The useSmallImages flag chooses both the icon URL variant and the density stamped on the
 * loaded bitmap, so those two choices always agree.
 */
package com.peltavex.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.peltavex.R;
import com.peltavex.model.Contact;
import com.peltavex.util.DrawableLoader;

import java.util.List;

/**
 * 书籍目录的适配器类
 *
 */
public final class BookAdapter extends ArrayAdapter {
  /**
   * The same list handed to the ArrayAdapter constructor; getCount and getView read it directly.
   */
  private List items;
  private DrawableLoader imageLoader;
  Context context;
  boolean useSmallImages;
  ListView listView;

  public BookAdapter(Activity context, List items, ListView listView, boolean useSmallImages) {
    super(context, 0, items);
    this.listView = listView;
    this.imageLoader = new DrawableLoader();
    this.items = items;
    this.context = context;
    this.useSmallImages = useSmallImages;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    Contact contact = (Contact) items.get(position);
    LinkViewHolder viewHolder;

    if (convertView == null) {
      viewHolder = new LinkViewHolder(this);
      LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
      convertView = inflater.inflate(R.layout.book_item, null);

      viewHolder.icon = ((ImageView) convertView.findViewById(R.id.icon));
      viewHolder.titleView = ((TextView) convertView.findViewById(R.id.title));
      viewHolder.subtitleView = ((TextView) convertView.findViewById(R.id.subtitle));
    } else {
      viewHolder = (LinkViewHolder) convertView.getTag();
    }

    String iconUrl = contact.getIconUrl();
    /* 使用 _120 版本的图片 */
    if (useSmallImages) {
    	// replace swaps every ".gif" in the URL, e.g. "a/b.gif" becomes "a/b_120.gif"; a URL
    	// without ".gif" is left unchanged.
    	iconUrl = iconUrl.replace(".gif", "_120.gif");
    }
    // The tag records the URL this row wants now, so a recycled row carries the URL of its latest
    // item.
    viewHolder.icon.setTag(iconUrl);
    // A null result falls to the placeholder branch below.
    Drawable cachedImage = imageLoader.loadDrawable(iconUrl, new ImageLoadCallback(this));
    if (cachedImage == null) {
      // 默认图片
      viewHolder.icon.setImageResource(R.drawable.w_image_not_available);
    } else {
    	// A non-null result is cast to BitmapDrawable, so the loader has to return that type.
    	Bitmap bitmap = ((BitmapDrawable) cachedImage).getBitmap();
    	// The density sets the drawn size: a 120-pixel bitmap marked DENSITY_HIGH (240) draws
    	// about 80 pixels wide on a 160-dpi screen, while DENSITY_MEDIUM draws it at pixel size
    	// there.
    	if (useSmallImages) {
    		bitmap.setDensity(DisplayMetrics.DENSITY_HIGH);
    	} else {
    		bitmap.setDensity(DisplayMetrics.DENSITY_MEDIUM);
    	}
      viewHolder.icon.setImageBitmap(bitmap);
    }
    viewHolder.titleView.setText(contact.getName());
    viewHolder.subtitleView.setText(contact.getDescription());
    viewHolder.url = contact.getLinkUrl();
    // The tag is set on every call, including on reused rows that already carry it.
    convertView.setTag(viewHolder);

    // A new listener is attached on each bind, replacing the previous one on a recycled row.
    convertView.setOnClickListener(new LinkClickListener(this));
    return convertView;
  }
}
