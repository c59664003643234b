/*
 * Caches the five text views of one product row so ProductListAdapter can reuse rows without
 * lookups.
 */
package com.velrolor.agent.adapter;

import android.widget.TextView;

/**
 * 类名: ProductViewHolder<br/>
 * 功能: 销售列表视图容器<br/>
 */
public final class ProductViewHolder {

	public ProductViewHolder(ProductListAdapter adapter) {
		this.adapter = adapter;
	}

	final ProductListAdapter adapter;
	TextView nameView;
	TextView priceView;
	TextView couponView;
	TextView amountView;
	TextView couponFeeView;
}
