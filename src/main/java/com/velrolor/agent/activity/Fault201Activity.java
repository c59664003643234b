/*
 * Lists the fault records of one vehicle identified by the plate number, VIN and brand in the
 * launching Intent. onCreate binds a CarFault201Adapter to the faults list, turns load-more off
 * and starts a Fault201PageTask for the first page. Pull-to-refresh and load-more both go through
 * a Fault201RefreshTask with a flag that says which one it is, and finishLoading takes the same
 * flag to stop the matching indicator. Item taps go to a Fault201ItemClickListener, and launch
 * writes the three extras that onCreate reads back.
 */
package com.velrolor.agent.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.velrolor.agent.R;
import com.velrolor.agent.adapter.CarFault201Adapter;
import com.velrolor.agent.model.OrderRecord;
import com.velrolor.agent.service.VehicleApi;
import com.velrolor.agent.util.ActivityInjector;
import com.velrolor.agent.util.DateUtils;
import com.velrolor.agent.util.InjectView;
import com.velrolor.agent.widget.list.OnListRefreshListener;
import com.velrolor.agent.widget.list.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Activity---带故障码汽车列表页面<201>
 * 
 */
public class Fault201Activity extends BaseActivity implements OnListRefreshListener {
	static final String TAG = Fault201Activity.class.getSimpleName();
	@InjectView(R.id.common_title_text)
	private TextView titleText;
	@InjectView(R.id.car_control_fault_license_number)
	private TextView licenseNumberText;
	@InjectView(R.id.car_fault_201_list)
	XListView faultList;
	CarFault201Adapter faultAdapter;
	String plateNbr;
	String vin;
	String carBrand;
	List<OrderRecord> faults = new ArrayList<OrderRecord>();
	int pageIndex = 1;
	VehicleApi presenter = new VehicleApi();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_fault_201);
		ActivityInjector.of(this).inject();
		// Like the other screens, this expects the extras written by launch; an Intent without any
		// makes bundle null.
		Bundle bundle = getIntent().getExtras();
		plateNbr = bundle.getString("plateNbr");
		vin = bundle.getString("vin");
		carBrand = bundle.getString("carBrand");
		titleText.setText(R.string.car_control_fault_title);
		licenseNumberText.setText(plateNbr);
		faultList.setLoadMoreEnabled(false);
		faultAdapter = new CarFault201Adapter(this, faults);
		faultList.setAdapter(faultAdapter);
		faultList.setRefreshListener(this);
		faultList.setOnItemClickListener(new Fault201ItemClickListener(this));
		new Fault201PageTask(this, this).execute();
	}

	// 结束刷新或加载更多
	static void finishLoading(Fault201Activity activity, boolean refresh) {
		if (refresh) {
			activity.faultList.stopRefresh();
			DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss");
			activity.faultList.updateRefreshTime();
		} else {
			activity.faultList.stopLoadMore();
		}
	}

	@Override
	public final void onRefresh() {
		// true marks this as a refresh, so finishLoading takes its refresh branch.
		new Fault201RefreshTask(this, true).execute();
	}

	@Override
	public final void onLoadMore() {
		// false marks a load-more, so only the load-more indicator is stopped afterwards.
		new Fault201RefreshTask(this, false).execute();
	}

	// 加载活动页面
	public static void launch(Context ctx, String plateNbr, String vin, String carBrand) {
		Intent i = new Intent(ctx, Fault201Activity.class);
		Bundle bundle = new Bundle();
		bundle.putString("plateNbr", plateNbr);
		bundle.putString("vin", vin);
		bundle.putString("carBrand", carBrand);
		i.putExtras(bundle);
		ctx.startActivity(i);
	}
}
