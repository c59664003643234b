/*
 * Fetches the agent's account figures from the server and writes them into the AccountActivity's
 * amount views. loadAccountInfo posts to the getAccountInfo action and parses the body into a map
 * with Gson through AccountInfoTypeToken; onPostExecute then fills the views, or blanks them when
 * no data came back. The buy-back and unsold-fee views are only touched while they are visible,
 * and the buy-back amount also sets the activity's maxAmount.
 */
package com.velrolor.agent.activity;

import android.content.Context;
import android.view.View;

import com.velrolor.agent.util.AppLog;
import com.velrolor.agent.util.HttpRequester;
import com.velrolor.agent.util.IntParser;
import com.velrolor.agent.util.JsonMapper;
import com.velrolor.agent.widget.LoadingTask;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

final class AccountInfoTask extends LoadingTask {
	final AccountActivity activity;

	AccountInfoTask(AccountActivity activity,
			Context context) {
		super(context);
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> loadAccountInfo() {
		// Starts as an empty map, so a thrown exception returns empty rather than null. Whatever
		// the parse returns replaces it, and onPostExecute checks for both null and empty.
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			HttpResponse response = HttpRequester.getInstance()
					.execute(new HttpPost("https://agent-server.example:8443/csystem/agentapp/agent-account!getAccountInfo.action"));
			// Fallback body for a non-200 reply; only a 200 reply's entity is read.
			String json = "[]";
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				json = EntityUtils.toString(entity);
			}
			map = (Map<String, Object>) JsonMapper.getInstance().fromJson(
					json,
					new AccountInfoTypeToken(this).getType());
		} catch (Exception e) {
			AppLog.error(AccountActivity.getTag(), e.getMessage());
		}
		return map;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return loadAccountInfo();
	}

	@Override
	@SuppressWarnings("unchecked")
	protected final void onPostExecute(Object object) {
		Map<String, Object> map = (Map<String, Object>) object;
		try {
			super.onPostExecute(map);
			// An empty or missing result blanks the same views the success branch fills, so
			// figures from an earlier load are not left on screen.
			if (map != null && map.size() > 0) {
				activity.canGiftFeeView.setText(IntParser.toDouble(map.get("canGiftFee")) + "");
				if (activity.canBuyBackFeeView.getVisibility() == View.VISIBLE) {
					activity.canBuyBackFeeView.setText(IntParser.toDouble(map.get("canBuyBackFee")) + "");
					// maxAmount takes the integer form of the same buy-back value, with 0 passed
					// to parseInt as the fallback. It is only set while the buy-back view is
					// visible.
					activity.maxAmount = IntParser.parseInt(map.get("canBuyBackFee"), 0);
				}
				activity.monthAmountView.setText(IntParser.toDouble(map.get("monthAmount")) + "");
				if (activity.unSaledFeeView.getVisibility() == View.VISIBLE) {
					activity.unSaledFeeView.setText(IntParser.toDouble(map.get("unSaledFee")) + "");
				}
				activity.yearAmountView.setText(IntParser.toDouble(map.get("yearAmount")) + "");
				activity.dayAmountView.setText(IntParser.toDouble(map.get("dayAmount")) + "");
			} else {
				activity.canGiftFeeView.setText("");
				if (activity.canBuyBackFeeView.getVisibility() == View.VISIBLE) {
					activity.canBuyBackFeeView.setText("");
				}
				activity.monthAmountView.setText("");
				if (activity.unSaledFeeView.getVisibility() == View.VISIBLE) {
					activity.unSaledFeeView.setText("");
				}
				activity.yearAmountView.setText("");
				activity.dayAmountView.setText("");
			}
		} catch (Exception e) {
			// Exceptions while updating the views are logged and swallowed, so a malformed value
			// does not escape the callback.
			AppLog.error(AccountActivity.getTag(), e.getMessage());
		}
	}
}
