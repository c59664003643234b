/*
 * Gson type token for parsing a maintenance push into a Map<String, Object>.
 */
package com.velrolor.agent.receiver.push.handler;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class MaintainTypeToken extends TypeToken<Map<String, Object>> {

    final MaintainPushHandler handler;

    MaintainTypeToken(MaintainPushHandler pushHandler) {
        this.handler = pushHandler;
    }

}
