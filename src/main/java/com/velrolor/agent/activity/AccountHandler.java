package com.velrolor.agent.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Forwards messages with what == 1 to AccountActivity.access$100. Any other code is ignored.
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
                AccountActivity.access$100(activity);
                break;
        }
    }
}
