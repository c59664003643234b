/*
 * Shows the agent's account screen: sale totals by day, month and year, two fee lines and a
 * withdraw button. onCreate hides the fee lines unless the session options grant F_AGENT_FINANCE,
 * then starts a check task and an info task. The static helpers let those tasks and their
 * listeners disable the button, give it a new click handler or launch a withdrawal. Until
 * enableWithdrawClick swaps the listener, taps on the withdraw button or the fee view reach
 * onClick, which has no case for them and does nothing.
 */
package com.velrolor.agent.activity;

import org.apache.commons.lang3.StringUtils;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrolor.agent.AppContext;
import com.velrolor.agent.R;
import com.velrolor.agent.util.ActivityInjector;
import com.velrolor.agent.util.AppLog;
import com.velrolor.agent.util.InjectView;
import com.velrolor.agent.util.IntParser;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccountActivity extends BaseActivity implements OnClickListener {
	
	@InjectView(R.id.common_title_text)
	private TextView titleView;
	@InjectView(R.id.day_sale_layout)
	private View daySaleLayout;
	@InjectView(R.id.month_sale_layout)
	private View monthSaleLayout;
	@InjectView(R.id.year_sale_layout)
	private View yearSaleLayout;
	@InjectView(R.id.dayAmount)
	TextView dayAmountView;
	@InjectView(R.id.monthAmount)
	TextView monthAmountView;
	@InjectView(R.id.yearAmount)
	TextView yearAmountView;
	@InjectView(R.id.canBuyBackFee)
	TextView canBuyBackFeeView;
	@InjectView(R.id.canBuyBackFeeLine)
	private LinearLayout canBuyBackFeeLine;
	@InjectView(R.id.canGiftFee)
	TextView canGiftFeeView;
	@InjectView(R.id.unSaledFee)
	TextView unSaledFeeView;
	@InjectView(R.id.unSaledFeeLine)
	private LinearLayout unSaledFeeLine;
	@InjectView(R.id.can_withdraw)
	Button withdrawButton;
	/**
	 * Upper bound for validateAmount. It starts at 0, so until something assigns it, any amount
	 * above 0 is rejected.
	 */
	int maxAmount;
	
	/**
	 * Handler built around this activity, kept for the lifetime of the screen.
	 */
	Handler handler = new AccountHandler(this);
	
	static String getTag() {
		return AccountActivity.class.getName();
	}
	
	/**
	 * The button stays disabled even if the grey background fails; that failure is only logged.
	 */
	static void disableWithdraw(AccountActivity activity) {
		activity.withdrawButton.setEnabled(false);
		try {
			activity.withdrawButton.setBackgroundColor(Color.LTGRAY);
		} catch (Exception e) {
			AppLog.warn(AccountActivity.class.getName(), e.getMessage());
		}
	}
	
	/**
	 * Errors raised while creating or starting the task are printed and not passed on.
	 */
	static void startWithdraw(AccountActivity activity, String amount) {
		try {
			new WithdrawTask(activity, activity, amount).execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns false without setting an error when StringUtils.isBlank(amount) holds. The pattern takes 0 or a
	 * number without leading zeros, with up to two decimals: "100", "0.5" and "100.00" pass, "01",
	 * ".5" and "1.234" fail. A parse failure shows the same format error.
	 */
	final boolean validateAmount(EditText withdrawNum, String amount) {
		if (!StringUtils.isBlank(amount)) {
			// The pattern is anchored with ^ and $, so find() behaves as a full match here.
			Matcher double2digit = Pattern.compile("^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$").matcher(amount);
			if (double2digit.find()) {
				try {
					// The entered amount is compared as a double against the int bound: with
					// maxAmount 500, "500.00" passes and "500.01" is rejected.
					if (IntParser.parseDouble(amount) > maxAmount) {
						withdrawNum.setError("输入的金额大于" + maxAmount);
						return false;
					}
				} catch (NumberFormatException e) {
					withdrawNum.setError("请填写正确金额，格式：100或100.00");
					return false;
				}
			} else {
				withdrawNum.setError("请填写正确金额，格式：100或100.00");
				return false;
			}
			return true;
		}
		return false;
	}
	
	final String readCanBuyBackFee(){
		try {
			// Strips the currency suffix, so "350.00元" becomes "350.00". If the text is not a
			// String, or the view is missing, the error is logged and "0" is returned.
			return ((String) canBuyBackFeeView.getText()).replaceAll("元", "").trim();
		} catch (Exception e) {
			AppLog.error(AccountActivity.class.getName(), e.getMessage());
		}
		return "0";
	}
	
	/**
	 * Replaces the listener set in onCreate, so from then on withdraw taps go to
	 * AccountMenuClickListener.
	 */
	static void enableWithdrawClick(AccountActivity activity) {
		activity.withdrawButton.setOnClickListener(new AccountMenuClickListener(activity));
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.day_sale_layout:
			startActivity(new Intent(this, DayDetailActivity.class));
		break;
		case R.id.month_sale_layout:
			startActivity(new Intent(this, MonthDetailActivity.class));
		break;
		case R.id.year_sale_layout:
			startActivity(new Intent(this, YearDetailActivity.class));
		break;
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account);
		
		ActivityInjector.of(this).inject();
		
		titleView.setText("我的账户");
		
		Map<String, Boolean> rolesMap = AppContext.getSession().getOptions();
		try {
			// A missing F_AGENT_FINANCE key makes get() return null, and unboxing it throws; the
			// catch below then hides the same two lines.
			if(rolesMap == null || !rolesMap.get("F_AGENT_FINANCE")){
				canBuyBackFeeLine.setVisibility(View.GONE);
				unSaledFeeLine.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			canBuyBackFeeLine.setVisibility(View.GONE);
			unSaledFeeLine.setVisibility(View.GONE);
		}
		// Both tasks start back to back; this code does not control which one finishes first.
		new AccountCheckTask(this, this).execute();
		new AccountInfoTask(this, this).execute();
		// 设置监听器
		daySaleLayout.setOnClickListener(this);
		monthSaleLayout.setOnClickListener(this);
		yearSaleLayout.setOnClickListener(this);
		withdrawButton.setOnClickListener(this);
		canBuyBackFeeView.setOnClickListener(this);
	}

}
