/*
 * Signs the agent in by posting the account and encoded password, then turns the JSON reply into a
 * ReportFilter set as the app session and saves the credentials in PrefsStore. The no-argument
 * login() replays that saved pair, so it needs an earlier successful login to have stored them.
 * logout() ends the server session, clears the saved password and swaps in an empty session.
 */
package com.velrolor.agent.service;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.http.HttpStatus;

import com.google.gson.reflect.TypeToken;
import com.velrolor.agent.AppContext;
import com.velrolor.agent.model.ReportFilter;
import com.velrolor.agent.util.ApiResponse;
import com.velrolor.agent.util.HttpRequester;
import com.velrolor.agent.util.JsonMapper;
import com.velrolor.agent.util.PasswordEncoder;
import com.velrolor.agent.util.PrefsStore;

/**
 * 登录、自动登录和退出。登录开启的服务端会话由 HttpRequester 的 cookie 保持。
 *
 * Login reply (HTTP 200):
 * {"success":true, "agentId":"A001", "agentName":"张三", "storeName":"一号店", "allStores":false,
 *  "options":{"F_AGENT_SERVICE":true, "F_AGENT_FINANCE":true}}
 * Bad credentials: {"success":false}. options lists the features granted; agentId is a string.
 */
public final class LoginService {

    /**
     * 用保存的账号和已编码的密码登录
     */
    public final boolean login() {
        String userName = PrefsStore.getString("USER_NAME", null);
        String password = PrefsStore.getString("PASSWORD", null);
        return login(userName, password, true);
    }

    /**
     * encoded is true when the password is already encoded (the stored one), false for the
     * password as typed.
     */
    public final boolean login(String account, String password, boolean encoded) {
        // The saved value is already encoded, so encoding it again would send a hash of the hash.
        String encodedPwd = encoded ? password : PasswordEncoder.encode(password);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userName", account);
        params.put("password", encodedPwd);
        ApiResponse response = HttpRequester.getInstance().post("https://agent-server.example:8443/csystem/agentapp/agent-login!login.action", params);
        if (HttpStatus.SC_OK != response.getStatusCode()) {
            return false;
        }

        Map<String, Object> reply = JsonMapper.getInstance().fromJson(response.getBody(),
                new TypeToken<Map<String, Object>>() {}.getType());
        // Only a JSON boolean true passes; a missing key, false, the string "true" or a null body
        // all count as a failed login.
        if (reply == null || !Boolean.TRUE.equals(reply.get("success"))) {
            return false;
        }

        Map<String, Boolean> options = new HashMap<String, Boolean>();
        Map<String, Object> granted = (Map<String, Object>) reply.get("options");
        if (granted != null) {
            for (Map.Entry<String, Object> entry : granted.entrySet()) {
                // Each flag is read through its text, so true and "true" give true and anything
                // else gives false; e.g. {"F_AGENT_SERVICE":true, "X":1} yields F_AGENT_SERVICE →
                // true and X → false, since 1 arrives as 1.0.
                options.put(entry.getKey(), Boolean.valueOf(String.valueOf(entry.getValue())));
            }
        }
        ReportFilter session = new ReportFilter();
        // Missing fields become empty text rather than null.
        session.setAgentId(ObjectUtils.defaultIfNull(reply.get("agentId"), "").toString());
        session.setUserName(ObjectUtils.defaultIfNull(reply.get("agentName"), "").toString());
        session.setStoreName(ObjectUtils.defaultIfNull(reply.get("storeName"), "").toString());
        session.setAllStores(Boolean.TRUE.equals(reply.get("allStores")));
        session.setOptions(options);
        AppContext.setSession(session);

        // Saved only after the session is set, and in encoded form, which is what login() sends
        // back with encoded=true.
        PrefsStore.putString("USER_NAME", account);
        PrefsStore.putString("PASSWORD", encodedPwd);
        return true;
    }

    /**
     * 退出登录：结束服务端会话，清除保存的密码（账号留给登录页预填）。
     */
    public static void logout() {
        HttpRequester.getInstance().post(
                "https://agent-server.example:8443/csystem/agentapp/agent-login!logout.action",
                new HashMap<String, String>());
        // The logout reply is ignored, so the local password and session are cleared even when the
        // server was not reached.
        PrefsStore.putString("PASSWORD", "");
        AppContext.setSession(new ReportFilter());
    }
}
