// Backend stand-in (test code): the frame that serves /csystem/agentapp/<module>!<method>.action from an in-memory state.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Starts on a loopback port, parses each POSTed UTF-8 form, finds the agent of the JSESSIONID
 * cookie and hands the call to its endpoint (see Routes). It also serves the app version's
 * download path.
 */
public final class BackendServer {

    static final String PREFIX = "/csystem/agentapp/";

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store = new Store();
    private final Routes routes = new Routes();

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext(PREFIX, this::serveCall);
        http.createContext("/download/", this::serveDownload);
    }

    /** Port 0 picks a free one. */
    public static BackendServer start(int port) {
        try {
            BackendServer server = new BackendServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot listen on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Back to the seed; all sessions end. */
    public void reset() {
        synchronized (store) {
            store.reload();
        }
    }

    public Store state() {
        return store;
    }

    private void serveCall(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(PREFIX.length()).replaceFirst("\\.action$", "");
            Map<String, String> params = parseForm(ex.getRequestURI().getRawQuery());
            params.putAll(parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
            Call call = new Call(this, params, sessionId(ex));
            Reply reply;
            // Every endpoint runs while holding the store lock, so requests are handled one at a
            // time and endpoints change the shared in-memory maps without locking of their own.
            synchronized (store) {
                Endpoint endpoint = routes.endpoints.get(name);
                if (endpoint == null) {
                    reply = Reply.status(404, Reply.map("success", false, "msg", "没有该接口：" + name));
                } else if (!routes.open.contains(name) && call.agent() == null) {
                    reply = Reply.status(401, Reply.map("success", false, "msg", "未登录"));
                } else {
                    reply = endpoint.handle(call);
                }
            }
            if (call.newCookie != null) {
                ex.getResponseHeaders().add("Set-Cookie", call.newCookie);
            }
            String body = reply.body instanceof String ? (String) reply.body : Store.GSON.toJson(reply.body);
            send(ex, reply.status, "application/json;charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            // Any failure in parsing or in an endpoint becomes a 500 whose body is the exception's
            // text.
            e.printStackTrace();
            send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The download path of the current version answers with a placeholder file. */
    private void serveDownload(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String downloadPath;
        synchronized (store) {
            downloadPath = Store.str(store.map("version").get("downloadPath"));
        }
        if (path.equals(downloadPath)) {
            send(ex, 200, "application/vnd.android.package-archive",
                    ("backend stand-in placeholder for " + path).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain;charset=UTF-8", new byte[0]);
        }
    }

    private static String sessionId(HttpExchange ex) {
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String cookie : header.split(";")) {
                    String[] pair = cookie.trim().split("=", 2);
                    if (pair.length == 2 && pair[0].equals("JSESSIONID")) {
                        return pair[1];
                    }
                }
            }
        }
        return null;
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (form != null && !form.isEmpty()) {
            for (String field : form.split("&")) {
                String[] pair = field.split("=", 2);
                params.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8),
                        pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the stand-in alone: java backend.BackendServer [port] (default 18443), until killed. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18443;
        BackendServer server = start(port);
        System.out.println("backend stand-in listening on " + server.url());
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            server.stop();
        }
    }
}
