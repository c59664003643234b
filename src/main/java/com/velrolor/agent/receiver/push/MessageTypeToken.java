package com.velrolor.agent.receiver.push;

import java.util.Map;

/**
 * Carries the Map<String, Object> type used to parse a push message. The receiver field is only
 * stored.
 */
final class MessageTypeToken extends com.a.a.c.a_2<Map<String, Object>> {

    final PushReceiver receiver;

    MessageTypeToken(PushReceiver pushReceiver) {
        this.receiver = pushReceiver;
    }

}
