/*
 * Backs a sales report list whose rows are maps. The column value picks which keys fill the three
 * text views: year rows show month, fee and order count; month rows show day, fee and count; day
 * rows show plate, fee and staff. Rows reuse a view holder kept in the row view's tag.
 */
package com.velrolor.agent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrolor.agent.R;
import com.velrolor.agent.constant.ReportField;
import com.velrolor.agent.util.IntParser;

import java.util.List;
import java.util.Map;

/**
 * the adapter of the sales report list
 */
public final class SalesInfoAdapter extends BaseAdapter {

	private Context context;
	private ReportField column;
	private List<Map<String, Object>> items;

	public SalesInfoAdapter(Context context, List<Map<String, Object>> items, ReportField column) {
		super();
		this.context = context;
		this.items = items;
		this.column = column;
	}

	/**
	 * Appends into the list given to the constructor. It does not notify observers itself, so the
	 * caller must refresh the list view.
	 */
	public final void addItems(List<Map<String, Object>> items) {
		this.items.addAll(items);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public final long getItemId(int i) {
		// The position doubles as the id, so ids are not stable when items are inserted before a
		// row.
		return i;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		Map<String, Object> item = items.get(position);
		LinearLayout historyItem = null;
		SalesInfoViewHolder vh = null;
		if (view != null) {
			// A recycled view is assumed to be a LinearLayout built by this adapter, carrying its
			// holder in the tag.
			historyItem = (LinearLayout) view;
			vh = (SalesInfoViewHolder) historyItem.getTag();
		} else {
			historyItem = (LinearLayout) View.inflate(context, R.layout.sales_info_list_item, null);
			vh = new SalesInfoViewHolder(this);
			vh.carNoView = (TextView) historyItem.findViewById(R.id.carNo);
			vh.salesView = (TextView) historyItem.findViewById(R.id.sales);
			vh.staffView = (TextView) historyItem.findViewById(R.id.staff);
			historyItem.setTag(vh);
		}
		switch (column) {
		case year:
			// String.valueOf turns a missing key into the text "null". Fee and count go through
			// IntParser.format, with the 元 and 单 units appended.
			vh.carNoView.setText(String.valueOf(item.get(ReportField.month.getKey())));
			vh.salesView.setText(IntParser.format(item.get(ReportField.fee.getKey())) + "元");
			vh.staffView.setText("共" + IntParser.format(item.get(ReportField.count.getKey())) + "单");// "共"+单数+"单"
			break;
		case month:
			vh.carNoView.setText(String.valueOf(item.get(ReportField.day.getKey())));
			vh.salesView.setText(IntParser.format(item.get(ReportField.fee.getKey())) + "元");
			vh.staffView.setText("共" + IntParser.format(item.get(ReportField.count.getKey())) + "单");
			break;
		case day:
			vh.carNoView.setText(String.valueOf(item.get(ReportField.carNo.getKey())));
			vh.salesView.setText(IntParser.format(item.get(ReportField.fee.getKey())) + "元");
			vh.staffView.setText(String.valueOf(item.get(ReportField.staff.getKey())));
			break;
		// For any other column, a recycled row keeps whatever text it showed before.
		default:
			break;
		}
		return historyItem;
	}

}
