/*
 * Asks the server whether the given version name is current and packs the reply into a
 * DisplayConfig, reusing its generic fields as described on checkVersion.
 */
package com.velrolor.agent.service;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.http.HttpStatus;

import com.google.gson.reflect.TypeToken;
import com.velrolor.agent.model.DisplayConfig;
import com.velrolor.agent.util.ApiResponse;
import com.velrolor.agent.util.HttpRequester;
import com.velrolor.agent.util.JsonMapper;

/**
 * 版本检查。Reply (HTTP 200):
 * {"latestVersion":"1.2.0", "latest":false, "forceUpdate":true,
 *  "downloadUrl":"https://agent-server.example:8443/csystem/download/VelroLorAgent1.2.0.apk"}
 */
public final class VersionService {

    /**
     * enabled = this version is the latest, visible = the update is mandatory, message = latest
     * version name, title = download url. Returns null on a non-200 status.
     */
    public final DisplayConfig checkVersion(String versionName) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("versionName", versionName);
        ApiResponse response = HttpRequester.getInstance().post("https://agent-server.example:8443/csystem/agentapp/version!check.action", params);
        if (HttpStatus.SC_OK != response.getStatusCode()) {
            return null;
        }

        // The reply is read as a generic map, so each field below is looked up by key.
        Map<String, Object> reply = JsonMapper.getInstance().fromJson(response.getBody(),
                new TypeToken<Map<String, Object>>() {}.getType());
        DisplayConfig config = new DisplayConfig();
        // Only JSON booleans count: a missing or non-boolean latest or forceUpdate reads as false.
        config.setEnabled(Boolean.TRUE.equals(reply.get("latest")));
        config.setVisible(Boolean.TRUE.equals(reply.get("forceUpdate")));
        // Missing text becomes an empty string; the sample reply above gives enabled false,
        // visible true, message "1.2.0" and the download link as title.
        config.setMessage(ObjectUtils.defaultIfNull(reply.get("latestVersion"), "").toString());
        config.setTitle(ObjectUtils.defaultIfNull(reply.get("downloadUrl"), "").toString());
        return config;
    }
}
