/*
 * Gson type token for parsing a fault push into a Map<String, Object>.
 */
package com.velrolor.agent.receiver.push.handler;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class FaultTypeToken extends TypeToken<Map<String, Object>> {

    final FaultPushHandler handler;

    FaultTypeToken(FaultPushHandler pushHandler) {
        this.handler = pushHandler;
    }

}
