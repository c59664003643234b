/*
 * Caches one service row's label, its fault and maintenance icons, and its staff text so
 * CarServiceInfoAdapter can rebind reused rows.
 */
package com.velrolor.agent.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/** 
 * 类名: CarServiceInfoViewHolder<br/> 
 * 功能: 车辆视图容器<br/>
 */
public final class CarServiceInfoViewHolder {
    
    public CarServiceInfoViewHolder(CarServiceInfoAdapter adapter) {
        this.adapter = adapter;
    }
    
    final CarServiceInfoAdapter adapter;
    TextView licenseView;
    ImageView faultIcon;
    ImageView maintenanceIcon;
    TextView staffView;
}
