/*
 * Defines the three supported push types. Each type has a key, which PushReceiver matches against
 * the message's "messageType", and an action string. The action string is used for local broadcast
 * intents and as the suffix of PushRecordStore keys.
 */
package com.velrolor.agent.receiver.push.type;

public enum PushType {

    /**
     * 故障上报消息
     */
    FAULT("fault", "com.velrolor.agent.push.fault"),

    /**
     * 维修上报消息
     */
    MAINTAIN("maintain", "com.velrolor.agent.push.maintain"),

    /**
     * 下线消息
     */
    OFFLINE("forcedLogOut", "com.velrolor.agent.push.forcedLogOut");

    private String key;

    private String action;

    PushType(String keyString, String actionString) {
        key = keyString;
        action = actionString;
    }

    public final String getAction() {
        return action;
    }

    public final String getKey() {
        return key;
    }
}
