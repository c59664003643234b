/*
 * Binds product rows that have an editable amount box, and keeps the typed amounts per position
 * outside the recycled views. getView tags each amount box with its position. AmountTextWatcher
 * writes edits into amounts under that tag, and ProductTouchListener stores the tapped row in
 * focusedPosition. getView then restores both the text and the focus whenever a row is rebound,
 * because the same EditText is reused for different positions.
 */
package com.velrolor.agent.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrolor.agent.R;
import com.velrolor.agent.model.StatsInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类名: BuyProductAdapter<br/>
 * 功能: 销售适配器<br/>
 */
public final class BuyProductAdapter extends BaseAdapter {

	private Context context;
	private List<StatsInfo> items;
	/**
	 * Keyed by row position, with no entry when the box is empty, so getView's setText receives
	 * null and shows an empty box.
	 */
	@SuppressLint("UseSparseArrays")
	Map<Integer, String> amounts = new HashMap<Integer, String>();// 存每个item输入的数量

	/**
	 * Position of the last tapped amount box, where -1 means none; ProductTouchListener sets it
	 * and each bind reads it.
	 */
	Integer focusedPosition = -1;

	public BuyProductAdapter(Context context, List<StatsInfo> items) {
		this.context = context;
		this.items = items;
	}// end constructor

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
		BuyProductViewHolder holder = null;
		LinearLayout layout = null;

		TextView nameView = null;
		TextView priceView = null;
		TextView couponView = null;
		EditText amountView = null;

		if (convertView != null) {
			layout = (LinearLayout) convertView;
			holder = (BuyProductViewHolder) layout.getTag();
			
			nameView = holder.nameView;
			priceView = holder.priceView;
			couponView = holder.couponView;
			amountView = holder.amountView;
			// Retag before setText below: setText fires the watcher, which must store under this
			// row's position and not the position the view showed last.
			amountView.setTag(position);
		} else {
			layout = (LinearLayout) View.inflate(context, R.layout.buy_product_list_item, null);
			holder = new BuyProductViewHolder(this);
			layout.setTag(holder);
			
			nameView = (TextView) layout.findViewById(R.id.product_name);
			priceView = (TextView) layout.findViewById(R.id.product_price);
			couponView = (TextView) layout.findViewById(R.id.product_is_coupon);
			amountView = (EditText) layout.findViewById(R.id.product_amount);
			
			holder.nameView = nameView;
			holder.priceView = priceView;
			holder.couponView = couponView;
			holder.amountView = amountView;

			holder.amountView.setTag(position);// 设置tag
			holder.amountView.setOnTouchListener(new ProductTouchListener(this));
			holder.amountView.addTextChangedListener(new AmountTextWatcher(this, holder));

		}// end if...else
		nameView.setText(item.getName());
		if (priceView != null) {
			priceView.setText(item.getAmount().toString());
		}
		couponView.setText(item.getFlag() ? "是" : "否");
		// This re-fires the watcher; when no amount is stored the box empties and the watcher only
		// removes a key that is already absent.
		amountView.setText(amounts.get(position));
		// 将当前位置设置为非焦点
		holder.amountView.clearFocus();
		// 当前位置是焦点
		if (focusedPosition != -1 && focusedPosition.equals(position)) {
			// Only the row tapped last regains focus, so the cursor follows its data rather than
			// whichever position reuses the view.
			holder.amountView.requestFocus();
		}
		return layout;// 返回视图
	}// end getView

}// end class
