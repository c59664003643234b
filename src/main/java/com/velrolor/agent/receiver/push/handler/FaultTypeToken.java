package com.velrolor.agent.receiver.push.handler;

import java.util.Map;

/**
 * Carries the Map<String, Object> type used to parse a fault message. The handler field is only
 * stored.
 */
final class FaultTypeToken extends com.a.a.c.a_2<Map<String, Object>> {

    final FaultPushHandler handler;

    FaultTypeToken(FaultPushHandler pushHandler) {
        this.handler = pushHandler;
    }

}
