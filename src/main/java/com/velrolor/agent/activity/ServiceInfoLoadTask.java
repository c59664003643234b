/*
 * Loads one page of service records for ServiceInfoActivity. The background step posts pageNo, a
 * page size of 20 and autoCount to the fault list when serviceType is 2 and to the maintenance
 * list otherwise. It parses the JSON page into MessageInfo items and sets the activity's offset
 * and totalCount. The UI step appends the items, ends the refresh, shows the summary, sets
 * load-more from offset and totalCount, and increments pageNo. Any failure yields null, which
 * shows a load-failure toast instead.
 */
package com.velrolor.agent.activity;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.agent.R;
import com.velrolor.agent.model.MessageInfo;
import com.velrolor.agent.receiver.push.type.PushRecord;
import com.velrolor.agent.util.AppLog;
import com.velrolor.agent.util.HttpRequester;
import com.velrolor.agent.util.JsonMapper;
import com.velrolor.agent.widget.LoadingTask;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public final class ServiceInfoLoadTask extends LoadingTask {
	final ServiceInfoActivity activity;

	public ServiceInfoLoadTask(ServiceInfoActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	private List<MessageInfo> loadItems() {
		List<MessageInfo> result = new ArrayList<MessageInfo>();
		try {
			// Collects the VINs of push records not yet handled; rows are matched against this set
			// below.
			Set<String> unReadSet = new HashSet<String>();
			if (activity.recordStore != null) {
				for (PushRecord r : activity.recordStore.loadRecords()) {
					if (!r.isHandled()) {
						unReadSet.add(r.getVin() );
					}
				}
			}
			String requestUrl;
			// serviceType must be a numeric string; a non-numeric value throws here and the whole
			// load returns null.
			if(Integer.parseInt(activity.serviceType)==2){
				requestUrl="https://agent-server.example:8443/csystem/agentapp/custom-serv!faultList.action";
			}else{
				requestUrl="https://agent-server.example:8443/csystem/agentapp/custom-serv!maintainList.action";
			}
			String responseText;
			int pageNo = activity.pageNo;
	        
	        
	        List<NameValuePair> params = new ArrayList<NameValuePair>();
	        NameValuePair pageNoPair = new BasicNameValuePair("pageNo", pageNo+""); //跳转页数
	        NameValuePair pageSizePair = new BasicNameValuePair("pageSize", 20+"");  //每页大小
	        NameValuePair autoCountPair = new BasicNameValuePair("autoCount", "true");  //计数
	        params.add(pageNoPair);
	        params.add(pageSizePair);
	        params.add(autoCountPair);
	        HttpRequester httpRequester=HttpRequester.getInstance();
	        HttpEntity formEntity;
	        HttpPost post;
	        HttpResponse response ;
	        formEntity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
	        post = new HttpPost(requestUrl);
	        post.setEntity(formEntity); 
	        response = httpRequester.execute(post);
	       
	        int statusCode = response.getStatusLine().getStatusCode();
	        // A non-200 status leaves the body as an empty JSON array instead of the response
	        // text.
	        responseText = "[]";
	        if (statusCode  == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				responseText = EntityUtils.toString(entity);
			}
	        Map<String, Object> page=(Map<String, Object>) JsonMapper.getInstance().fromJson(responseText, new ServiceInfoMapType(this).getType());
			// totalCount is read through its string form as a double, because numbers parsed into
			// an Object map can arrive as doubles; for example, 35.0 becomes 35.
			double totalCount = Double.parseDouble(page.get("totalCount").toString());
			activity.totalCount = (int) totalCount;
			List rows = (List) page.get("list");
			MessageInfo message = new MessageInfo();
			for(int i=0; i<rows.size();i++){
				Map row = (Map) rows.get(i);
				message = new MessageInfo();
				//车牌号
				message.setTitle(ObjectUtils.defaultIfNull(row.get("plateNbr"),"").toString());
				//填充创建时间，格式为“月 日”
				String mtTime = row.get("mtTime").toString();
				// Characters at indexes 4 to 5 are taken as the month and 6 to 7 as the day,
				// joined with nothing between them. A non-empty value shorter than eight
				// characters throws, and a missing mtTime already threw on toString above; either
				// way the page is dropped.
				if (!mtTime.isEmpty()) {
					String month = mtTime.substring(4, 6);
					String date = mtTime.substring(6, 8);
					message.setContent(month + ""  + date + "");
				}else{
					message.setContent("");
				}
				//填充接单人
				message.setSender(ObjectUtils.defaultIfNull(row.get("workStaffName"),"").toString());
				//填充维修状态
				if (row.get("workStatus")!=null) {
					if (row.get("workStatus").equals("1")) {
					message.setReceiver("");
					}else if (row.get("workStatus").equals("2")) {
						message.setReceiver("");
					}else if (row.get("workStatus").equals("3")) {
						message.setReceiver("");
					}else if (row.get("workStatus").equals("4")) {
						message.setReceiver("");
					}else if (row.get("workStatus").equals("5")) {
						message.setReceiver("");
					}else if (row.get("workStatus").equals("-1")) {
						message.setReceiver("");
					}
				}else {
					message.setReceiver("--");
				}
				// The VIN is stored in the sendTime field and the work sequence in status;
				// sendTime is what gets matched against unReadSet below.
				message.setSendTime(ObjectUtils.defaultIfNull(row.get("vin"),"").toString());
				message.setStatus(ObjectUtils.defaultIfNull(row.get("workSeq"),"").toString());
				result.add(message);
				//未读提醒
				if (StringUtils.isNotBlank(message.getSendTime())) {
					if (unReadSet.contains(message.getSendTime())) {
						message.markRead();
					}
				}
			}
			// offset counts the rows received across pages; for example, pages of 20, 20 and 5
			// against a total of 45 reach 45, and load-more is then disabled.
			activity.offset += rows.size();
		} catch (Exception e) {
			// Because offset is advanced only after a full page parses, and pageNo only in
			// onPostExecute on success, a failed page can simply be requested again.
			AppLog.error(getClass().getName(), e.getMessage());
			return null;
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final Object doInBackground(Object... params) {
		return loadItems();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void onPostExecute(Object result) {
		List<MessageInfo> msgs = (List<MessageInfo>) result;
		super.onPostExecute(msgs);
		if (msgs == null) {
			activity.finishRefresh();
			Toast.makeText(activity, R.string.xlistview_load_fault, Toast.LENGTH_SHORT).show();
			return;
		}
		activity.adapter.addItems(msgs);
		activity.adapter.notifyDataSetChanged();
		activity.finishRefresh();
		ServiceInfoActivity.showSummary(activity);

		// Load-more is turned off only when offset equals totalCount exactly; otherwise the footer
		// hint is cleared and loading stays enabled.
		if (activity.offset == activity.totalCount) {
			activity.listView.setLoadMoreEnabled(false);
		} else {
			activity.footerHintText.setText("");
			activity.listView.setLoadMoreEnabled(true);
		}
		// pageNo advances only after a successful page, so the next load asks for the following
		// page.
		activity.pageNo += 1;
	}
	
}
