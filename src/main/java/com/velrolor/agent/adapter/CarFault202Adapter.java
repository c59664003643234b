/*
 * Lists OrderRecord rows as fault entries with two text fields, reusing inflated rows through a
 * CarFault202ViewHolder kept in each row's tag. getView inflates the layout and looks up views
 * only when no convertView is given. Otherwise it takes the cached holder and overwrites both
 * texts, so no state from an earlier row remains. addItems appends and then notifies the list.
 */
package com.velrolor.agent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrolor.agent.R;
import com.velrolor.agent.model.OrderRecord;

import java.util.List;

/** 
 * 类名: CarFault202Adapter<br/> 
 * 功能: 202车辆故障告警适配器<br/>
 */
public final class CarFault202Adapter extends BaseAdapter {
    
    public CarFault202Adapter(Context context, List<OrderRecord> items) {
        this.context = context;
        this.items = items;
    }
    
    /**
     * Appends into the list passed to the constructor, then notifies so the attached list view
     * calls getCount and getView again.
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
        CarFault202ViewHolder holder = null;
        LinearLayout layout = null;
        
        if (convertView != null) {
            layout = (LinearLayout) convertView;
            holder = (CarFault202ViewHolder) layout.getTag();
        }
        else {
            layout = (LinearLayout) View.inflate(context, R.layout.car_fault_202_list_item, null);
            holder = new CarFault202ViewHolder(this);
            holder.codeView = (TextView) layout.findViewById(R.id.car_fault_code);
            holder.dateView = (TextView) layout.findViewById(R.id.car_fault_date);
            layout.setTag(holder);
        }
         
        holder.codeView.setText(item.getCustomerName());
        // The status value is what fills the date view.
        holder.dateView.setText(item.getStatus());

        return layout;
    }
    
    private Context context;
    private List<OrderRecord> items;
}
