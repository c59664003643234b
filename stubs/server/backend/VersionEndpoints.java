// Backend stand-in (test code): the version check (service.VersionService).
package backend;

import java.util.Map;

final class VersionEndpoints {

    static void register(Routes routes) {
        routes.open("version!check", VersionEndpoints::check);
    }

    /** versionName → whether it is the latest, whether it must update, and where the latest is. */
    static Reply check(Call call) {
        Map<String, Object> version = call.store().map("version");
        String latestVersion = Store.str(version.get("versionName"));
        boolean latest = compare(call.param("versionName", ""), latestVersion) >= 0;
        boolean oldAllowed = Boolean.TRUE.equals(version.get("oldAllowed"));
        return Reply.json(Reply.map(
                "latestVersion", latestVersion,
                "latest", latest,
                "forceUpdate", !latest && !oldAllowed,
                "downloadUrl", call.serverUrl() + Store.str(version.get("downloadPath"))));
    }

    /** Compares dotted version names part by part as numbers. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = part(x, i) - part(y, i);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
