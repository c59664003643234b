/*
 * Collects a VIN, phone number, plate, car type and an optional coupon amount to activate a
 * vehicle. onCreate turns the coupon switch on and wires listeners that receive this activity.
 * validateAndSubmit checks the fields in a fixed order and either toasts the first problem or
 * starts ActivateTask. The brand and type maps and the catalog API object are package-visible
 * fields for the helper classes to read and fill.
 */
package com.velrolor.agent.activity;

import org.apache.commons.lang3.StringUtils;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrolor.agent.R;
import com.velrolor.agent.service.CarCatalogApi;
import com.velrolor.agent.util.ActivityInjector;
import com.velrolor.agent.util.InjectView;
import com.velrolor.agent.widget.switchbutton.SwitchButton;

import java.util.LinkedHashMap;
import java.util.regex.Pattern;

/**
 * activate page
 */
public class ActivateActivity extends BaseActivity {
	
	static final String TAG = ActivateActivity.class.getSimpleName();
	
	@InjectView(R.id.common_title_text)
	private TextView titleView;
	@InjectView(R.id.vin_num)
	EditText vinInput;
	@InjectView(R.id.phone_num)
	EditText phoneInput;
	@InjectView(R.id.car_num)
	EditText carNumInput;
	@InjectView(R.id.car_typ)
	TextView carTypeView;
	@InjectView(R.id.money_num)
	EditText moneyInput;
	@InjectView(R.id.active_submit)
	private Button submitButton;
	@InjectView(R.id.active_presents_linearyourt)
	LinearLayout presentsLayout;
	@InjectView(R.id.is_coupon)
	SwitchButton couponSwitch;
	@InjectView(R.id.is_coupon_layout)
	LinearLayout couponLayout;
	
	static void showCarTypePicker(ActivateActivity activity) {
		new RegionLoadTask(activity, activity).execute();
	}
	
	// 是否是数字
	private static boolean isNumeric(String str) {
		// Long.parseLong decides this: "12" and "-3" pass, while "1.5", "" and values beyond the
		// long range fail.
		boolean flag = false;
		try {
			Long.parseLong(str);
			flag = true;
		} catch (NumberFormatException e) {
		}
		return flag;
	}
	
	public final void validateAndSubmit() {
		String vin = vinInput.getText().toString();
		String phone = phoneInput.getText().toString();
		String carNum = carNumInput.getText().toString();
		String carType = carTypeView.getText().toString();
		boolean isCoupon = couponSwitch.isChecked();
		String money = moneyInput.getText().toString();
		
		String toastText = null;
		
		// Only the first failing check sets the message. For example, a 16-character VIN gives the
		// 17-digit message, and the phone is not looked at.
		if(StringUtils.isEmpty(vin)) {
			toastText = "请先填写VIN码";
		} else if(17 != vin.length()) {
			toastText = "请填写17位的VIN码";
		} else if(StringUtils.isEmpty(phone)) {
			toastText = "请先填写手机号";
		} else if(11 != phone.length()) {
			toastText = "请填写11位手机号";
		} else if(!Pattern.compile("^[1][3,4,5,8][0-9]{9}$").matcher(phone).matches()) {
			toastText = "请填写正确的手机号";
		} else if(StringUtils.isEmpty(carNum)) {
			toastText = "请先填写车牌号";
		} else if(7 != carNum.length()) {
			toastText = "请填写7位车牌号";
		} else if(StringUtils.isEmpty(carType)) {
			toastText = "请选择车型号";
		} else if(isCoupon) {
			if(StringUtils.isEmpty(money)) {
				toastText = "请先填写送券金额";
			} else if(!isNumeric(money)) {
				toastText = "请正确填写送券金额";
			} else if(0 > Long.parseLong(money)) {
				toastText = "送券金额不能小于0";
			}
		}
		
		if(!StringUtils.isEmpty(toastText)) {
			Toast.makeText(this, toastText, Toast.LENGTH_SHORT).show();
		} else {
			new ActivateTask(this, this, vin, phone, carNum, money).execute();
		}
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate);
        
        ActivityInjector.of(this).inject();
		
		titleView.setText(R.string.activate_title);
		
		// The switch starts on, so the coupon amount is required by default.
		couponSwitch.setChecked(true);
		
		// car type
		carTypeView.setOnClickListener(new ActivateSubmitListener(this));
		// 激活
		submitButton.setOnClickListener(new ActivateClickListener(this));
		// 是否有优惠劵的按钮
		couponSwitch.setOnCheckedChangeListener(new PlateCheckedListener(this));
		
    }
    
    /* 以下是成员变量 */
    String carBrand, carModel;
    CarCatalogApi activateModel = new CarCatalogApi();
    /**
     * LinkedHashMap keeps insertion order, so entries come back in the order they were added.
     */
    LinkedHashMap<String, String> carBrands = new LinkedHashMap<String, String>();
    LinkedHashMap<String, LinkedHashMap<String, String>> carTypes = new LinkedHashMap<String, LinkedHashMap<String, String>>();
	
}
