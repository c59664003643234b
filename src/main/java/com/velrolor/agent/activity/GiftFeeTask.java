/*
 * Posts a gift fee for the current customer and reports the server's answer in a toast. The
 * handler supplies the activity whose userNbr is sent. The dialog is closed only on a successful
 * state, so the user can try again after a failure.
 */
package com.velrolor.agent.activity;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.agent.util.AppLog;
import com.velrolor.agent.util.HttpRequester;
import com.velrolor.agent.util.JsonMapper;
import com.velrolor.agent.widget.GivenNumDialog;
import com.velrolor.agent.widget.LoadingTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

final class GiftFeeTask extends LoadingTask {
	final GiftFeeDialogHandler listener;
	private final String fee;
	private final GivenNumDialog dialog;

	GiftFeeTask(GiftFeeDialogHandler listener, Context context, String fee,
			GivenNumDialog dialog) {
		super(context);
		this.listener = listener;
		this.fee = fee;
		this.dialog = dialog;
	}

	private String requestGiftFee() {
		String response = null;
		try {
			// Read when the request runs, not when the task is built.
			String userNbr = listener.activity.userNbr;
			List nameValuePairs = new ArrayList();
			NameValuePair userNbrPair = new BasicNameValuePair("userNbr",
					userNbr);
			NameValuePair feePair = new BasicNameValuePair("giftFee", fee);
			nameValuePairs.add(userNbrPair);
			nameValuePairs.add(feePair);
			HttpRequester httpRequester = HttpRequester.getInstance();
			// Form-encoded as UTF-8 so non-ASCII values survive.
			HttpEntity entity = new UrlEncodedFormEntity(nameValuePairs,
					"UTF-8");
			HttpPost httpPost = new HttpPost("https://agent.example:8443/csystem/agentapp/agent!giftCouponFee.action");
			httpPost.setEntity(entity);
			HttpResponse httpResponse = httpRequester.execute(httpPost);
			// Any non-200 status leaves response null, as does an exception, which is only logged
			// under CustomerDetailActivity's name.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				response = EntityUtils.toString(httpResponse.getEntity());
			}
		} catch (Exception exception) {
			AppLog.debug(CustomerDetailActivity.class.getName(),
					exception.getMessage());
		}
		return response;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return requestGiftFee();
	}

	@Override
	protected final void onPostExecute(Object response) {
		String result = (String) response;
		super.onPostExecute(result);
		if (result != null) {
			Map r = JsonMapper.getInstance().fromJson(result, new GiftResultTypeToken(this).getType());
			Toast.makeText(listener.activity, r.get("result").toString(), Toast.LENGTH_LONG)
					.show();
			// Dismissal needs state equal to the String "1"; any other value, such as "0", keeps
			// the dialog open while the result text is still shown.
			if (r.get("state").equals("1")) {
				dialog.dismiss();
			}
		} else {
			// Null here means the request threw or did not return 200.
			Toast.makeText(listener.activity, "赠送出错", Toast.LENGTH_LONG).show();
		}
	}
}
