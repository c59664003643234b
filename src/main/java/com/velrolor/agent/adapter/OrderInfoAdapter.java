/*
 * Binds MessageInfo entries to rows that have four texts and a flag icon, reusing rows through an
 * OrderInfoViewHolder in each row's tag. Each bind sets all four texts and the icon's visibility,
 * so a recycled row keeps no values from an earlier entry. addItems only extends the list; the
 * visible rows change once the list view is notified or rebinds.
 */
package com.velrolor.agent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrolor.agent.R;
import com.velrolor.agent.model.MessageInfo;

import java.util.List;

/** 
 * 类名: OrderInfoAdapter<br/> 
 * 功能: 订单信息适配器<br/>
 */
public final class OrderInfoAdapter extends BaseAdapter {
    
    public OrderInfoAdapter(Context context, List<MessageInfo> items) {
        this.context = context;
        this.items = items;
    }
    
    /**
     * Appends to the constructor's list; no notifyDataSetChanged call is made here.
     */
    public final void addItems(List<MessageInfo> list) {
        this.items.addAll(list);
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
        
        MessageInfo item = items.get(position);
        OrderInfoViewHolder holder = null;
        LinearLayout layout = null;
        
        if (convertView != null) {
            layout = (LinearLayout) convertView;
            holder = (OrderInfoViewHolder) layout.getTag();
        }
        else {
            layout = (LinearLayout) View.inflate(context, R.layout.order_info_list_item, null);
            holder = new OrderInfoViewHolder(this);
            holder.newFlagView = (ImageView) layout.findViewById(R.id.new_flag);
            holder.plateView = (TextView) layout.findViewById(R.id.plateNbr);
            holder.timeView = (TextView) layout.findViewById(R.id.createTime);
            holder.staffView = (TextView) layout.findViewById(R.id.workStaff);
            holder.statusView = (TextView) layout.findViewById(R.id.workStatus);
            layout.setTag(holder);
        }
         
        holder.plateView.setText(item.getTitle());
        holder.timeView.setText(item.getContent());
        // An empty sender shows "---" instead of a blank cell.
        holder.staffView.setText(item.getSender().isEmpty() ? "---" : item.getSender());
        holder.statusView.setText(item.getReceiver());
        
        // The icon is shown when isRead() returns true, and otherwise it is removed from the
        // layout with GONE.
        if (item.isRead()) {
            holder.newFlagView.setVisibility(View.VISIBLE);
        }
        else {
            holder.newFlagView.setVisibility(View.GONE);
        }

        return layout;
    }
    
    private Context context;
    private List<MessageInfo> items;
}
