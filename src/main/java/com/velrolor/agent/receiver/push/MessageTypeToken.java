/*
 * Gson type token that lets PushReceiver parse a pass-through message into a Map<String, Object>.
 */
package com.velrolor.agent.receiver.push;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class MessageTypeToken extends TypeToken<Map<String, Object>> {

    final PushReceiver receiver;

    MessageTypeToken(PushReceiver pushReceiver) {
        this.receiver = pushReceiver;
    }

}
