/*
 * Fetches the home screen's sales summary and weekly service list by form POST through the shared
 * HttpRequester, returning the raw JSON body for the caller to parse. Both calls depend on the
 * session cookie kept from login, and any non-200 result, including the -1 of a request that could
 * not run, comes back as null.
 */
package com.velrolor.agent.service;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpStatus;

import com.velrolor.agent.constant.PageResultKey;
import com.velrolor.agent.util.ApiResponse;
import com.velrolor.agent.util.HttpRequester;

/**
 * 首页数据：销售概要和本周客户服务列表，返回原始 JSON，非 200 时返回 null。
 */
public final class HomeRepository {

    /**
     * Reply: {"todaySaledAmount":1250.0, "hasSaledAmount":30, "canGiftAmount":70}
     */
    public final String getSummary() {
        // post iterates its params, so a call with none still passes an empty map.
        ApiResponse response = HttpRequester.getInstance().post("https://agent-server.example:8443/csystem/agentapp/agent-account!getSummary.action",
                new HashMap<String, String>());
        if (HttpStatus.SC_OK == response.getStatusCode()) {
            return response.getBody();
        }
        return null;
    }

    /**
     * The same request and reply as the service tab's LoadServiceListTask.
     */
    public static String getServiceList(int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageNo", page + "");
        params.put("pageSize", PageResultKey.pageSize.getSize() + "");
        params.put("autoCount", "true");
        ApiResponse response = HttpRequester.getInstance().post("https://agent.example:8443/csystem/agentapp/custom-serv!weekList.action", params);
        if (HttpStatus.SC_OK == response.getStatusCode()) {
            return response.getBody();
        }
        return null;
    }
}
