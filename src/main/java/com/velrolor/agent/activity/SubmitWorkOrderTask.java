/*
 * Sends a work order as a URL-encoded POST in the background, then handles the reply on the UI
 * thread. Order details come from the activity's workItem Contact, and the fees, content and
 * optype come from the constructor. A 200 reply sets the workSeq if the order had none and then
 * reloads the activity. A 404 reply shows the server's "msg". Any other outcome shows a generic
 * error toast.
 */
package com.velrolor.agent.activity;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.agent.model.Contact;
import com.velrolor.agent.util.AppLog;
import com.velrolor.agent.util.HttpRequester;
import com.velrolor.agent.util.JsonMapper;
import com.velrolor.agent.widget.LoadingTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

final class SubmitWorkOrderTask extends LoadingTask {

    /**
     * Read from the background thread for workItem, and used again in onPostExecute for results
     * and toasts.
     */
    final CustomerServiceActivity activity;
    private final String optype;
    private final String totalFee;
    private final String couponPayFee;
    private final String serviceContent;

    SubmitWorkOrderTask(CustomerServiceActivity activity, Context context, String optype, String totalFee, String couponPayFee, String serviceContent) {
        super(context);
        this.activity = activity;
        this.optype = optype;
        this.totalFee = totalFee;
        this.couponPayFee = couponPayFee;
        this.serviceContent = serviceContent;
    }

    /**
     * Returns {"0", body} for HTTP 200 and {"1", body} for 404. Any other status or any exception
     * gives null.
     */
    private String[] submitWorkOrder() {
        String result[];
        try {
            Contact workItem = activity.workItem;
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("optype", optype));
            // The Contact fields carry vin in name, plate number in phone and workSeq in email, as
            // DayDetailItemClickListener fills them.
            params.add(new BasicNameValuePair("vin", workItem.getName()));
            params.add(new BasicNameValuePair("plateNbr", workItem.getPhone()));
            params.add(new BasicNameValuePair("workSeq", workItem.getEmail()));
            params.add(new BasicNameValuePair("totalFee", totalFee));
            params.add(new BasicNameValuePair("couponPayFee", couponPayFee));
            params.add(new BasicNameValuePair("serviceContent", serviceContent));
            // UTF-8 makes Chinese text in serviceContent and the other values reach the form body
            // intact.
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
            HttpRequester requester = HttpRequester.getInstance();
            HttpPost post = new HttpPost("https://agent-server.example:8443/csystem/agentapp/work!submit.action");
            post.setEntity(entity);
            HttpResponse response = requester.execute(post);
            result = new String[2];
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String body = EntityUtils.toString(response.getEntity());
                result[0] = "0";
                result[1] = body;
            } else {
                // A 404 is still read as a JSON reply: its body is kept, and "1" marks it for the
                // msg branch.
                if (response.getStatusLine().getStatusCode() == 404) {
                    String body = EntityUtils.toString(response.getEntity());
                    result[0] = "1";
                    result[1] = body;
                } else {
                    // Any other status returns null, which onPostExecute reports with the generic
                    // failure toast.
                    result = null;
                }
            }
        } catch (Exception exception) {
            AppLog.debug(CustomerServiceActivity.TAG, exception.getMessage());
            result = null;
        }
        return result;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        return submitWorkOrder();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        String result[] = (String[]) obj;
        super.onPostExecute(result);
        if (result != null) {
            //submit Response
            Map<String, Object> map = (Map<String, Object>) JsonMapper.getInstance().fromJson(result[1], new SubmitResponseMapTypeToken(this).getType());
            if ("0".equals(result[0])) {
                // Only a blank workSeq is replaced. A new order takes the number the server
                // returns, while an existing one keeps its own. If the reply has no workSeq, the
                // email becomes "".
                if (StringUtils.isBlank(activity.workItem.getEmail())) {
                    activity.workItem.setEmail(ObjectUtils.defaultIfNull(map.get("workSeq"), "").toString());
                }
                activity.loadData();
            } else {
                // A reply without "msg" shows an empty toast.
                String msg = ObjectUtils.defaultIfNull(map.get("msg"), "").toString();
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, "提交单工单异常", Toast.LENGTH_SHORT).show();
        }
    }
}
