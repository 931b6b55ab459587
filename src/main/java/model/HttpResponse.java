package model;

import java.util.List;
import java.util.Map;

/**
 * What an engine got back for a request: the status code, headers and body bytes, or, when the
 * request failed, the exception (then code is 0 and the rest empty).
 */
public final class HttpResponse {
    public final String url;
    public final int code;
    public final Map<String, List<String>> headers;
    public final byte[] bytes;
    public final String charset;
    public final Exception exception;

    public HttpResponse(String url, int code, Map<String, List<String>> headers, byte[] bytes, String charset) {
        this.url = url;
        this.code = code;
        this.headers = headers;
        this.bytes = bytes;
        this.charset = charset;
        this.exception = null;
    }

    public HttpResponse(String url, Exception exception) {
        this.url = url;
        this.code = 0;
        this.headers = null;
        this.bytes = null;
        this.charset = null;
        this.exception = exception;
    }
}
