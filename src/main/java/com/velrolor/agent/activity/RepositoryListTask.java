package com.velrolor.agent.activity;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

import lib.common.lang.util.NullSafe;
import com.velrolor.agent.model.StatsInfo;
import com.velrolor.agent.service.ProductModel;
import com.velrolor.agent.util.AppLog;
import com.velrolor.agent.util.HttpRequester;
import com.velrolor.agent.util.JsonMapper;
import com.velrolor.agent.widget.BaseTask;

/**
 * 查询货柜商品库存异步任务
 * 
 * @see RepositoryActivity
 *
 */
public final class RepositoryListTask extends BaseTask {

	public RepositoryListTask(RepositoryActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	final RepositoryActivity activity;

	@SuppressWarnings("unchecked")
	private List<StatsInfo> loadRepository() {
		List<StatsInfo> result = new ArrayList<StatsInfo>();

		try {
			ProductModel model = this.activity.model;
			HttpResponse response = HttpRequester.getInstance().execute(new HttpPost(""));
			String stocksJson = response.getStatusLine().getStatusCode() == 200 ? EntityUtils.toString(response.getEntity()) : "[]";

			final List<Map<String, Object>> stocks = (List<Map<String, Object>>) JsonMapper.getInstance().fromJson(stocksJson, new RepositoryListTypeToken(this).getType());

			StatsInfo temp = new StatsInfo();

			for (Map<String, Object> device : stocks) {
				temp = new StatsInfo();
				temp.setCount(Integer.valueOf((int) Double.parseDouble(NullSafe.defaultIfNull(device.get("storageCnt"), "").toString())));
				boolean isCoupon = !NullSafe.defaultIfNull(device.get("isCoupon"), "").toString().equals("0") ? true : false;
				temp.setFlag(Boolean.valueOf(isCoupon));
				temp.setName(NullSafe.defaultIfNull(device.get("devcName"), "").toString());
				temp.setAmount(Double.valueOf(Double.parseDouble(NullSafe.defaultIfNull(device.get("price"), "").toString())));
				if (isCoupon) {
					temp.setRemark(NullSafe.defaultIfNull(device.get("couponFee"), "").toString() + "");
				} else {
					temp.setRemark("");
				}

				result.add(temp);
			}
		} catch (Exception e) {
			AppLog.debug(this.getClass().getName(), e.getMessage());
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

		// 数据注入适配器
		this.activity.adapter.addItems(stats);
		this.activity.adapter.notifyDataSetChanged();

		this.activity.finishRefresh();
	}
}
