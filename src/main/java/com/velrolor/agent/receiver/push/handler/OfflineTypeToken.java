/*
 * Gson type token for parsing a forced-logout push into a Map<String, Object>.
 */
package com.velrolor.agent.receiver.push.handler;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class OfflineTypeToken extends TypeToken<Map<String, Object>> {

    final OfflinePushHandler handler;

    OfflineTypeToken(OfflinePushHandler pushHandler) {
        this.handler = pushHandler;
    }

}
