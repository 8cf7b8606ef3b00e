/*
 * Wraps a PopupWindow that drops a ListView of the given items below an anchor view. The window
 * and its adapter are built once, on the first show(). Every show() reapplies focus, outside touch
 * and background, centres the popup under the anchor, and attaches whichever listeners the setters
 * last stored.
 */
package com.peltavex.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.peltavex.R;

import java.util.List;

public final class ListPopup
{
	private Context context;
	private List items;
	private PopupWindow popupWindow;
	private ListView listView;
	private AdapterView.OnItemClickListener itemClickListener;
	private PopupWindow.OnDismissListener dismissListener;

	public ListPopup(Context context, List items)
	{
		this.context = context;
		this.items = items;
	}
	
	public final void dismiss()
	{
		// Before the first show() there is no window, so this does nothing.
		if(this.popupWindow!=null){
			this.popupWindow.dismiss();
		}
	}

	public final void show(View anchor)
	{
		// The window is built only once; later calls reuse it with the same adapter and list.
		if (popupWindow == null)
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View popupView = inflater.inflate(R.layout.review_unit_list, null);
			listView = (ListView) popupView.findViewById(R.id.unit_list_view);

			ListAdapter adapter = new ListAdapter(this, this.context, this.items);
			listView.setAdapter(adapter);
			int width = (int) context.getResources().getDimension(R.dimen.unit_list_width);
			int height = (int) context.getResources().getDimension(R.dimen.unit_list_height);

			popupWindow = new PopupWindow(popupView, width, height);
		}
		
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// With a background set, touches outside the popup dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// This centres the popup on the anchor. For example, an anchor 200 wide and a popup 300
		// wide give 100 - 150 = -50, a shift of 50 pixels to the left.
		int xOffset = anchor.getWidth() / 2 - popupWindow.getWidth() / 2;
		popupWindow.showAsDropDown(anchor, xOffset, 0);
				
		// Listeners are attached only here, so a setter called while the popup is open takes
		// effect on the next show().
		popupWindow.setOnDismissListener(dismissListener);
		listView.setOnItemClickListener(itemClickListener);
	}

	public final void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener)
	{
		this.itemClickListener = onItemClickListener;
	}

	public final void setOnDismissListener(PopupWindow.OnDismissListener listener)
	{
		this.dismissListener = listener;
	}
}
