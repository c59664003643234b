/*
 * Loads one page of orders for the activity's current order type and appends it to the list,
 * driving the activity's paging state. The background step reads pageNumber and orderType, posts
 * them with a page size of 10, and parses a JSON object whose totalCount and result fields give
 * the overall count and the rows. Each row becomes a MessageInfo, and the row count is added to
 * startIndex. The main-thread step then feeds the adapter, decides whether more can be loaded and
 * increments pageNumber. Any exception makes the background step return null, which leaves
 * startIndex and pageNumber unchanged and shows a load-failure toast.
 */
package com.velrolor.agent.activity;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import org.apache.commons.lang3.ObjectUtils;
import com.velrolor.agent.R;
import com.velrolor.agent.model.MessageInfo;
import com.velrolor.agent.util.AppLog;
import com.velrolor.agent.util.HttpRequester;
import com.velrolor.agent.util.JsonMapper;
import com.velrolor.agent.widget.LoadingTask;

/**
 * 查询订单异步任务
 */
public final class OrderListTask extends LoadingTask {

	public OrderListTask(OrderActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	final OrderActivity activity;

	@SuppressWarnings("unchecked")
	private List<MessageInfo> loadOrders() {
		List<MessageInfo> result = new ArrayList<MessageInfo>();

		try {
			int pageNumber = this.activity.pageNumber;
			String orderType = this.activity.orderType;

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("pageNo", pageNumber + ""));
			params.add(new BasicNameValuePair("pageSize", 10 + ""));
			params.add(new BasicNameValuePair("autoCount", true + ""));
			params.add(new BasicNameValuePair("workType", orderType));

			HttpRequester requester = HttpRequester.getInstance();
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
			HttpPost post = new HttpPost("https://api.example:8443/csystem/agentapp/work!list.action");
			post.setEntity(entity);
			HttpResponse response = requester.execute(post);
			String json = response.getStatusLine().getStatusCode() == HttpStatus.SC_OK ? EntityUtils.toString(response.getEntity()) : "[]";

			Map<String, Object> page = (Map<String, Object>) JsonMapper.getInstance().fromJson(json, new OrderTypeToken(this).getType());
			// The count is parsed as a double and truncated, so text such as 25.0 becomes 25.
			this.activity.totalAmount = (int) Double.parseDouble(page.get("totalCount").toString());
			List<Map<String, Object>> rows = (List<Map<String, Object>>) page.get("result");

			MessageInfo item = new MessageInfo();

			for (int i = 0; i < rows.size(); i++) {
				Map<String, Object> row = rows.get(i);
				System.out.println(row);
				item = new MessageInfo();
				item.setTitle(row.get("plateNbr") == null ? "" : row.get("plateNbr").toString());
				// A row without createTime throws here and fails the whole page, not just this
				// row.
				String createTime = row.get("createTime").toString();
				// Keeps the second and third dash-separated parts joined with nothing between
				// them, so a-b-c gives bc; a value with fewer than two dashes throws and fails the
				// page.
				item.setContent(createTime.split("-")[1] + "" + createTime.split("-")[2] + "");
				item.setSender(row.get("workStaff") == null ? "" : row.get("workStaff").toString());
				if (this.activity.orderType.equals("1")) {
					if (row.get("workStatus").equals("1")) {
						item.setReceiver("");
					} else if (row.get("workStatus").equals("2")) {
						item.setReceiver("");
					} else if (row.get("workStatus").equals("3")) {
						item.setReceiver("");
					} else if (row.get("workStatus").equals("4")) {
						item.setReceiver("");
					} else if (row.get("workStatus").equals("5")) {
						item.setReceiver("");
					} else if (row.get("workStatus").equals("-1")) {
						item.setReceiver("");
					}
				} else {
					// For other order types the receiver holds the total fee text, or empty text
					// when the fee is missing.
					item.setReceiver(row.get("totalFee") == null ? "" : "" + row.get("totalFee").toString() + "");
				}
				item.setSendTime(ObjectUtils.defaultIfNull(row.get("vin"), "").toString());
				item.setStatus(ObjectUtils.defaultIfNull(row.get("workSeq"), "").toString());
				result.add(item);
			}

			// startIndex counts the rows received so far across all pages, and the main thread
			// compares it with totalAmount.
			this.activity.startIndex += rows.size();
		} catch (Exception e) {
			AppLog.debug(this.getClass().getName(), e.getMessage());
			return null;
		}

		return result;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return loadOrders();
	}

	@SuppressWarnings("unchecked") @Override
	protected final void onPostExecute(Object result) {
		List<MessageInfo> orders = (List<MessageInfo>) result;

		super.onPostExecute(orders);
		// A null list means the background step failed; pageNumber is not advanced, so the same
		// page is requested next time.
		if (orders == null) {
			this.activity.finishRefresh();
			Toast.makeText(this.activity, R.string.xlistview_load_fault, Toast.LENGTH_SHORT).show();
			return;
		}

		// 数据注入适配器
		this.activity.adapter.addItems(orders);
		this.activity.adapter.notifyDataSetChanged();

		// 释放刷新控件
		this.activity.finishRefresh();
		OrderActivity.showSummary(this.activity);

		// 根据订单总数决定滑动结束后是否需要再次查询
		if (this.activity.startIndex == this.activity.totalAmount) {
			// Load-more stops once the rows received equal the reported total: with a total of 25,
			// pages of 10, 10 and 5 bring startIndex to 25 and disable it after the third page.
			this.activity.listView.setLoadMoreEnabled(false);
		} else {
			this.activity.footerHintText.setText("");
			this.activity.listView.setLoadMoreEnabled(true);
		}
		// 记录页码号
		this.activity.pageNumber ++;
	}
}
