/*
 * Shows a titled, cancelable list of strings and reports the picked string to an
 * ItemSelectCallback, then closes; constructing it also shows it.
 */
package com.velrolor.agent.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.velrolor.agent.R;
import com.velrolor.agent.adapter.DialogListAdapter;

import java.util.List;

public final class ListDialog extends Dialog {
	
	private TextView titleView;

	/**
	 * Read by position in the click listener, so it must stay in step with what the adapter
	 * displays.
	 */
	List<String> items;
	
	ItemSelectCallback callback;
	
	private ListView listView;

	public ListDialog(Context context, String title, List<String> items, ItemSelectCallback callback) {
		super(context, R.style.ThemeDialog);

		setContentView(R.layout.dialog_list_layout);

		titleView = (TextView) findViewById(R.id.title);
		listView = (ListView) findViewById(R.id.suggestion_type_list);
		
		titleView.setText(title);
		this.items = items;
		this.callback = callback;
		
		setCancelable(true);
		listView.setAdapter(new DialogListAdapter(context, items));
		listView.setSelector(R.drawable.list_item_gray_selector);
		listView.setOnItemClickListener(new ListItemClickListener(this));
		
		show();
	}
}
