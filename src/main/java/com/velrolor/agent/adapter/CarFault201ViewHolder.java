/*
 * Holds the four child views of one fault row, filled when CarFault201Adapter inflates the row and
 * read back on each rebind.
 */
package com.velrolor.agent.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/** 
 * 类名: CarFault201ViewHolder<br/> 
 * 功能: 201车辆故障告警视图容器<br/>
 */
public final class CarFault201ViewHolder {
    
    /**
     * Stored so the holder keeps a back-reference to the adapter that created it.
     */
    public CarFault201ViewHolder(CarFault201Adapter adapter) {
        this.adapter = adapter;
    }
    
    final CarFault201Adapter adapter;
    TextView codeView;
    ImageView highLevelIcon;
    TextView mileageView;
    TextView nameView;
}
