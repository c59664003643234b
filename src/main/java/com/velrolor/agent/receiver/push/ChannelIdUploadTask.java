/*
 * Reports the push channel id to the server after a successful bind. PushReceiver.onBind creates
 * and executes this task. The upload runs on a background thread and posts the channel id, the
 * stored user name and an app type. A toast is shown on the UI thread only when the upload threw.
 */
package com.velrolor.agent.receiver.push;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.velrolor.agent.R;
import com.velrolor.agent.util.AppLog;
import com.velrolor.agent.util.HttpRequester;
import com.velrolor.agent.util.PrefsStore;

import java.util.HashMap;
import java.util.Map;

final class ChannelIdUploadTask extends AsyncTask {

    final PushReceiver receiver;

    private final String channelId;

    private final Context context;

    ChannelIdUploadTask(PushReceiver pushReceiver, String channelId,
            Context context) {
        super();
        this.receiver = pushReceiver;
        this.channelId = channelId;
        this.context = context;
    }

    /**
     * Returns true unless the request threw. Any exception, for example a network failure, is
     * logged and turned into false. The server's reply is not inspected.
     */
    private Boolean uploadChannelId() {

        try {
            // If no user has logged in yet, the stored value is absent and an empty userId is
            // sent.
            String userName = PrefsStore.getString("USER_NAME", "");
            Map<String, String> params = new HashMap<String, String>();
            params.put("channelId", channelId);
            params.put("userId", userName);
            params.put("appType", "3");
            HttpRequester.getInstance().post(
                    "https://agent-server.example:8443/csystem/agentapp/baidupush!logchannel.action",
                    params);
        } catch (Exception ex) {

            AppLog.error(PushReceiver.TAG, ex.getMessage());
            return false;
        }

        return true;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // Runs off the main thread, so the blocking HTTP post does not freeze the UI.
        return uploadChannelId();
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);

        // onPostExecute runs on the UI thread, where showing a Toast is allowed. The result is
        // always a non-null Boolean, because uploadChannelId returns only true or false.
        if (!(Boolean) result) {
            Toast.makeText(context, R.string.push_upload_channel_id_failed,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
