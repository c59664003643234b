/*
 * Submits a vehicle activation form to the server and reports the outcome on the activation
 * screen. The VIN, phone, plate and coupon fee come in through the constructor. The coupon flag
 * and the selected brand and model are read from the activity when the request is built.
 * submitActivation returns the raw response body, or null on any error. onPostExecute parses that
 * body into a map and either shows the server's message or clears the form.
 */
package com.velrolor.agent.activity;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.velrolor.agent.util.HttpRequester;
import com.velrolor.agent.util.JsonMapper;
import com.velrolor.agent.widget.LoadingTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

final class ActivateTask extends LoadingTask {
	final ActivateActivity activity;
	private final String vin;
	private final String phone;
	private final String plateNumber;
	private final String couponFee;

	ActivateTask(ActivateActivity activity, Context context,
			String vin, String phone, String plateNumber, String couponFee) {
		super(context);
		this.activity = activity;
		this.vin = vin;
		this.phone = phone;
		this.plateNumber = plateNumber;
		this.couponFee = couponFee;
	}

	private String submitActivation() {
		try {
			String result = null;
			String isCoupon = "0";
			if (activity.couponSwitch.isChecked()) {
				isCoupon = "1";
			}
			// carBrand and carModel hold the keys that RegionSelectListener stores when the user
			// picks a car type, not the display labels.
			String brand = activity.carBrand;
			String model = activity.carModel;
			List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
			pairs.add(new BasicNameValuePair("vin", vin));
			pairs.add(new BasicNameValuePair("userNbr", phone));
			pairs.add(new BasicNameValuePair("plateNbr", plateNumber));
			pairs.add(new BasicNameValuePair("isCoupon", isCoupon));
			pairs.add(new BasicNameValuePair("couponFee", couponFee));
			pairs.add(new BasicNameValuePair("brand", brand));
			pairs.add(new BasicNameValuePair("model", model));
			HttpRequester requester = HttpRequester.getInstance();
			// Form fields are URL-encoded as UTF-8, the same charset used to decode the reply.
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(pairs, "UTF-8");
			HttpPost post = new HttpPost("https://agent-server.example:8443/csystem/agentapp/agent!activate.action");
			post.setEntity(entity);
			HttpResponse response = requester.execute(post);
			// A non-200 status is turned into an exception, so it takes the same logged,
			// null-returning path as a network error.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				throw new RuntimeException("");
			}
			HttpEntity responseEntity = response.getEntity();
			result = EntityUtils.toString(responseEntity, "UTF-8");
			// The body is already held in result; consumeContent then releases the entity's
			// stream.
			if (responseEntity != null) {
				responseEntity.consumeContent();
			}
			return result;
		} catch (Exception e) {
			Log.e(ActivateActivity.TAG, e.getMessage());
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return submitActivation();
	}

	@Override
	@SuppressWarnings("unchecked")
	protected final void onPostExecute(Object object) {
		final String info = (String) object;
		super.onPostExecute(info);
		// The body is parsed with ActivateTypeToken into a string-keyed map; a null map shows a
		// short toast and stops.
		Map<String, Object> map = (Map<String, Object>) JsonMapper.getInstance().fromJson(
				info,
				new ActivateTypeToken(this).getType());
		if (map == null) {
			Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
			return;
		}
		// When state equals "0", the server's result text is shown and the inputs are kept. Any
		// other state clears all five inputs so that another vehicle can be entered.
		if (map.get("state").equals("0")) {
			Toast.makeText(activity, map.get("result").toString(), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
			activity.phoneInput.setText("");
			activity.carNumInput.setText("");
			activity.vinInput.setText("");
			activity.moneyInput.setText("");
			activity.carTypeView.setText("");
		}
	}
}
