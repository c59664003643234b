// Backend stand-in (test code): the Me tab's calls, password change (ResetPwdTask) and suggestions (SuggestionSubmitTask).
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class MeEndpoints {

    static void register(Routes routes) {
        routes.add("agent-login!resetPwd", MeEndpoints::resetPwd);
        routes.add("suggestion!submit", MeEndpoints::submitSuggestion);
    }

    /** Both passwords come encoded; a wrong old one is refused with 400 (the app counts any 200 as done). */
    static Reply resetPwd(Call call) {
        Map<String, Object> agent = call.agent();
        if (!Store.str(agent.get("password")).equals(call.param("oldPassword"))) {
            return Reply.status(400, Reply.map("success", false, "msg", "原密码错误"));
        }
        agent.put("password", call.param("newPassword", ""));
        return Reply.json(Reply.map("success", true));
    }

    /** Kept under "suggestions", with the session's agent. */
    @SuppressWarnings("unchecked")
    static Reply submitSuggestion(Call call) {
        List<Map<String, Object>> suggestions = (List<Map<String, Object>>) call.store().root()
                .computeIfAbsent("suggestions", key -> new ArrayList<Map<String, Object>>());
        suggestions.add(Reply.map(
                "agentId", call.agentId(),
                "app_name", call.param("app_name", ""),
                "app_type", call.param("app_type", ""),
                "suggest_type", call.param("suggest_type", ""),
                "suggestion", call.param("suggestion", ""),
                "phone", call.param("phone", "")));
        return Reply.json(Reply.map("success", true));
    }
}
