/*
 * Caches one buy row's four child views so BuyProductAdapter and AmountTextWatcher can reach them
 * without repeated findViewById lookups.
 */
package com.velrolor.agent.adapter;

import android.widget.EditText;
import android.widget.TextView;

/** 
 * 类名: BuyProductViewHolder<br/> 
 * 功能: 销售视图容器<br/>
 */
public final class BuyProductViewHolder {
    
    public BuyProductViewHolder(BuyProductAdapter adapter) {
        this.adapter = adapter;
    }
    
    final BuyProductAdapter adapter;
    TextView nameView;
    TextView priceView;
    TextView couponView;
    EditText amountView;
}
