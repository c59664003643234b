// Backend stand-in (test code): the table from "module!method" to its endpoint, filled in one place.
package backend;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Routes {

    final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
    final Set<String> open = new HashSet<String>();

    Routes() {
        // One line per area; each area class registers the calls of its jobs.
        VersionEndpoints.register(this);
        LoginEndpoints.register(this);
        PushEndpoints.register(this);
        AccountEndpoints.register(this);
        StockEndpoints.register(this);
        MeEndpoints.register(this);
        CustomerEndpoints.register(this);
        WorkEndpoints.register(this);
    }

    /** A call answered only within a session (without one: HTTP 401). */
    public void add(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
    }

    /** A call answered without a session. */
    public void open(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
        open.add(name);
    }
}
