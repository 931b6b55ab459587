package model;

import java.util.List;
import java.util.Map;

import types.HttpMethods;

/**
 * One HTTP request as handed to an engine: the body may be null, headers may repeat a name with
 * several values, timeouts are in milliseconds and charset names the text encoding.
 */
public final class HttpRequest {
    public final String url;
    public final byte[] body;
    public final HttpMethods method;
    public final Map<String, List<String>> headers;
    public final String charset;
    public final int connectTimeout;
    public final int readTimeout;

    public HttpRequest(String url, byte[] body, HttpMethods method, Map<String, List<String>> headers,
                       String charset, int connectTimeout, int readTimeout) {
        this.url = url;
        this.body = body;
        this.method = method;
        this.headers = headers;
        this.charset = charset;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }
}
