/*
 * Shows one work item that arrives as a Contact extra and lets the user move it on by submitting
 * an operation code. onCreate shows the item and calls loadData, which starts a WorkItemLoadTask.
 * workType, items, showServiceButtons and the status and fee strings are package-private state
 * left at their defaults here; initAfterFrameLayoutCreated reads them when a frame layout is
 * handed to it. Every action button goes through onClick to submitWork, which starts a
 * SubmitWorkOrderTask. Only code "4" carries fee values, and only after onClick's checks pass.
 */
package com.velrolor.agent.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrolor.agent.R;
import com.velrolor.agent.model.Contact;
import com.velrolor.agent.util.ActivityInjector;
import com.velrolor.agent.util.IntParser;
import com.velrolor.agent.util.InjectView;

import java.util.List;

/**
 * 客服
 * 
 */
public class CustomerServiceActivity extends BaseActivity implements View.OnClickListener {
	static final String TAG = CustomerServiceActivity.class.getName();
	@InjectView(R.id.common_title_text)
	private TextView titleText;
	@InjectView(R.id.plate_nbr)
	private TextView plateNbrText;
	Contact workItem;
	/**
	 * Default false keeps the service button row hidden until this is set.
	 */
	boolean showServiceButtons = false;
	/**
	 * -2 matches no case in initAfterFrameLayoutCreated, so a frame bound before workType changes
	 * gets nothing filled in.
	 */
	int workType = -2;
	/**
	 * Stays null until set; case 4 checks for null before using it.
	 */
	List<Object> items = null;
	String createTime;
	String statusName;
	String workStaff;
	String couponPayFee;
	String totalFee;
	String serviceContent;
	String cash;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_service);
		ActivityInjector.of(this).inject();
		titleText.setText(getResources().getString(R.string.customer_service_title));
		Bundle bundle = getIntent().getExtras();
		// The cast throws ClassCastException if the extra is another type, and the next line
		// throws if "workItem" is missing.
		workItem = (Contact) bundle.get("workItem");
		// The plate-number view shows the contact's phone, and tapping it looks up a customer by
		// the contact's name (see onClick).
		plateNbrText.setText(workItem.getPhone());
		plateNbrText.setOnClickListener(this);
		loadData();
	}

	/**
	 * Used by every workType case; createTime and statusName are joined with two spaces, and a
	 * null value appears as the word "null" through string concatenation.
	 */
	private void bindStatusFields(View frameLayout) {
		TextView workStaffView = (TextView) frameLayout.findViewById(R.id.textView_workstaff);
		workStaffView.setText(workStaff);
		TextView statusView = (TextView) frameLayout.findViewById(R.id.textView_status);
		statusView.setText(createTime + "  " + statusName);
	}

	private void submitWork(String optype, String totalFee, String couponPayFee,
			String serviceContent) {
		new SubmitWorkOrderTask(this, this, optype, totalFee, couponPayFee, serviceContent)
				.execute();
	}

	/**
	 * Prefills the editable fee fields with the stored strings; cash goes into a plain TextView.
	 */
	private void bindFeeFields(View frameLayout) {
		EditText totalFeeEdit = (EditText) frameLayout.findViewById(R.id.totalFee);
		EditText couponPayFeeEdit = (EditText) frameLayout.findViewById(R.id.couponPayFee);
		EditText serviceContentEdit = (EditText) frameLayout.findViewById(R.id.serviceContent);
		TextView cashView = (TextView) frameLayout.findViewById(R.id.cash);
		totalFeeEdit.setText(totalFee);
		couponPayFeeEdit.setText(couponPayFee);
		cashView.setText(cash);
		serviceContentEdit.setText(serviceContent);
	}

	/**
	 * Frames without the button row get null from findViewById and are left untouched.
	 */
	private void updateButtonVisibility(View frameLayout) {
		View serviceLayout = frameLayout.findViewById(R.id.customer_service_btn_layout);
		if (null != serviceLayout) {
			if (showServiceButtons) {
				serviceLayout.setVisibility(View.VISIBLE);
			} else {
				serviceLayout.setVisibility(View.GONE);
			}
		}
	}

	public final void loadData() {
		new WorkItemLoadTask(this, this).execute();
	}

	public final Contact getWorkItem() {
		return workItem;
	}

	/**
	 * Each case binds only the views that its frame layout contains; any workType outside -1 and 1
	 * to 5 leaves the frame as inflated.
	 */
	public void initAfterFrameLayoutCreated(View frameLayout) {
		switch (workType) {
		case -1:
			bindStatusFields(frameLayout);
			break;
		case 1:
			bindStatusFields(frameLayout);
			updateButtonVisibility(frameLayout);
			break;
		case 2:
			bindStatusFields(frameLayout);
			bindFeeFields(frameLayout);
			updateButtonVisibility(frameLayout);
			break;
		case 3:
			bindStatusFields(frameLayout);
			bindFeeFields(frameLayout);
			break;
		case 4:
			bindStatusFields(frameLayout);
			bindFeeFields(frameLayout);
			updateButtonVisibility(frameLayout);
			// Exactly one entry in items hides work_btn_8, zeroes work_btn_7's margins and shows a
			// toast; zero or several entries keep both buttons.
			if (items != null && items.size() == 1) {
				View selectCouponCashButton = frameLayout.findViewById(R.id.work_btn_8);
				selectCouponCashButton.setVisibility(View.GONE);
				Button couponPayConfirmButton = (Button) frameLayout.findViewById(R.id.work_btn_7);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) couponPayConfirmButton
						.getLayoutParams();
				params.setMargins(0, 0, 0, 0);
				Toast.makeText(this, "现金券额度不足", Toast.LENGTH_SHORT).show();
			}
			break;
		case 5:
			bindStatusFields(frameLayout);
			bindFeeFields(frameLayout);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.plate_nbr:
			// The contact's name is passed as the customer number for
			// CustomerDetailActivity.loadCustomer.
			CustomerDetailActivity.loadCustomer(this, workItem.getName());
			break;
		case R.id.work_btn_1:
			// Codes other than "4" submit no fees and no content.
			submitWork("1", null, null, null);
			break;
		case R.id.work_btn_2:
			submitWork("2", null, null, null);
			break;
		case R.id.work_btn_3:
			submitWork("3", null, null, null);
			break;
		case R.id.work_btn_4: {
			// 校验费用后提交结算
			EditText totalFeeEdit = (EditText) findViewById(R.id.totalFee);
			// Checks stop at the first failure and mark that field: empty total, then empty
			// coupon, then a coupon larger than the total.
			String totalFee = totalFeeEdit.getText().toString();
			if (TextUtils.isEmpty(totalFee)) {
				totalFeeEdit
						.setError(getResources().getString(R.string.customer_service_error_1));
				return;
			} else {
				// 0 is passed as the fallback value. Example: total "100" and coupon "120" give
				// 100 < 120, so error 3 is set and nothing is sent; total "120" and coupon "120"
				// pass, since equal amounts are allowed.
				int totalFeeInt = IntParser.parseInt(totalFee, 0);
				EditText couponFeeEdit = (EditText) findViewById(R.id.couponPayFee);
				String couponFee = couponFeeEdit.getText().toString();
				if (TextUtils.isEmpty(couponFee)) {
					couponFeeEdit
							.setError(getResources().getString(R.string.customer_service_error_2));
					return;
				} else {
					int couponFeeInt = IntParser.parseInt(couponFee, 0);
					if (totalFeeInt < couponFeeInt) {
						couponFeeEdit
								.setError(getResources().getString(R.string.customer_service_error_3));
						return;
					} else {
						String serviceContent = ((EditText) findViewById(R.id.serviceContent))
								.getText().toString();
						// The raw strings, not the parsed ints, are what get submitted.
						submitWork("4", totalFee, couponFee, serviceContent);
					}
				}
			}
			break;
		}
		case R.id.work_btn_7:
			submitWork("7", null, null, null);
			break;
		case R.id.work_btn_8:
			submitWork("8", null, null, null);
			break;
		default:
			break;
		}
	}
}
