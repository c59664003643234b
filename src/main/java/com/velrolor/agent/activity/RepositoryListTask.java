/*
 * Loads the stock list for the repository screen in the background and turns each entry into a
 * StatsInfo, then appends the list to the activity's adapter on the main thread. The count, coupon
 * flag, name and price are taken from each entry, and the coupon fee only for coupon items. Any
 * exception makes the whole result null, including one caused by a single entry with a missing or
 * non-numeric count or price. A null result only ends the refresh and shows a load-failure toast.
 */
package com.velrolor.agent.activity;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

import org.apache.commons.lang3.ObjectUtils;
import com.velrolor.agent.R;
import com.velrolor.agent.model.StatsInfo;
import com.velrolor.agent.util.AppLog;
import com.velrolor.agent.util.HttpRequester;
import com.velrolor.agent.util.JsonMapper;
import com.velrolor.agent.widget.LoadingTask;

/**
 * 查询货柜商品库存异步任务
 * 
 * @see RepositoryActivity
 *
 */
public final class RepositoryListTask extends LoadingTask {

	public RepositoryListTask(RepositoryActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	final RepositoryActivity activity;

	@SuppressWarnings("unchecked")
	private List<StatsInfo> loadRepository() {
		List<StatsInfo> result = new ArrayList<StatsInfo>();

		try {
			HttpResponse response = HttpRequester.getInstance().execute(new HttpPost("https://agent-server.example:8443/csystem/agentapp/agent-buy!getStorageList.action"));
			// Any non-200 status gives "[]", which parses to an empty list and adds nothing.
			String stocksJson = response.getStatusLine().getStatusCode() == HttpStatus.SC_OK ? EntityUtils.toString(response.getEntity()) : "[]";

			final List<Map<String, Object>> stocks = (List<Map<String, Object>>) JsonMapper.getInstance().fromJson(stocksJson, new RepositoryListTypeToken(this).getType());

			StatsInfo temp = new StatsInfo();

			for (Map<String, Object> device : stocks) {
				temp = new StatsInfo();
				// The count is parsed as a double and truncated, so 3.0 becomes 3; a missing value
				// becomes empty text and throws.
				temp.setCount((int) Double.parseDouble(ObjectUtils.defaultIfNull(device.get("storageCnt"), "").toString()));
				// Only the exact text 0 clears the flag; a missing value becomes empty text and
				// counts as a coupon.
				boolean isCoupon = !ObjectUtils.defaultIfNull(device.get("isCoupon"), "").toString().equals("0");
				temp.setFlag(isCoupon);
				temp.setName(ObjectUtils.defaultIfNull(device.get("devcName"), "").toString());
				temp.setAmount(Double.parseDouble(ObjectUtils.defaultIfNull(device.get("price"), "").toString()));
				if (isCoupon) {
					temp.setRemark(ObjectUtils.defaultIfNull(device.get("couponFee"), "").toString() + "");
				} else {
					temp.setRemark("");
				}

				result.add(temp);
			}
		} catch (Exception e) {
			AppLog.debug(this.getClass().getName(), e.getMessage());
			return null;
		}

		return result;
	}

	@Override
	protected final Object doInBackground(Object... param) {
		return loadRepository();
	}

	@SuppressWarnings("unchecked") @Override
	protected final void onPostExecute(Object result) {
		List<StatsInfo> stats = (List<StatsInfo>) result;

		super.onPostExecute(stats);
		if (stats == null) {
			this.activity.finishRefresh();
			Toast.makeText(this.activity, R.string.xlistview_load_fault, Toast.LENGTH_SHORT).show();
			return;
		}

		// 数据注入适配器
		this.activity.adapter.addItems(stats);
		this.activity.adapter.notifyDataSetChanged();

		// The refresh control is released on both the success path and the failure path.
		this.activity.finishRefresh();
	}
}
