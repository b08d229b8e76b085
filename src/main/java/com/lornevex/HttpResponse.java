/*
 * Pairs an HTTP status code with the response body text.
 */
package com.lornevex;

public class HttpResponse {

    int code;
    String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
