/*
 * Shows a list of OrderRecord rows as fault entries, reusing row views through a
 * CarFault201ViewHolder stored in each row's tag. On first use getView inflates the layout and
 * caches four child views; on reuse it reads them back from the tag. Each bind sets every field
 * again, including text colour and icon visibility, so nothing carries over from a row shown
 * earlier. addItems appends to the list handed to the constructor and then refreshes the view.
 */
package com.velrolor.agent.adapter;

import org.apache.commons.lang3.StringUtils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrolor.agent.R;
import com.velrolor.agent.model.OrderRecord;

import java.util.List;

/** 
 * 类名: CarFault201Adapter<br/> 
 * 功能: 201车辆故障告警适配器<br/>
 */
public final class CarFault201Adapter extends BaseAdapter {
    
    public CarFault201Adapter(Context context, List<OrderRecord> items) {
        this.context = context;
        this.items = items;
    }
    
    /**
     * Appends to the caller's own list object, because the constructor keeps that reference rather
     * than a copy.
     */
    public final void addItems(List<OrderRecord> list) {
        this.items.addAll(list);
        this.notifyDataSetChanged();
    }
    
    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int index) {
        return items.get(index);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        
        OrderRecord item = (OrderRecord) getItem(position);
        CarFault201ViewHolder holder = null;
        LinearLayout layout = null;
        
        if (convertView != null) {
            layout = (LinearLayout) convertView;
            holder = (CarFault201ViewHolder) layout.getTag();
        }
        else {
            layout = (LinearLayout) View.inflate(context, R.layout.car_fault_201_list_item, null);
            holder = new CarFault201ViewHolder(this);
            holder.codeView = (TextView) layout.findViewById(R.id.car_fault_code);
            holder.highLevelIcon = (ImageView) layout.findViewById(R.id.car_fault_high_level);
            holder.mileageView = (TextView) layout.findViewById(R.id.car_fault_mileage);
            holder.nameView = (TextView) layout.findViewById(R.id.car_fault_name);
            layout.setTag(holder);
        }
         
        holder.codeView.setText(item.getCustomerName());
        
        // A level "0" fault gets the red code and the visible icon; other levels get the row's normal
        // colour and a hidden icon, since a recycled row may have shown a high one.
        if (StringUtils.equals(item.getCreateTime(), "0")) {
            holder.codeView.setTextColor(context.getResources().getColor(R.color.red));
            holder.highLevelIcon.setVisibility(View.VISIBLE);
        } else {
            // Uses the mileage view's colour state list as the normal colour, which undoes any red
            // set on a recycled row.
            holder.codeView.setTextColor(holder.mileageView.getTextColors());
            holder.highLevelIcon.setVisibility(View.GONE);
        }
        
        // The mileage value gets a km suffix: for example, a value of 1200 shows as 1200km.
        holder.mileageView.setText(item.getMobile() + "km");
        holder.nameView.setText(item.getAddress());

        return layout;
    }
    
    private Context context;
    private List<OrderRecord> items;
}
