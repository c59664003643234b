/*
 * Shows one customer's details and fault counts for the vehicle picked in CustomerServiceActivity,
 * whose work item name supplies the VIN. onCreateView starts CustomerInfoTask, which fills the
 * text views, plateNumber and carBrand, and then chains FaultCountTask for the 201 and 202 totals.
 * Taps on the four layouts either confirm a phone call or open the fault and maintenance screens
 * with whatever values have loaded so far.
 */
package com.velrolor.agent.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.apache.commons.lang3.StringUtils;

import com.velrolor.agent.R;
import com.velrolor.agent.activity.CarMaintenanceInfoActivity;
import com.velrolor.agent.activity.CustomerServiceActivity;
import com.velrolor.agent.activity.Fault201Activity;
import com.velrolor.agent.activity.Fault202Activity;
import com.velrolor.agent.service.VehicleApi;
import com.velrolor.agent.util.InjectView;
import com.velrolor.agent.util.ViewInjector;
import com.velrolor.agent.widget.AlertDialog;

public class CustomerDetailFragment extends Fragment implements View.OnClickListener {

    static final String TAG = CustomerDetailFragment.class.getSimpleName();

    @InjectView(R.id.customer_info_layout)
    private LinearLayout customerInfoLayout; // 客户信息layout
    @InjectView(R.id.phone_textview)
    TextView phoneText; // 客户手机号

    @InjectView(R.id.username_textview)
    TextView nameText; // 客户姓名

    @InjectView(R.id.user_regdate_textview)
    TextView userRegDateText; // 客户注册时间
    @InjectView(R.id.car_regdate_textview)
    TextView carRegDateText; // 车辆注册时间

    @InjectView(R.id.fault_201_layout)
    private LinearLayout fault201Layout; // 201故障layout
    @InjectView(R.id.fault_201_total)
    TextView fault201Total; // 201故障数量
    @InjectView(R.id.fault_202_layout)
    private LinearLayout fault202Layout; // 202故障layout
    @InjectView(R.id.fault_202_total)
    TextView fault202Total; // 202故障数量
    @InjectView(R.id.maintenance_info_layout)
    private LinearLayout maintenanceLayout; // 维修保养layout

    /**
     * Package-private so the two tasks in this package can read and write it; carBrand and
     * plateNumber stay null until CustomerInfoTask succeeds.
     */
    String vin;
    String carBrand;
    String plateNumber;

    /**
     * Read by CustomerInfoTask on its background thread to look the customer up by VIN.
     */
    VehicleApi customerModel = new VehicleApi();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_work_0, container,
                false);
        // Because of this cast, the fragment only works inside CustomerServiceActivity; any other
        // host throws ClassCastException here.
        CustomerServiceActivity activity = (CustomerServiceActivity) getActivity();
        vin = activity.getWorkItem().getName();
        // Fills the @InjectView fields from rootView; it must run before the setOnClickListener
        // calls below, which would otherwise hit null layouts.
        new ViewInjector(this, rootView).inject();
        rootView.findViewById(R.id.work_btn_1).setOnClickListener(activity);
        activity.initAfterFrameLayoutCreated(rootView);
        // Starts the asynchronous load after injection, so its onPostExecute can write to the
        // views.
        new CustomerInfoTask(this, getActivity(), vin).execute();
        customerInfoLayout.setOnClickListener(this);
        fault202Layout.setOnClickListener(this);
        fault201Layout.setOnClickListener(this);
        maintenanceLayout.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.customer_info_layout: {
            // The number comes from the text view that CustomerInfoTask fills, so no call is
            // offered before that load succeeds.
            final String phone = phoneText.getText().toString();
            if (StringUtils.isNotBlank(phone)) {
                final AlertDialog dialog = new AlertDialog(getActivity(), false);
                dialog.setTitle("");
                dialog.setContent("是否拨打电话：" + phone);
                dialog.setPositiveButton("");
                dialog.setNegativeButton("");
                dialog.setListener(new CallConfirmListener(this, dialog, phone));
                dialog.show();
            }
            break;
        }
        case R.id.fault_201_layout: {
            // If tapped before CustomerInfoTask completes, plateNumber and carBrand are still null
            // and are passed on as such.
            Fault201Activity
                    .launch(getActivity(), plateNumber, vin, carBrand);
            break;
        }
        case R.id.fault_202_layout: {
            Fault202Activity.launch(getActivity(), plateNumber, vin);
            break;
        }
        case R.id.maintenance_info_layout: {
            CarMaintenanceInfoActivity.start(getActivity(), vin);
            break;
        }
        }
    }
}
