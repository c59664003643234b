/*
 * Shows a list of plain strings, one per row. getView inflates a row with one text view only when
 * the list view offers no reusable row, and it caches that view in a DialogListViewHolder stored
 * as the row tag. The string is set on every bind. The list is kept by reference, so changes made
 * outside appear once the list view is notified.
 */
package com.velrolor.agent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrolor.agent.R;

import java.util.List;

/**
 * 类名:DialogListAdapter<br/>
 * 功能: 弹出框列表适配器
 */
public final class DialogListAdapter extends BaseAdapter {
	private Context context;
	private List<String> items;

	public DialogListAdapter(Context context, List<String> list) {
		this.context = context;
		items = list;
	}// end constructor

	@Override
	public final int getCount() {
		return items.size();
	}// end getCount

	@Override
	public final Object getItem(int pos) {
		return items.get(pos);
	}// end getItem

	@Override
	public final long getItemId(int pos) {
		return pos;
	}// end getItemId

	@Override
	public final View getView(int pos, View view, ViewGroup vg) {
		String item = (String) getItem(pos);
		DialogListViewHolder holder = null;
		LinearLayout layout = null;

		if (view != null) {
			layout = (LinearLayout) view;
			holder = (DialogListViewHolder) layout.getTag();

		} else {
			layout = (LinearLayout) View.inflate(context, R.layout.dialog_list_item, null);
			holder = new DialogListViewHolder(this);
			holder.textView = (TextView) layout.findViewById(R.id.item);
			layout.setTag(holder);
		}// end if...else

		holder.textView.setText(item);
		return layout;
	}// end getView

}// end class
