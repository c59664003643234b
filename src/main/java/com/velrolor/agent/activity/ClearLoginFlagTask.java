/*
 * Timer task that, when it fires, resets the static LoginActivity.exitPending flag to false.
 */
package com.velrolor.agent.activity;

import java.util.TimerTask;

final class ClearLoginFlagTask extends TimerTask {
    final LoginActivity activity;

    ClearLoginFlagTask(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void run() {
        LoginActivity.exitPending = false;
    }
}
