/*
 * Shows five maintenance items for one vehicle, each as an animated progress bar, a percent label
 * and a remaining count. start() puts the VIN into the intent extras; onCreate reads it back and
 * starts MaintenanceLoadTask. showMaintenance fills one item's views, with a colour picked from
 * the percentage.
 */
package com.velrolor.agent.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.velrolor.agent.R;
import com.velrolor.agent.util.ActivityInjector;
import com.velrolor.agent.util.InjectView;
import com.velrolor.agent.widget.HorizontalProgressBarWithNumber;

/**
 * car maintenance information
 */
public class CarMaintenanceInfoActivity extends BaseActivity {
	static final String className = CarMaintenanceInfoActivity.class.getName();
	@InjectView(R.id.common_title_text)
	private TextView titleView;
	private String vin;
	@InjectView(R.id.maintenance_1)
	HorizontalProgressBarWithNumber maintenanceBar1;
	@InjectView(R.id.maintenance_2)
	HorizontalProgressBarWithNumber maintenanceBar2;
	@InjectView(R.id.maintenance_3)
	HorizontalProgressBarWithNumber maintenanceBar3;
	@InjectView(R.id.maintenance_4)
	HorizontalProgressBarWithNumber maintenanceBar4;
	@InjectView(R.id.maintenance_5)
	HorizontalProgressBarWithNumber maintenanceBar5;
	@InjectView(R.id.percent_1)
	TextView percentText1;
	@InjectView(R.id.percent_2)
	TextView percentText2;
	@InjectView(R.id.percent_3)
	TextView percentText3;
	@InjectView(R.id.percent_4)
	TextView percentText4;
	@InjectView(R.id.percent_5)
	TextView percentText5;
	@InjectView(R.id.remain1)
	TextView remainText1;
	@InjectView(R.id.remain2)
	TextView remainText2;
	@InjectView(R.id.remain3)
	TextView remainText3;
	@InjectView(R.id.remain4)
	TextView remainText4;
	@InjectView(R.id.remain5)
	TextView remainText5;
	/**
	 * The "vin" key used here must match the one read in onCreate.
	 */
	public static void start(Context context,String vin) {
		Intent intent=new Intent(context, CarMaintenanceInfoActivity.class);
		Bundle bundle =new Bundle();
		bundle.putString("vin", vin);
		intent.putExtras(bundle);
		context.startActivity(intent);
		
	}
	
	static void showMaintenance(CarMaintenanceInfoActivity activity, int item, int percent, int remain) {
		// For example, percent 60 and remain 3 give "60%" and "3次".
		String percentText = percent + "%";
		String remainText = remain + "次";
		int color;
		// Colour bands: under 25 red, 25 to 49 orange, 50 to 74 green, 75 and up blue. So 60 gives
		// green, and a negative percent gives red.
		if (percent < 25) {
			color = activity.getResources().getColor(R.color.red);
		} else if (percent < 50) {
			color = activity.getResources().getColor(R.color.orange);
		} else if (percent < 75) {
			color = activity.getResources().getColor(R.color.green);
		} else {
			color = activity.getResources().getColor(R.color.blue);
		}
		// item number -> bar on screen: 1->5, 2->1, 3->4, 4->2, 5->3
		switch (item) {
		case 1:
			activity.maintenanceBar5.setReachedBarColor(color);
			new ProgressAnimTask(activity, activity.maintenanceBar5, percent, 0).execute();
			activity.percentText5.setText(percentText);
			activity.percentText5.setTextColor(color);
			activity.remainText5.setText(remainText);
			break;
		case 2:
			activity.maintenanceBar1.setReachedBarColor(color);
			new ProgressAnimTask(activity, activity.maintenanceBar1, percent, 0).execute();
			activity.percentText1.setText(percentText);
			activity.percentText1.setTextColor(color);
			activity.remainText1.setText(remainText);
			break;
		case 3:
			activity.maintenanceBar4.setReachedBarColor(color);
			new ProgressAnimTask(activity, activity.maintenanceBar4, percent, 0).execute();
			activity.percentText4.setText(percentText);
			activity.percentText4.setTextColor(color);
			activity.remainText4.setText(remainText);
			break;
		case 4:
			activity.maintenanceBar2.setReachedBarColor(color);
			new ProgressAnimTask(activity, activity.maintenanceBar2, percent, 0).execute();
			activity.percentText2.setText(percentText);
			activity.percentText2.setTextColor(color);
			activity.remainText2.setText(remainText);
			break;
		case 5:
			activity.maintenanceBar3.setReachedBarColor(color);
			new ProgressAnimTask(activity, activity.maintenanceBar3, percent, 0).execute();
			activity.percentText3.setText(percentText);
			activity.percentText3.setTextColor(color);
			activity.remainText3.setText(remainText);
			break;
		// Item numbers outside 1 to 5 change nothing on screen; the colour is looked up and then
		// dropped.
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_maintenance_info);
		
		ActivityInjector.of(this).inject();
		titleView.setText(R.string.car_maintenance_detail_title);
		// This needs the extras bundle set by start(); if the activity was started without any
		// extras, getExtras returns null.
		Bundle extras =getIntent().getExtras();
		vin=extras.getString("vin");
		
		new MaintenanceLoadTask(this,this,vin).execute();
	}

}
