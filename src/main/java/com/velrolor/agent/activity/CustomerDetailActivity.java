/*
 * Shows one customer's vehicle and contact details, all taken from the launching Intent's extras,
 * and sends taps on its sections to other screens or dialogs. launch packs ten string extras under
 * fixed keys and onCreate reads the same keys back, so a key renamed on one side only leaves that
 * field null. After the text views are filled, onCreate starts a CustomerCountTask and attaches
 * the single onClick switch to every clickable view. loadCustomer is the entry point when only a
 * customer number is known; it passes the lookup to a CustomerLoadTask instead of opening this
 * screen itself.
 */
package com.velrolor.agent.activity;

import org.apache.commons.lang3.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrolor.agent.R;
import com.velrolor.agent.service.VehicleApi;
import com.velrolor.agent.util.ActivityInjector;
import com.velrolor.agent.util.InjectView;
import com.velrolor.agent.widget.AlertDialog;
import com.velrolor.agent.widget.GivenNumDialog;

/**
 * Activity---客户详情
 * 
 */
public class CustomerDetailActivity extends BaseActivity implements View.OnClickListener {
	final static String TAG = CustomerDetailActivity.class.getSimpleName();
	@InjectView(R.id.common_title_text)
	private TextView titleText;
	@InjectView(R.id.car_info)
	private TextView carInfoText;
	@InjectView(R.id.customer_info_layout)
	private LinearLayout customerInfoLayout;
	@InjectView(R.id.phone_textview)
	private TextView phoneText;
	@InjectView(R.id.username_textview)
	private TextView usernameText;
	@InjectView(R.id.user_regdate_textview)
	private TextView userRegDateText;
	@InjectView(R.id.car_regdate_textview)
	private TextView carRegDateText;
	@InjectView(R.id.fault_201_layout)
	private LinearLayout fault201Layout;
	/**
	 * fault201Total and fault202Total, like vin, carBrand, userNbr and presenter, are
	 * package-private, so other classes in this package can reach them directly.
	 */
	@InjectView(R.id.fault_201_total)
	TextView fault201Total;
	@InjectView(R.id.fault_202_layout)
	private LinearLayout fault202Layout;
	@InjectView(R.id.fault_202_total)
	TextView fault202Total;
	@InjectView(R.id.maintenance_info_layout)
	private LinearLayout maintenanceInfoLayout;
	@InjectView(R.id.given_button)
	private Button givenButton;
	String vin;
	private String plateNbr;
	String carBrand;
	private String brandName;
	private String carModel;
	private String modelName;
	String userNbr;
	private String userName;
	private String vipTime;
	private String regDate;
	VehicleApi presenter = new VehicleApi();

	/**
	 * Starts the load task and returns at once; it never opens this activity itself.
	 */
	public static void loadCustomer(final Context ctx, String customNum) {
		new CustomerLoadTask(ctx, customNum, ctx).execute();
	}

	/**
	 * Every argument is stored as-is under its own key, null included, and onCreate reads each key
	 * back.
	 */
	public static void launch(final Context ctx, String vin, String plateNbr, String carBrand,
			String brandName, String carModel, String modelName, String userNbr,
			String userName, String vipTime, String regDate) {
		Intent i = new Intent(ctx, CustomerDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("vin", vin);
		bundle.putString("plateNbr", plateNbr);// 车牌号码
		bundle.putString("carBrand", carBrand);
		bundle.putString("brandName", brandName);
		bundle.putString("carModel", carModel);// 车型代码
		bundle.putString("modelName", modelName);// 车型名称
		bundle.putString("userNbr", userNbr);// 用户手机号
		bundle.putString("userName", userName);
		bundle.putString("vipTime", vipTime);// 用户注册时间
		bundle.putString("regDate", regDate);
		i.putExtras(bundle);
		ctx.startActivity(i);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.customer_info_layout:
			// The dial prompt uses the text currently shown in the phone view, which onCreate set
			// from userNbr; blank or whitespace-only text shows no dialog at all.
			final String userMobile = phoneText.getText().toString();
			if (StringUtils.isNotBlank(userMobile)) {
				// CallConfirmHandler receives the dialog and the number so it can act on whichever
				// button is pressed.
				AlertDialog customerInfoConfirmDialog = new AlertDialog(this, false);
				customerInfoConfirmDialog.setTitle("提示");
				customerInfoConfirmDialog.setContent("是否拨打电话：" + userMobile);
				customerInfoConfirmDialog.setPositiveButton("确认");
				customerInfoConfirmDialog.setNegativeButton("取消");
				customerInfoConfirmDialog.setListener(new CallConfirmHandler(this,
						customerInfoConfirmDialog, userMobile));
				customerInfoConfirmDialog.show();
			}
			break;
		case R.id.fault_202_layout:
			// Both fault screens are keyed by plate number and VIN; only the 201 screen also needs
			// carBrand.
			Fault202Activity.launch(this, plateNbr, vin);
			break;
		case R.id.fault_201_layout:
			Fault201Activity.launch(this, plateNbr, vin, carBrand);
			break;
		case R.id.maintenance_info_layout:
			CarMaintenanceInfoActivity.start(this, vin);
			break;
		case R.id.given_button:
			// A new dialog is built on every tap, and GiftFeeDialogHandler gets both the activity
			// and that dialog to handle its buttons.
			GivenNumDialog givenNumDialog = new GivenNumDialog(this);
			givenNumDialog.setTitle("赠送金额");
			givenNumDialog.setPositiveButton("确认");
			givenNumDialog.setNegativeButton("取消");
			givenNumDialog.setListener(new GiftFeeDialogHandler(this, givenNumDialog));
			givenNumDialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_detail);
		ActivityInjector.of(this).inject();
		// getExtras returns null when the Intent carries no extras, so starting this screen
		// without going through launch fails with a NullPointerException on the next line.
		Bundle bundle = getIntent().getExtras();
		vin = bundle.getString("vin");
		plateNbr = bundle.getString("plateNbr");// 车牌号码
		carBrand = bundle.getString("carBrand");
		brandName = bundle.getString("brandName");
		carModel = bundle.getString("carModel");// 车型代码
		modelName = bundle.getString("modelName");// 车型名称
		userNbr = bundle.getString("userNbr");// 用户手机号
		userName = bundle.getString("userName");
		vipTime = bundle.getString("vipTime");// 用户注册时间
		regDate = bundle.getString("regDate");
		titleText.setText(plateNbr);
		carInfoText.setText(modelName);
		phoneText.setText(userNbr);
		usernameText.setText(userName);
		userRegDateText.setText(vipTime);
		carRegDateText.setText(regDate);
		// Started only after every field has been copied from the extras.
		new CustomerCountTask(this, this).execute();
		// All five clickable views share the one onClick switch above.
		customerInfoLayout.setOnClickListener(this);
		fault202Layout.setOnClickListener(this);
		fault201Layout.setOnClickListener(this);
		maintenanceInfoLayout.setOnClickListener(this);
		givenButton.setOnClickListener(this);
	}
}
