/*
 * Shows StatsInfo entries as read-only product rows with a name, unit price, coupon flag, coupon
 * fee and count, reusing rows through a ProductViewHolder stored in the row tag. getView turns
 * numbers into display text: the amount becomes the unit price and the count gets a unit suffix.
 * addItems appends to the list passed in but sends no change notification.
 */
package com.velrolor.agent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrolor.agent.R;
import com.velrolor.agent.model.StatsInfo;

import java.util.List;

/**
 * 类名: ProductListAdapter<br/>
 * 功能: 销售列表适配器<br/>
 */
public final class ProductListAdapter extends BaseAdapter {

	private Context context;
	private List<StatsInfo> items;

	public ProductListAdapter(Context context, List<StatsInfo> items) {
		this.context = context;
		this.items = items;
	}// end constructor

	public final void addItems(List<StatsInfo> list) {
		this.items.addAll(list);
	}// end addItems

	@Override
	public final int getCount() {
		return items.size();
	}// end getCount

	@Override
	public final Object getItem(int index) {
		return items.get(index);
	}// end getItem

	@Override
	public final long getItemId(int position) {
		return position;
	}// end getItemId

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		StatsInfo item = items.get(position);
		ProductViewHolder holder = null;
		LinearLayout layout = null;

		if (convertView != null) {
			layout = (LinearLayout) convertView;
			holder = (ProductViewHolder) layout.getTag();
		} else {
			layout = (LinearLayout) View.inflate(context, R.layout.product_list_item, null);
			holder = new ProductViewHolder(this);
			holder.nameView = (TextView) layout.findViewById(R.id.product_name);
			holder.priceView = (TextView) layout.findViewById(R.id.product_price);
			holder.couponView = (TextView) layout.findViewById(R.id.product_is_coupon);
			holder.amountView = (TextView) layout.findViewById(R.id.product_amount);
			holder.couponFeeView = (TextView) layout.findViewById(R.id.product_couponFee);
			layout.setTag(holder);
		}// end if...else

		holder.nameView.setText(item.getName());
		// 单价
		if (item.getAmount() != null) {
			// For example, an amount of 12.5 gives 每件12.5元.
			holder.priceView.setText("每件" + item.getAmount().toString() + "元");
		} else {
			// Cleared so that a recycled row does not keep the previous product's price.
			holder.priceView.setText("");
		}// end if

		holder.couponView.setText(item.getFlag() ? "送券" : "不送券");
		// String.valueOf turns a null remark into the text "null".
		holder.couponFeeView.setText(String.valueOf(item.getRemark()));

		// 数量
		if (item.getCount() != null) {
			// For example, a count of 3 gives 3件; with a null count the text view is left as it
			// was.
			holder.amountView.setText(item.getCount() + "件");
		}// end if
		return layout;
	}// end getView
}// end class
