/*
 * Posts a purchase request in the background and reports the outcome as a string: empty text when
 * the server answers 200, and "[]" for any other status or an exception. On the main thread an
 * empty result closes the purchase activity, while an exception also raises a toast through the
 * failed flag.
 */
package com.velrolor.agent.activity;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

import com.velrolor.agent.util.HttpRequester;
import com.velrolor.agent.widget.LoadingTask;

/**
 * 购买商品异步任务
 * 
 */
final class BuyDeviceTask extends LoadingTask {

	BuyDeviceTask(BuyConfirmListener listener, Context context, String data) {
		super(context);
		this.owner = listener;
		this.data = data;
	}

	final BuyConfirmListener owner;

	private final String data;

	// 后台线程出错时置位，提示在主线程弹出
	private boolean failed;

	private String submitBuy() {
		String result;

		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// Java string concatenation turns a null data value into the text null rather than
			// leaving the field out.
			params.add(new BasicNameValuePair("data", data + ""));
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
			HttpRequester requester = HttpRequester.getInstance();
			HttpPost post = new HttpPost("https://api.example:8443/csystem/agentapp/agent-buy!buyDevc.action");
			post.setEntity(entity);
			// Only the status code decides the result; the response body is never read.
			result = requester.execute(post).getStatusLine().getStatusCode() == HttpStatus.SC_OK ? "" : "[]";
		} catch (Exception e) {
			e.printStackTrace();
			this.failed = true;
			result = "[]";
		}

		return result;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return submitBuy();
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		String message = (String) result;

		super.onPostExecute(message);

		// failed is written during the background step and read here only after doInBackground has
		// returned.
		if (this.failed) {
			Toast.makeText(this.owner.activity, "", Toast.LENGTH_SHORT).show();
		}
		
		// 这里返回结果是空字符串
		if (message.equals("")) {
			this.owner.activity.finish();
		}
	}

}
