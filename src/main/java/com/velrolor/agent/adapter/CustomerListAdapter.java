/*
 * Shows CustomerInfo entries in a row of three texts, reusing rows through a CustomerViewHolder
 * kept in the row tag. clear and addItems both change the list object passed to the constructor
 * and then notify. Calling clear and then addItems therefore replaces the shown contents.
 */
package com.velrolor.agent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrolor.agent.R;
import com.velrolor.agent.model.CustomerInfo;

import java.util.List;

/** 
 * 类名: CustomerListAdapter<br/> 
 * 功能: 客户列表适配器<br/>
 */
public final class CustomerListAdapter extends BaseAdapter {

    private Context context;
    private List<CustomerInfo> items;

    public CustomerListAdapter(Context context, List<CustomerInfo> items) {
        this.context = context;
        this.items = items;
    }
    
    /**
     * This also empties the caller's list, because the adapter keeps the same reference.
     */
    public final void clear() {
        this.items.clear();
        this.notifyDataSetChanged();
    }
    
    public final void addItems(List<CustomerInfo> list) {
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
        CustomerInfo item = (CustomerInfo) getItem(position);
        CustomerViewHolder holder = null;
        LinearLayout layout = null;
        if (convertView != null) {
            layout = (LinearLayout) convertView;
            holder = (CustomerViewHolder) layout.getTag();
        } else {
            layout = (LinearLayout) View.inflate(context, R.layout.customer_list_item, null);
            holder = new CustomerViewHolder(this);
            holder.nameView = (TextView) layout.findViewById(R.id.left_top_text_view);
            holder.infoView = (TextView) layout.findViewById(R.id.right_top_text_view);
            holder.countView = (TextView) layout.findViewById(R.id.bottom_text_view);
            layout.setTag(holder);
        }
        holder.nameView.setText(item.getBankName());
        holder.infoView.setText(item.getLevel());
        // Joins company and remark with one space. String concatenation renders a null part as the
        // text null, so company A with a null remark gives "A null".
        holder.countView.setText(item.getCompany() + " " + item.getRemark());
        return layout;
    }
}
