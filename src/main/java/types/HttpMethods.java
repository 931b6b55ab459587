package types;

/**
 * The HTTP request methods an {@code HttpRequest} can use.
 */
public enum HttpMethods {
    GET,
    HEAD,
    POST,
    PUT,
    PATCH,
    DELETE,
    OPTIONS;

    /** The method's name as sent on the request line, e.g. "POST". */
    public static String nameOf(HttpMethods method) {
        return method.name();
    }
}
