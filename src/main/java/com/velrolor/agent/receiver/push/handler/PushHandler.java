/*
 * Contract for processing one raw pass-through push message of a given type.
 */
package com.velrolor.agent.receiver.push.handler;

import android.content.Context;

public interface PushHandler {

    public void handle(Context context, String message);
}
