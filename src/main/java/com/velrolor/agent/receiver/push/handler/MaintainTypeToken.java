package com.velrolor.agent.receiver.push.handler;

import java.util.Map;

/**
 * Carries the Map<String, Object> type used to parse a maintain message. The handler field is only
 * stored.
 */
final class MaintainTypeToken extends com.a.a.c.a_2<Map<String, Object>> {

    final MaintainPushHandler handler;

    MaintainTypeToken(MaintainPushHandler pushHandler) {
        this.handler = pushHandler;
    }

}
