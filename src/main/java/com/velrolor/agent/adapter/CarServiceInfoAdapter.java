/*
 * Binds ItemSettings entries to rows that have a text label, two status icons and a staff text,
 * reusing rows through a CarServiceInfoViewHolder in each row's tag. The enabled and locked flags
 * switch the two icons between visible and invisible, and an empty code falls back to a dash
 * placeholder. Every branch sets a value, so a recycled row loses whatever the previous entry
 * showed.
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
import com.velrolor.agent.model.ItemSettings;

import java.util.List;

/** 
 * 类名: CarServiceInfoAdapter<br/> 
 * 功能: 车辆服务信息适配器<br/>
 */
public final class CarServiceInfoAdapter extends BaseAdapter {
    
    public CarServiceInfoAdapter(Context context, List<ItemSettings> items) {
        this.context = context;
        this.items = items;
    }
    
    /**
     * Appends to the constructor's list and notifies, so the list view asks for getCount and
     * getView again.
     */
    public final void addItems(List<ItemSettings> list) {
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
        
        ItemSettings item = items.get(position);
        CarServiceInfoViewHolder holder = null;
        LinearLayout layout = null;
        
        if (convertView != null) {
            layout = (LinearLayout) convertView;
            holder = (CarServiceInfoViewHolder) layout.getTag();
        }
        else {
            layout = (LinearLayout) View.inflate(context, R.layout.customer_service_info_list_item, null);
            holder = new CarServiceInfoViewHolder(this);
            holder.licenseView = (TextView) layout.findViewById(R.id.license_number);
            holder.faultIcon = (ImageView) layout.findViewById(R.id.is_fault);
            holder.maintenanceIcon = (ImageView) layout.findViewById(R.id.is_maintenance);
            holder.staffView = (TextView) layout.findViewById(R.id.staff);
            layout.setTag(holder);
        }
        
        holder.licenseView.setText(item.getName());
        
        // INVISIBLE rather than GONE keeps the icon's space, so the row layout stays the same
        // whether or not the flag is set.
        if (item.isEnabled()) {
            holder.faultIcon.setVisibility(View.VISIBLE);
        }
        else {
            holder.faultIcon.setVisibility(View.INVISIBLE);
        }
        
        // The locked flag drives the second icon in the same way, independently of the enabled
        // flag.
        if (item.isLocked()) {
            holder.maintenanceIcon.setVisibility(View.VISIBLE);
        }
        else {
            holder.maintenanceIcon.setVisibility(View.INVISIBLE);
        }
        
        // When StringUtils.isEmpty(item.getCode()) is true, a dash placeholder is shown instead of the code.
        if (StringUtils.isEmpty(item.getCode())) {
            holder.staffView.setText("———");
        }
        else {
            holder.staffView.setText(item.getCode());
        }

        return layout;
    }
    
    private Context context;
    private List<ItemSettings> items;
}
