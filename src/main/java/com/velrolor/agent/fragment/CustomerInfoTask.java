/*
 * Fetches a customer's record by VIN off the UI thread, copies it into CustomerDetailFragment's
 * views and fields, and then starts FaultCountTask, so the counts are requested only after
 * carBrand is set. Any failure in the lookup becomes a null result, and a null result shows a
 * toast instead.
 */
package com.velrolor.agent.fragment;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.agent.model.CustomerInfo;
import com.velrolor.agent.util.AppLog;
import com.velrolor.agent.widget.LoadingTask;

/**
 * 获取客户个人信息
 * 
 */
final class CustomerInfoTask extends LoadingTask {
    final CustomerDetailFragment fragment;
    private final String vin;

    /**
     * @param context 显示Loading提示的上下文附件
     * @param vin 车架号
     */
    CustomerInfoTask(CustomerDetailFragment fragment, Context context,
            String vin) {
        super(context);
        this.fragment = fragment;
        this.vin = vin;
    }

    /**
     * Any exception is logged and swallowed, so onPostExecute gets null whenever the lookup
     * throws.
     */
    private CustomerInfo loadCustomerInfo() {
        CustomerInfo item = null;
        try {
            item = this.fragment.customerModel.getCustomerByVin(vin);
        } catch (Exception e) {
            AppLog.debug(CustomerDetailFragment.TAG, e.getMessage());
        }
        return item;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return loadCustomerInfo();
    }

    @Override
    protected final void onPostExecute(Object result) {
        CustomerInfo item = (CustomerInfo) result;
        super.onPostExecute(item);

        if (item == null) {
            Toast.makeText(this.fragment.getActivity(), "",
                    Toast.LENGTH_SHORT).show();
        } else {
            // Copies six getters in turn: four go into the text views, and getBankName and
            // getBankAccount go into plateNumber and carBrand, which the fault screens and
            // FaultCountTask read.
            this.fragment.phoneText.setText(item.getAddress());
            this.fragment.nameText.setText(item.getPhone());
            this.fragment.userRegDateText.setText(item.getSource());
            this.fragment.carRegDateText.setText(item.getLevel());
            this.fragment.plateNumber = item.getBankName();
            this.fragment.carBrand = item.getBankAccount();
            // 加载工单统计
            new FaultCountTask(this.fragment).execute();
        }
    }

}
