/*
 * Fetches the device list in the background and, on the main thread, parses it, fills the
 * activity's params map and the caller's name list, then opens a wheel dialog to choose from.
 * Entry i of the parsed list is stored under key i in params, and DeviceSelectListener later reads
 * that same key with the wheel index. A non-200 status or a failed request yields "[]", which
 * parses to an empty list.
 */
package com.velrolor.agent.activity;

import android.content.Context;

import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

import org.apache.commons.lang3.ObjectUtils;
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
			HttpResponse response = HttpRequester.getInstance().execute(new HttpPost("https://agent-server.example:8443/csystem/agentapp/agent-buy!getDevcList.action"));
			result = response.getStatusLine().getStatusCode() == HttpStatus.SC_OK ? EntityUtils.toString(response.getEntity()) : "[]";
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
			final List<Map<String, Object>> deviceList = JsonMapper.getInstance().fromJson(deviceJson, new DeviceListTypeToken(this).getType());

			for (int i = 0; i < deviceList.size(); i++) {
				Map<String, Object> device = deviceList.get(i);
				this.activity.params.put(i, device);
				// A device without devcName still gets an entry, as empty text, so each name keeps
				// the same index as its params entry.
				this.devices.add(ObjectUtils.defaultIfNull(device.get("devcName"), "").toString());
			}

			// With no devices the wheel is given one empty row.
			if (this.devices.size() == 0) {
				this.devices.add("");
			}
			
			// 展示选择对话框
			DeviceWheelDialog deviceDialog = new DeviceWheelDialog(this.activity, "", this.devices);
			deviceDialog.show();
            // The selection listener is attached only when real devices came back, so the empty
            // row is never passed on to showDevice.
            if (deviceList.size() > 0) {
    			deviceDialog.setListener(new DeviceSelectListener(this));
            }
		} catch (Exception e) {
			// Parse or dialog errors are only printed; if parsing fails no dialog is shown.
			e.printStackTrace();
			
		}
	}

}
