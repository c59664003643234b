/*
 * Caches the three text views of one customer row so CustomerListAdapter can reuse them on each
 * rebind.
 */
package com.velrolor.agent.adapter;

import android.widget.TextView;

/** 
 * 类名: CustomerViewHolder<br/> 
 * 功能: 客户列表视图容器<br/>
 */
public final class CustomerViewHolder {
    
    public CustomerViewHolder(CustomerListAdapter adapter) {
        this.adapter = adapter;
    }
    
    final CustomerListAdapter adapter;
    TextView nameView;
    TextView infoView;
    TextView countView;
}
