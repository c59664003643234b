/*
 * Logs in with an account and password in the background behind LoginTask's loading display, then
 * opens the main screen or shows a failure toast. A blank account or password skips the service
 * call and counts as a failed login, as does any exception from LoginService.login.
 */
package com.velrolor.agent.activity;

import org.apache.commons.lang3.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.velrolor.agent.service.LoginService;
import com.velrolor.agent.util.AppLog;
import com.velrolor.agent.widget.LoadingTask;

final class LoginTask extends LoadingTask {
    private final String account;
    final LoginActivity activity;
    private final String password;

    LoginTask(LoginActivity loginActivity, Context context, String account, String password) {
        super(context);
        this.activity = loginActivity;
        this.account = account;
        this.password = password;
    }

    private Boolean login() {
        Boolean loggedIn = false;
        // isEmpty treats null and "" as empty; values that are only whitespace still reach the
        // service.
        if (!(StringUtils.isEmpty(account) || StringUtils.isEmpty(password))) {
            LoginService loginService = new LoginService();
            try {
                loggedIn = loginService.login(account, password, false);
            } catch (Exception e) {
                AppLog.debug(WelcomeActivity.class.getName(), "登陆失败：" + e);
            }
        }
        return loggedIn;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return this.login();
    }

    @Override
    protected final void onPostExecute(Object o) {
        Boolean result = (Boolean) o;
        super.onPostExecute(result);
        if (result) {
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
            // finish() takes the login screen off the back stack, so going back from the main
            // screen does not return to it.
            activity.finish();
            return;
        }
        Toast.makeText(activity, "登录失败", Toast.LENGTH_LONG).show();
    }
}
