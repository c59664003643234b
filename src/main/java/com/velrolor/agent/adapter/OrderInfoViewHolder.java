/*
 * Caches the flag icon and four text views of one order row so OrderInfoAdapter can rebind reused
 * rows without lookups.
 */
package com.velrolor.agent.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/** 
 * 类名: OrderInfoViewHolder<br/> 
 * 功能: 订单信息视图容器<br/>
 */
public final class OrderInfoViewHolder {
    
    public OrderInfoViewHolder(OrderInfoAdapter adapter) {
        this.adapter = adapter;
    }
    
    final OrderInfoAdapter adapter;
    ImageView newFlagView;
    TextView plateView;
    TextView timeView;
    TextView staffView;
    TextView statusView;
}
