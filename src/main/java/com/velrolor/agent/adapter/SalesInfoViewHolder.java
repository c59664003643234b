/*
 * Caches the three text views of one sales row, so recycled rows skip findViewById; owner is the
 * adapter that created the holder.
 */
package com.velrolor.agent.adapter;

import android.widget.TextView;

/**
 * viewholder of sales list
 */
public final class SalesInfoViewHolder {
	
	final SalesInfoAdapter owner;

	public SalesInfoViewHolder(SalesInfoAdapter owner) {
		super();
		this.owner = owner;
	}

	/* 以下对应viwholder的实体 */
	/** carNoView：车牌号，staffView：员工，salesView：销售额 */
	TextView carNoView, salesView, staffView;
}
