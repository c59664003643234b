// Backend stand-in (test code): an HTTP status and a body that the frame writes as JSON.
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Reply {

    final int status;
    final Object body;

    private Reply(int status, Object body) {
        this.status = status;
        this.body = body;
    }

    /** 200 with the body as JSON (a String body is written as it is). */
    public static Reply json(Object body) {
        return new Reply(200, body);
    }

    public static Reply status(int status, Object body) {
        return new Reply(status, body);
    }

    /** An ordered JSON object from key, value pairs. */
    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
