/*
 * Timer task that resets the static MainActivity.exitPending flag to false when it fires.
 */
package com.velrolor.agent.activity;

import java.util.TimerTask;

final class ClearMainFlagTask extends TimerTask {
    final MainActivity activity;

    ClearMainFlagTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        MainActivity.exitPending = false;
    }
}
