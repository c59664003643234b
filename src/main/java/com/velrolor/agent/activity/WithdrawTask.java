/*
 * Sends a withdrawal of the given amount to the server and shows the reply as a toast. The amount
 * is parsed to a double and posted as the form field cash. A 200 reply's body is returned, and a
 * non-blank body also sends message 1 to the activity's handler. A non-200 reply, a blank body or
 * any exception returns an empty string instead.
 */
package com.velrolor.agent.activity;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.velrolor.agent.util.AppLog;
import com.velrolor.agent.util.HttpRequester;
import com.velrolor.agent.util.IntParser;
import com.velrolor.agent.widget.LoadingTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import org.apache.commons.lang3.StringUtils;

final class WithdrawTask extends LoadingTask {
	final AccountActivity activity;
	private final String amount;

	WithdrawTask(AccountActivity activity, Context context,
			String amount) {
		super(context);
		this.activity = activity;
		this.amount = amount;
	}

	private String submitWithdraw() {
		String result;
		try {
			// If IntParser.parseDouble throws, the outer catch returns an empty string before any
			// request is made.
			double cash = IntParser.parseDouble(amount);
			HttpRequester requester = HttpRequester.getInstance();
			HttpPost post = new HttpPost("https://agent-server.example:8443/csystem/agentapp/agent-account!withdraw.action");
			List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
			// String.valueOf on a double always writes a decimal form, so a cash value of 50 is
			// sent as "50.0".
			pairs.add(new BasicNameValuePair("cash", String.valueOf(cash)));
			post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
			HttpResponse response = requester.execute(post);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(response.getEntity());
			} else {
				result = null;
			}
			if (StringUtils.isBlank(result)) {
				result = "";
			} else {
				try {
					// The message is posted from this background method to the activity's handler,
					// which processes it on its own looper's thread. A failure to send is logged
					// and does not change result.
					Message message = new Message();
					message.what = 1;
					activity.handler.sendMessage(message);
				} catch (Exception e) {
					AppLog.error(AccountActivity.getTag(), e.getMessage());
				}
			}
		} catch (Exception e) {
			AppLog.error(AccountActivity.getTag(), e.getMessage());
			result = "";
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return submitWithdraw();
	}

	@Override
	protected final void onPostExecute(Object object) {
		String info = (String) object;
		try {
			super.onPostExecute(info);
			Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			AppLog.error(AccountActivity.getTag(), e.getMessage());
		}
	}
}
