// Backend stand-in (test code): the push channel upload (receiver/push/ChannelIdUploadTask).
package backend;

import java.util.Map;

final class PushEndpoints {

    static void register(Routes routes) {
        routes.add("baidupush!logchannel", PushEndpoints::logChannel);
    }

    /** Keeps the channel under the session's agent, as "pushChannel". */
    static Reply logChannel(Call call) {
        Map<String, Object> channel = Reply.map(
                "channelId", call.param("channelId", ""),
                "userId", call.param("userId", ""),
                "appType", call.param("appType", ""));
        call.agent().put("pushChannel", channel);
        return Reply.json(Reply.map("success", true));
    }
}
