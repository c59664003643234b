/*
 * Shows a single fault record whose fields arrive as five string extras; nothing is loaded over
 * the network. launch writes the extras and onCreate reads them back under the same keys and
 * copies them into the views.
 */
package com.velrolor.agent.activity;

import org.apache.commons.lang3.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrolor.agent.R;
import com.velrolor.agent.util.ActivityInjector;
import com.velrolor.agent.util.InjectView;

/**
 * Activity---车控故障详情页面
 * 
 */
public class FaultDetailActivity extends BaseActivity {

	@InjectView(R.id.common_title_text)
	private TextView titleText;
	@InjectView(R.id.car_fault_detail_license_num)
	private TextView plateNbrText;
	@InjectView(R.id.car_fault_detail_code)
	private TextView faultCodeText;
	@InjectView(R.id.car_fault_detail_high_level)
	private ImageView highLevelIcon;
	@InjectView(R.id.car_fault_detail_date)
	private TextView createTimeText;
	@InjectView(R.id.car_fault_detail_desc)
	private TextView descriptionText;

	// 车控故障详情页面
	public static void launch(Context ctx, String plateNbr, String faultCode, String faultLevel,
			String createTime, String description) {
		Intent i = new Intent(ctx, FaultDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("plateNbr", plateNbr);
		bundle.putString("faultCode", faultCode);
		bundle.putString("faultLevel", faultLevel);
		bundle.putString("createTime", createTime);
		bundle.putString("description", description);
		i.putExtras(bundle);
		ctx.startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fault_detail);
		ActivityInjector.of(this).inject();
		titleText.setText(R.string.car_fault_detail_title);
		// getExtras is null for an Intent with no extras, so opening this screen other than
		// through launch throws a NullPointerException below.
		Bundle bundle = getIntent().getExtras();
		plateNbrText.setText(bundle.getString("plateNbr"));
		faultCodeText.setText(bundle.getString("faultCode"));
		// Only a fault level of exactly "0" turns the code red and shows the icon; any other
		// value, null included, leaves both as the layout defines them, because StringUtils.equals
		// accepts null.
		if (StringUtils.equals("0", bundle.getString("faultLevel"))) {
			faultCodeText.setTextColor(getResources().getColor(R.color.red));
			highLevelIcon.setVisibility(View.VISIBLE);
		}
		createTimeText.setText(bundle.getString("createTime"));
		descriptionText.setText(bundle.getString("description"));
	}
}
