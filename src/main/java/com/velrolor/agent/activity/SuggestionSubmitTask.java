/*
 * Submits a user suggestion as a form POST, behind LoadingTask's loading UI. The form carries the
 * chosen type, the text, an android app type and the stored user name as phone. A 200 status shows
 * a non-cancelable confirmation dialog whose OK button finishes SuggestionActivity through
 * SuggestionSuccessListener. Any other status or an exception shows a failure toast and leaves the
 * screen open.
 */
package com.velrolor.agent.activity;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.agent.R;
import com.velrolor.agent.util.AppLog;
import com.velrolor.agent.util.HttpRequester;
import com.velrolor.agent.util.PrefsStore;
import com.velrolor.agent.widget.AlertDialog;
import com.velrolor.agent.widget.LoadingTask;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpStatus;

final class SuggestionSubmitTask extends LoadingTask {
	final SuggestionActivity activity;
	private final String content;
	private final String suggestType;

	SuggestionSubmitTask(SuggestionActivity activity, Context context,
			String suggestType, String content) {
		super(context);
		this.activity = activity;
		this.suggestType = suggestType;
		this.content = content;
	}

	private Boolean submit() {
		try {
			HttpRequester httpRequester = HttpRequester.getInstance();
			Map<String, String> formParams = new HashMap<String, String>();
			formParams.put("app_name", "");
			formParams.put("app_type", "android");
			formParams.put("suggest_type", suggestType);
			formParams.put("suggestion", content);
			// The phone field takes the stored login name, or an empty string when none is saved.
			String userName = PrefsStore.getString("USER_NAME", "");
			formParams.put("phone", userName);
			// Success means exactly HTTP 200; any other status, including other 2xx codes, counts
			// as failure.
			return HttpStatus.SC_OK == httpRequester
					.post("https://agent-server.example:8443/csystem/agentapp/suggestion!submit.action",formParams).getStatusCode();
		} catch (Exception e) {
			// Exceptions are logged and mapped to false, so onPostExecute never receives null.
			AppLog.error(SuggestionActivity.TAG, e.getMessage());
			return false;
		}
	}

	@Override
	protected final Object doInBackground(Object... objects) {
		return submit();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Boolean submitted = (Boolean) obj;
		super.onPostExecute(submitted);
		if (submitted) {
			AlertDialog dialog = new AlertDialog(activity, false);
			dialog.setCancelable(false);
			dialog.setTitle(activity.getString(R.string.tip));
			dialog.setContent(activity.getString(R.string.suggestion_submitted_succeeded));
			dialog.setPositiveButton(activity.getString(R.string.ok));
			dialog.setListener(new SuggestionSuccessListener(this, dialog));
			dialog.show();
		} else {
			Toast.makeText(activity, R.string.suggestion_submitted_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
