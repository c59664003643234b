// Backend stand-in (test code): login and logout (service.LoginService).
package backend;

import java.util.Map;

final class LoginEndpoints {

    static void register(Routes routes) {
        routes.open("agent-login!login", LoginEndpoints::login);
        routes.open("agent-login!logout", LoginEndpoints::logout);
    }

    /** userName is the agent's phone number; password comes encoded as util.PasswordEncoder does it. */
    static Reply login(Call call) {
        Map<String, Object> agent = call.store().agentByPhone(call.param("userName", ""));
        if (agent == null || !Store.str(agent.get("password")).equals(call.param("password"))) {
            return Reply.json(Reply.map("success", false, "msg", "账号或密码错误"));
        }
        call.startSession(Store.str(agent.get("agentId")));
        return Reply.json(Reply.map(
                "success", true,
                "agentId", agent.get("agentId"),
                "agentName", agent.get("agentName"),
                "storeName", agent.get("storeName"),
                "allStores", agent.get("allStores"),
                "options", agent.get("options")));
    }

    static Reply logout(Call call) {
        call.endSession();
        return Reply.json(Reply.map("success", true));
    }
}
