/*
 * Changes the user's password in the background and reports success as a Boolean to the main
 * thread. Both passwords are encoded with PasswordEncoder before being posted as form fields. The
 * encoded new password is saved under PASSWORD in PrefsStore only after the server answers 200.
 * Any other status is turned into an exception, so every failure, from encoding to the request,
 * ends as false.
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

import com.velrolor.agent.util.AppLog;
import com.velrolor.agent.util.HttpRequester;
import com.velrolor.agent.util.PasswordEncoder;
import com.velrolor.agent.util.PrefsStore;
import com.velrolor.agent.widget.LoadingTask;

/**
 * 修改密码异步任务
 * 
 * @see ResetPwdActivity
 * 
 */
final class ResetPwdTask extends LoadingTask {

	ResetPwdTask(ResetPwdActivity activity, Context context, String oldPwd, String newPwd) {
		super(context);
		this.activity = activity;
		this.oldPassword = oldPwd;
		this.newPassword = newPwd;
	}

	private final String newPassword;
	private final String oldPassword;
	
	final ResetPwdActivity activity;

	private Boolean changePassword() {
		Boolean result;

		try {
			String oldPwd = PasswordEncoder.encode(this.oldPassword);
			String newPwd = PasswordEncoder.encode(this.newPassword);

	        final List<NameValuePair> params = new ArrayList<NameValuePair>();
	        final BasicNameValuePair oldPwdPair = new BasicNameValuePair("oldPassword", oldPwd);
	        params.add(new BasicNameValuePair("newPassword", newPwd));
	        params.add(oldPwdPair);

	        HttpPost post = new HttpPost("https://agent-server.example:8443/csystem/agentapp/agent-login!resetPwd.action");
	        try {
	        	HttpRequester requester = HttpRequester.getInstance();
	        	post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
	        	// Throwing here skips the PrefsStore write, so the stored password changes only
	        	// when the server has accepted the new one.
	        	if (requester.execute(post).getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
	        		throw new RuntimeException("修改密码出错");
	        	}
	        	PrefsStore.putString("PASSWORD", newPwd);
	        } finally {
	        	// Runs on both paths, aborting the request so its connection is released even when
	        	// the status check throws.
	        	post.abort();
	        }
	        result = true;
		} catch (Exception e) {
			// The exception message is only logged; the user sees the toast from onPostExecute.
			AppLog.debug(ResetPwdActivity.TAG, e.getMessage());
			result = false;
		}

		return result;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return changePassword();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Boolean success = (Boolean) result;

		super.onPostExecute(success);

		// On success the input fields are cleared before the confirmation toast is shown.
		if (success) {
			ResetPwdActivity.clearInputs(this.activity);
			Toast.makeText(this.activity, "密码修改成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this.activity, "", Toast.LENGTH_SHORT).show();
	    }
	}
}
