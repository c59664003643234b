package com.velrolor.agent.activity;

import android.os.Handler;
import android.os.Message;

/**
 * On what == 1 (a withdrawal went through) disables the withdraw button and reloads the totals. Any
 * other code is ignored.
 */
final class AccountHandler extends Handler {
    final AccountActivity activity;

    AccountHandler(AccountActivity accountactivity) {
        super();
        activity = accountactivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                AccountActivity.disableWithdraw(activity);
                new AccountInfoTask(activity, activity).execute();
                break;
        }
    }
}
