/*
 * Asks the server in the background whether withdrawal is allowed, then enables or disables the
 * activity's withdraw action on the main thread. The background step returns a Boolean that is
 * false whenever the request throws, so a network error disables withdrawal just as a 409 answer
 * does.
 */
package com.velrolor.agent.activity;

import android.content.Context;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;

import com.velrolor.agent.util.AppLog;
import com.velrolor.agent.util.HttpRequester;
import com.velrolor.agent.widget.LoadingTask;

final class AccountCheckTask extends LoadingTask {

	AccountCheckTask(AccountActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	final AccountActivity activity;

	private Boolean checkWithdraw() {
		Boolean result;

		try {
			HttpResponse response = HttpRequester.getInstance().execute(new HttpPost("https://agent-server.example:8443/csystem/agentapp/agent-account!checkWithdraw.action"));
			// 只有 409 视为失败
			result = response.getStatusLine().getStatusCode() == HttpStatus.SC_OK || response.getStatusLine().getStatusCode() != 409;
		} catch (Exception e) {
			AppLog.debug(AccountActivity.getTag(), e.getMessage());
			result = false;
		}

		return result;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return checkWithdraw();
	}

	@Override
	protected final void onPostExecute(Object result) {
		final Boolean canWithdraw = (Boolean) result;

		try {
			// Runs the base class post-execute step before touching the activity's withdraw
			// controls.
			super.onPostExecute(canWithdraw);

			if (!canWithdraw) {
				AccountActivity.disableWithdraw(this.activity);
			} else {
				AccountActivity.enableWithdrawClick(this.activity);
			}
		} catch (Exception e) {
			// Exceptions from the UI update are only logged, and the withdraw controls are left as
			// they were.
			AppLog.debug(AccountActivity.getTag(), e.getMessage());
		}
	}
}
