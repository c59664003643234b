/*
 * Caches the two text views of one fault row so CarFault202Adapter can rebind it without repeated
 * lookups.
 */
package com.velrolor.agent.adapter;

import android.widget.TextView;

/** 
 * 类名: CarFault202ViewHolder<br/> 
 * 功能: 202车辆故障告警视图容器<br/>
 */
public final class CarFault202ViewHolder {
    
    public CarFault202ViewHolder(CarFault202Adapter adapter) {
        this.adapter = adapter;
    }
    
    final CarFault202Adapter adapter;
    TextView codeView;
    TextView dateView;
}
