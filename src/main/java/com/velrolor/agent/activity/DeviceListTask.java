package com.velrolor.agent.activity;

import android.content.Context;

import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

import org.apache.commons.lang3.ObjectUtils;
import com.velrolor.agent.service.EmptyApi;
import com.velrolor.agent.util.HttpRequester;
import com.velrolor.agent.util.JsonMapper;
import com.velrolor.agent.widget.LoadingTask;
import com.velrolor.agent.widget.wheel.dialog.DeviceWheelDialog;

/**
 * 设备列表查询异步任务
 *
 */
final class DeviceListTask extends LoadingTask {

	DeviceListTask(ProductBuyActivity activity, Context context, List devices) {
		super(context);
		this.activity = activity;
		this.devices = devices;
	}

	final ProductBuyActivity activity;

	private final List devices;

	private String fetchDevices() {
		String result;

		try {
			EmptyApi model = this.activity.model;
			HttpResponse response = HttpRequester.getInstance().execute(new HttpPost("https://agent-server.example:8443/csystem/agentapp/agent-buy!getDevcList.action"));
			result = response.getStatusLine().getStatusCode() == 200 ? EntityUtils.toString(response.getEntity()) : "[]";
		} catch (Exception e) {
			e.printStackTrace();
			result = "[]";
		}

		return result;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return fetchDevices();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected final void onPostExecute(Object result) {
		String deviceJson = (String) result;

		super.onPostExecute(deviceJson);

		try {
			// 填充设备数据
			final List<Map<String, Object>> params = (List<Map<String, Object>>) JsonMapper.getInstance().fromJson(deviceJson, new DeviceListTypeToken(this).getType());

			for (int i = 0; i < params.size(); i++) {
				Map<String, Object> devices = (Map<String, Object>) params.get(i);
				this.activity.params.put(i, devices);
				this.devices.add(ObjectUtils.defaultIfNull(devices.get("devcName"), "").toString());
			}

			if (this.devices.size() == 0) {
				this.devices.add("");
			}
			
			// 展示选择对话框
			DeviceWheelDialog deviceDialog = new DeviceWheelDialog(this.activity, "", this.devices);
			deviceDialog.show();
            if (params.size() > 0) {
    			deviceDialog.setListener(new DeviceSelectListener(this));
            }
		} catch (Exception e) {
			e.printStackTrace();
			
		}
	}

}
