/*
 * Lists the fault records of one vehicle identified by the plate number and VIN from the launching
 * Intent. onCreate binds a CarFault202Adapter to the faults list, turns load-more off and runs a
 * Fault202PageTask for the first page. Both list gestures start a Fault202RefreshTask, and a
 * boolean tells refresh from load-more; finishLoading takes that same boolean to decide which
 * indicator to stop. Unlike the 201 list, no item click listener is set, and launch needs no
 * brand.
 */
package com.velrolor.agent.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.velrolor.agent.R;
import com.velrolor.agent.adapter.CarFault202Adapter;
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
 * Activity---带故障码汽车列表页面<202>
 * 
 */
public class Fault202Activity extends BaseActivity implements OnListRefreshListener {
	static final String TAG = Fault202Activity.class.getName();
	@InjectView(R.id.common_title_text)
	private TextView titleText;
	@InjectView(R.id.car_fault_license_number)
	private TextView licenseNumberText;
	@InjectView(R.id.car_fault_202_list)
	XListView faultList;
	CarFault202Adapter faultAdapter;
	private String plateNbr;
	String vin;
	List<OrderRecord> faults = new ArrayList<OrderRecord>();
	int pageIndex = 1;
	VehicleApi presenter = new VehicleApi();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_fault_202);
		ActivityInjector.of(this).inject();
		// The VIN and plate number come only from the extras written by launch.
		Bundle bundle = getIntent().getExtras();
		vin = bundle.getString("vin");
		plateNbr = bundle.getString("plateNbr");
		titleText.setText(R.string.car_fault_title);
		licenseNumberText.setText(plateNbr);
		faultList.setLoadMoreEnabled(false);
		faultAdapter = new CarFault202Adapter(this, faults);
		faultList.setAdapter(faultAdapter);
		faultList.setRefreshListener(this);
		new Fault202PageTask(this, this).execute();
	}

	// 结束刷新或加载更多
	static void finishLoading(Fault202Activity activity, boolean refresh) {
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
		// The true flag routes the finish through finishLoading's refresh branch.
		new Fault202RefreshTask(this, true).execute();
	}

	@Override
	public final void onLoadMore() {
		new Fault202RefreshTask(this, false).execute();
	}

	// 加载活动页面
	public static void launch(Context ctx, String plateNbr, String vin) {
		Intent i = new Intent(ctx, Fault202Activity.class);
		Bundle bundle = new Bundle();
		bundle.putString("plateNbr", plateNbr);
		bundle.putString("vin", vin);
		i.putExtras(bundle);
		ctx.startActivity(i);
	}
}
