/*
 * Fetches the current work item's state from the server, copies it into fields of the activity,
 * then puts the fragment that matches the work status into frame_layout. requestWorkItem builds
 * the POST and returns the body or null. onPostExecute parses that body as a JSON map and fills
 * workType, times, staff, fees, content and the optype list before it chooses a fragment. A blank
 * or null body only shows a short error toast and leaves the activity's fields and fragment as
 * they were.
 */
package com.velrolor.agent.activity;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import android.app.FragmentTransaction;
import android.content.Context;
import android.widget.Toast;

import com.velrolor.agent.R;
import com.velrolor.agent.fragment.CustomerDetailFragment;
import com.velrolor.agent.fragment.Work3Fragment;
import com.velrolor.agent.fragment.Work4Fragment;
import com.velrolor.agent.fragment.WorkPageOneFragment;
import com.velrolor.agent.fragment.WorkPageTwoFragment;
import com.velrolor.agent.fragment.WorkXFragment;
import com.velrolor.agent.util.AppLog;
import com.velrolor.agent.util.HttpRequester;
import com.velrolor.agent.util.IntParser;
import com.velrolor.agent.util.JsonMapper;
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

final class WorkItemLoadTask extends LoadingTask {
	/**
	 * Source of the request parameters and target of every parsed value.
	 */
	final CustomerServiceActivity activity;

	WorkItemLoadTask(CustomerServiceActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	/**
	 * A 200 returns the body; any other status, or an exception (logged), returns null.
	 */
	private String requestWorkItem() {
		String response = null;
		try {
			// The work item's name is sent as vin and its email as workSeq.
			String vin = activity.workItem.getName();
			String workSeq = activity.workItem.getEmail();
			List nameValuePairs = new ArrayList();
			NameValuePair vinPair = new BasicNameValuePair("vin", vin);
			NameValuePair workSeqPair = new BasicNameValuePair("workSeq", workSeq);
			nameValuePairs.add(vinPair);
			nameValuePairs.add(workSeqPair);
			HttpEntity entity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
			HttpRequester httpRequester = HttpRequester.getInstance();
			HttpPost httpPost = new HttpPost("https://agent.example:8443/csystem/agentapp/work!getWorkItem.action");
			httpPost.setEntity(entity);
			HttpResponse httpResponse = httpRequester.execute(httpPost);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return EntityUtils.toString(httpResponse.getEntity());
			}
		} catch (Exception exception) {
			AppLog.debug(CustomerServiceActivity.TAG, exception.getMessage());
		}
		return response;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return requestWorkItem();
	}

	@Override
	protected final void onPostExecute(Object response) {
		String result = (String) response;
		super.onPostExecute(result);
		// isNotBlank rejects null, empty and whitespace-only bodies, so a failed request and an
		// empty 200 both end in the toast.
		if (StringUtils.isNotBlank(result)) {
			Map responseMap = (Map) JsonMapper.getInstance().fromJson(result, new ResponseMapTypeToken(this).getType());
			// The response must carry a workInfo object; all later fields are read from it.
			Map workInfoMap = (Map) responseMap.get("workInfo");
			// Parsed with -2 passed to IntParser as the fallback; -2 matches no switch case below.
			activity.workType = IntParser.parseInt(workInfoMap.get("status"), -2);
			// defaultIfNull turns a missing createTime, creator or statusName into an empty string
			// rather than null.
			activity.createTime = ObjectUtils.defaultIfNull(workInfoMap.get("createTime"), "").toString();
			activity.workStaff = ObjectUtils.defaultIfNull(workInfoMap.get("creator"), "").toString();
			activity.statusName = ObjectUtils.defaultIfNull(workInfoMap.get("statusName"), "").toString();
			Map returnParamsMap = (Map) workInfoMap.get("returnParams");
			// Without returnParams the four fee and content fields keep whatever values the
			// activity already held.
			if (returnParamsMap != null) {
				// Each fee is re-rendered from an int, with 0 passed as the fallback, so the
				// stored string is an int's decimal form such as "150" and never null.
				activity.totalFee = String.valueOf(IntParser.parseInt(returnParamsMap.get("totalFee"), 0));
				activity.couponPayFee = String.valueOf(IntParser.parseInt(returnParamsMap.get("couponPayFee"), 0));
				// balanceFee is stored in cash.
				activity.cash = String.valueOf(IntParser.parseInt(returnParamsMap.get("balanceFee"), 0));
				activity.serviceContent = ObjectUtils.defaultIfNull(returnParamsMap.get("serviceContent"), "").toString();
			}
			activity.items = (List) workInfoMap.get("optypeList");
			// Buttons show only for a non-null, non-empty optype list.
			if (activity.items != null && activity.items.size() > 0) {
				activity.showServiceButtons = true;
			} else {
				activity.showServiceButtons = false;
			}
			// All fields are set before this point, so the new fragment sees this response's
			// values; statuses without a case, like -2, change nothing on screen.
			switch (activity.workType) {
			case 4:
				Work4Fragment work4Fragment = new Work4Fragment();
				FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
				transaction.replace(R.id.frame_layout, work4Fragment);
				transaction.commit();
				return;
			case -1:
				WorkXFragment workXFragment = new WorkXFragment();
				FragmentTransaction transaction1 = activity.getFragmentManager().beginTransaction();
				transaction1.replace(R.id.frame_layout, workXFragment);
				transaction1.commit();
				return;
			case 0:
				CustomerDetailFragment detailFragment = new CustomerDetailFragment();
				FragmentTransaction transaction2 = activity.getFragmentManager().beginTransaction();
				transaction2.replace(R.id.frame_layout, detailFragment);
				transaction2.commit();
				return;
			case 1:
				WorkPageOneFragment pageOne = new WorkPageOneFragment();
				FragmentTransaction transaction3 = activity.getFragmentManager().beginTransaction();
				transaction3.replace(R.id.frame_layout, pageOne);
				transaction3.commit();
				return;
			case 2:
				WorkPageTwoFragment pageTwo = new WorkPageTwoFragment();
				FragmentTransaction transaction4 = activity.getFragmentManager().beginTransaction();
				transaction4.replace(R.id.frame_layout, pageTwo);
				transaction4.commit();
				return;
			case 3:
				Work3Fragment pageThree1 = new Work3Fragment();
				FragmentTransaction transaction5 = activity.getFragmentManager().beginTransaction();
				transaction5.replace(R.id.frame_layout, pageThree1);
				transaction5.commit();
				return;
			// Status 5 reuses Work3Fragment, the same screen as status 3.
			case 5:
				Work3Fragment pageThree2 = new Work3Fragment();
				FragmentTransaction transaction6 = activity.getFragmentManager().beginTransaction();
				transaction6.replace(R.id.frame_layout, pageThree2);
				transaction6.commit();
				return;
			}
		} else {
			Toast.makeText(activity, "获取工单状态异常", Toast.LENGTH_SHORT).show();
		}
	}
}
