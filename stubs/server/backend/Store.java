// Backend stand-in (test code): its state, the parsed seed.json as mutable maps and lists, plus the open sessions.
package backend;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

/**
 * Rows that belong to an agent carry its "agentId"; rows of a car carry its "vin". Whole numbers
 * read as Long, others as Double.
 */
public final class Store {

    static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .disableHtmlEscaping().create();

    private Map<String, Object> root;
    /** JSESSIONID to agentId */
    final Map<String, String> sessions = new HashMap<String, String>();

    Store() {
        reload();
    }

    synchronized void reload() {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            root = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, Object>>() {}.getType());
        } catch (Exception e) {
            throw new IllegalStateException("backend/seed.json not readable", e);
        }
        // The seed's dates stand around its "today"; they move with it to the day the stand-in runs on
        // (system property backend.today, else the real date), so the app's own today finds them.
        String today = System.getProperty("backend.today", LocalDate.now().toString());
        shift(root, ChronoUnit.DAYS.between(LocalDate.parse(str(root.get("today"))), LocalDate.parse(today)));
        sessions.clear();
    }

    @SuppressWarnings("unchecked")
    private static Object shift(Object value, long days) {
        if (value instanceof Map) {
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                entry.setValue(shift(entry.getValue(), days));
            }
        } else if (value instanceof List) {
            List<Object> list = (List<Object>) value;
            for (int i = 0; i < list.size(); i++) {
                list.set(i, shift(list.get(i), days));
            }
        } else if (value instanceof String && ((String) value).matches("\\d{4}-\\d{2}-\\d{2}.*")) {
            String date = (String) value;
            return LocalDate.parse(date.substring(0, 10)).plusDays(days) + date.substring(10);
        }
        return value;
    }

    public Map<String, Object> root() {
        return root;
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> map(String key) {
        return (Map<String, Object>) root.get(key);
    }

    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) root.get(key);
    }

    /** The rows of the list whose field equals the value (compared as text). */
    public List<Map<String, Object>> rows(String key, String field, Object value) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : list(key)) {
            if (str(row.get(field)).equals(str(value))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The first such row, or null. */
    public Map<String, Object> row(String key, String field, Object value) {
        List<Map<String, Object>> rows = rows(key, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public Map<String, Object> agent(String agentId) {
        return row("agents", "agentId", agentId);
    }

    public Map<String, Object> agentByPhone(String phone) {
        return row("agents", "userNbr", phone);
    }

    public static String str(Object value) {
        return value == null ? "" : value.toString();
    }

    public static double num(Object value) {
        String s = str(value);
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }
}
