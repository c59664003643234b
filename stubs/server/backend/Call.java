// Backend stand-in (test code): one request as an endpoint sees it (form fields, the session's agent, the state).
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Call {

    private final BackendServer server;
    private final Map<String, String> params;
    private String sessionId;
    String newCookie;

    Call(BackendServer server, Map<String, String> params, String sessionId) {
        this.server = server;
        this.params = params;
        this.sessionId = sessionId;
    }

    /** The form field, or null when it was not sent. */
    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String defaultValue) {
        String value = params.get(name);
        return value == null ? defaultValue : value;
    }

    public int intParam(String name, int defaultValue) {
        try {
            return (int) Double.parseDouble(params.get(name));
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /** The page of the rows that pageNo (from 1; a lower one gives the first page) and pageSize ask for. */
    public <T> List<T> page(List<T> rows, int defaultPageSize) {
        int pageSize = Math.max(intParam("pageSize", defaultPageSize), 1);
        int from = Math.min(rows.size(), (Math.max(intParam("pageNo", 1), 1) - 1) * pageSize);
        return new ArrayList<T>(rows.subList(from, Math.min(from + pageSize, rows.size())));
    }

    public Store store() {
        return server.state();
    }

    /** Base URL of the stand-in, for links the app opens itself (downloads). */
    public String serverUrl() {
        return server.url();
    }

    /** The agent of the session cookie that came with the request, or null. */
    public Map<String, Object> agent() {
        String agentId = sessionId == null ? null : store().sessions.get(sessionId);
        return agentId == null ? null : store().agent(agentId);
    }

    public String agentId() {
        Map<String, Object> agent = agent();
        return agent == null ? null : Store.str(agent.get("agentId"));
    }

    /** The account of the session's agent. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> account() {
        return (Map<String, Object>) agent().get("account");
    }

    /** Opens a session for the agent; the reply sets its cookie. */
    public void startSession(String agentId) {
        // Nothing in this stub expires a session: the id maps to the agent in the store's
        // in-memory sessions until endSession removes it.
        sessionId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        store().sessions.put(sessionId, agentId);
        newCookie = "JSESSIONID=" + sessionId + "; Path=/";
    }

    public void endSession() {
        if (sessionId != null) {
            store().sessions.remove(sessionId);
        }
    }
}
