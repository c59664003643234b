/*
 * Carries every request of the app through one shared instance: execute() turns an HttpClient
 * request into an HttpURLConnection call and wraps the status and fully read body back into an
 * HttpClient response. post() is the entry the services use; it builds a UTF-8 form POST, runs it
 * through execute() and reduces the result to an ApiResponse. The cookie map is filled from each
 * reply and sent on each request, with both cookie methods synchronized on the instance.
 */
package com.velrolor.agent.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 所有请求共用一个实例，保持登录的会话cookie。Each request goes over HttpURLConnection and its reply
 * comes back with the body already read, so no connection is held by an unread response. When the
 * system property agent.server (e.g. http://127.0.0.1:18443) is set, it replaces the scheme, host
 * and port of every URL.
 */
public final class HttpRequester {

    private static final String TAG = "HttpRequester";

    /**
     * Created when the class loads, so getInstance never returns null and all callers share one
     * cookie map.
     */
    private static final HttpRequester instance = new HttpRequester();

    /**
     * Cookie name to value, from the Set-Cookie headers of every reply.
     */
    private final Map<String, String> cookies = new LinkedHashMap<String, String>();

    public static HttpRequester getInstance() {
        return instance;
    }

    /**
     * Error statuses come back as responses too; only a failed connection throws.
     */
    public final HttpResponse execute(HttpUriRequest request) throws IOException {
        // openConnection only prepares the call; the request goes out when the body is written or
        // the status is read.
        HttpURLConnection conn = (HttpURLConnection) toUrl(request.getURI()).openConnection();
        try {
            conn.setRequestMethod(request.getMethod());
            for (Header header : request.getAllHeaders()) {
                conn.addRequestProperty(header.getName(), header.getValue());
            }
            String cookie = getCookieHeader();
            if (cookie.length() > 0) {
                conn.setRequestProperty("Cookie", cookie);
            }
            if (request instanceof HttpEntityEnclosingRequest) {
                HttpEntity entity = ((HttpEntityEnclosingRequest) request).getEntity();
                if (entity != null) {
                    if (entity.getContentType() != null) {
                        // For post() this is the form entity's type, which names UTF-8 as its
                        // charset.
                        conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
                    }
                    // getOutputStream throws unless output is enabled first.
                    conn.setDoOutput(true);
                    OutputStream out = conn.getOutputStream();
                    try {
                        entity.writeTo(out);
                    } finally {
                        out.close();
                    }
                }
            }

            int status = conn.getResponseCode();
            // Cookies are kept before the body is read, so a reply with an error status still
            // updates the session.
            keepCookies(conn);
            // getInputStream throws for statuses of 400 and above, so those bodies come from the
            // error stream, which may be null.
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            // Reading the whole body here lets the connection be closed in finally before the
            // response is returned.
            ByteArrayEntity body = new ByteArrayEntity(read(in));
            body.setContentType(conn.getContentType());
            BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, status,
                    conn.getResponseMessage());
            response.setEntity(body);
            return response;
        } finally {
            conn.disconnect();
        }
    }

    /**
     * 以UTF-8表单POST。Never throws and never returns null: a request that fails to run gives
     * status -1 and a null body.
     */
    public final ApiResponse post(String url, Map<String, String> params) {
        try {
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            for (Map.Entry<String, String> param : params.entrySet()) {
                pairs.add(new BasicNameValuePair(param.getKey(), param.getValue()));
            }
            HttpPost post = new HttpPost(url);
            post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
            HttpResponse response = execute(post);
            // The body is decoded as UTF-8 unless the reply's content type names another charset.
            return new ApiResponse(response.getStatusLine().getStatusCode(),
                    EntityUtils.toString(response.getEntity(), "UTF-8"));
        } catch (Exception e) {
            // Invalid URLs, a null params map, connection and read failures all end here; the
            // caller only sees the -1 status.
            AppLog.error(TAG, e.getMessage());
            return new ApiResponse(-1, null);
        }
    }

    private static URL toUrl(URI uri) throws IOException {
        String url = uri.toString();
        String server = System.getProperty("agent.server");
        if (server != null && server.length() > 0) {
            // Only scheme, host and port change: the raw path and query are kept and any fragment
            // is dropped, so the override must not end in a slash or the path would start with
            // two.
            url = server + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
        }
        return new URL(url);
    }

    private synchronized String getCookieHeader() {
        StringBuilder header = new StringBuilder();
        // Pairs are joined in the order first set, e.g. a then b gives "a=1; b=2".
        for (Map.Entry<String, String> cookie : cookies.entrySet()) {
            if (header.length() > 0) {
                header.append("; ");
            }
            header.append(cookie.getKey()).append('=').append(cookie.getValue());
        }
        return header.toString();
    }

    private synchronized void keepCookies(HttpURLConnection conn) {
        // Header 0 is the status line, which has no key.
        for (int i = 1; conn.getHeaderField(i) != null; i++) {
            if (!"Set-Cookie".equalsIgnoreCase(conn.getHeaderFieldKey(i))) {
                continue;
            }
            // Only the name=value part before the first semicolon is kept, e.g. "JSESSIONID=abc;
            // Path=/" stores JSESSIONID → abc and drops the attributes.
            String pair = conn.getHeaderField(i).split(";", 2)[0];
            int eq = pair.indexOf('=');
            // A pair with no name or no '=' is skipped; a later cookie of the same name replaces
            // the earlier value.
            if (eq > 0) {
                cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A reply with no body stream gives an empty array instead of failing.
        if (in == null) {
            return out.toByteArray();
        }
        try {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
