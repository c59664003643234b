/*
 * Immutable pair of HTTP status and body text, built by HttpRequester.post and checked by the
 * services against 200 before the body is used.
 */
package com.velrolor.agent.util;

/**
 * HttpRequester.post的结果：状态码和响应体。A request that failed to run gives status -1 and a
 * null body.
 */
public final class ApiResponse {

    private final int statusCode;

    private final String body;

    public ApiResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public final int getStatusCode() {
        return statusCode;
    }

    public final String getBody() {
        return body;
    }
}
