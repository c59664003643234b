package com.velrolor.agent.adapter;

import android.widget.TextView;

/**
 * 类名: DialogListViewHolder<br/>
 * 功能: 弹出框列表视图容器<br/>
 */
public final class DialogListViewHolder {

	/**
	 * Caches the single text view of a dialog list row.
	 */
	public DialogListViewHolder(DialogListAdapter adapter) {
		this.adapter = adapter;
	}// end constructor

	final DialogListAdapter adapter;
	TextView textView;
}// end class
