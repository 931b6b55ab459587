/*
 * Runs an HttpRequest synchronously through OkHttp and turns the outcome into an HttpResponse. It
 * copies the body, supplies an empty body for methods that OkHttp requires one for, and copies
 * every header value. It then builds a fresh client with the request's millisecond timeouts and
 * executes the call. Any exception becomes an error HttpResponse for the same URL instead of
 * propagating.
 */
package net.jalvovia;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import model.HttpRequest;
import model.HttpResponse;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;
import okhttp3.internal.http.HttpMethod;
import types.HttpMethods;

public final class RequestExecutor implements HttpEngine {

    @Override
    public final HttpResponse execute(HttpRequest request) {
        RequestBody requestBody;
        String url = request.url;
        try {
            byte[] body = request.body;
            if (body != null) {
                body = Arrays.copyOf(body, body.length);
            }
            // Methods such as POST or PUT get a zero-length body when none is given, because
            // Request.Builder.method rejects a null body for them.
            if (HttpMethod.requiresRequestBody(HttpMethods.nameOf(request.method)) && body == null) {
                body = "".getBytes(request.charset);
            }
            if (body != null) {
                int length = body.length;
                // With offset 0 and the full length this range check cannot fail; the body is sent
                // with no media type.
                Util.checkOffsetAndCount(body.length, 0, length);
                requestBody = RequestBody.create(body, null, 0, length);
            } else {
                requestBody = null;
            }
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            requestBuilder.method(HttpMethods.nameOf(request.method), requestBody);
            Map<String, List<String>> header = request.headers;
            // Each value in a header's list is added as its own header, so repeated header names
            // are kept rather than overwritten.
            for (Map.Entry<String, List<String>> entry : Collections.unmodifiableMap(header).entrySet()) {
                Iterator<String> iterator = entry.getValue().iterator();
                while (iterator.hasNext()) {
                    requestBuilder.addHeader(entry.getKey(), iterator.next());
                }
            }
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            long connectTimeout = request.connectTimeout;
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            clientBuilder.connectTimeout(connectTimeout, timeUnit);
            clientBuilder.readTimeout(request.readTimeout, timeUnit);
            // A new client is built for every call, so no client settings carry over between
            // requests.
            Response response = new OkHttpClient(clientBuilder).newCall(requestBuilder.build()).execute();
            // The result records the request's URL and charset, not the URL reached after any
            // redirect.
            String responseUrl = request.url;
            String charset = request.charset;
            int code = response.code();
            ResponseBody responseBody = response.body();
            // A response with no body yields null bytes rather than an empty array.
            byte[] bytes = responseBody != null ? responseBody.bytes() : null;
            return new HttpResponse(responseUrl, code, response.headers().toMultimap(), bytes, charset);
        } catch (Exception e) {
            return new HttpResponse(url, e);
        }
    }
}
