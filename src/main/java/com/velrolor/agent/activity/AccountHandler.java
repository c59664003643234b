package com.velrolor.agent.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Forwards messages with what == 1 to AccountActivity.disableWithdraw. Any other code is ignored.
 */
final class AccountHandler extends Handler {
    final AccountActivity activity;

    AccountHandler(AccountActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                AccountActivity.disableWithdraw(activity);
                break;
        }
    }
}
