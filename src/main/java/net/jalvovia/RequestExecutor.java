package net.jalvovia;

import data.DataStoreHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import mg.a0_2;
import mg.u_2;
import mg.w_2;
import mg.x_2;
import mg.y_2;
import model.HttpRequest;
import model.HttpResponse;
import types.HttpMethods;

/**
 * Sends the request through a newly built client and turns any exception into an error response
 * instead of throwing it.
 */
public final class RequestExecutor implements HttpEngine {

    @Override
    public final HttpResponse execute(HttpRequest request) {
        x_2 requestBody;
        String url = request.url;
        try {
            byte[] body = request.body;
            if (body != null) {
                // Sends a copy of the body, so later changes to the request's array do not alter
                // what is sent.
                body = Arrays.copyOf(body, body.length);
            }
            // Methods that require a body get a zero-length one when the request has none.
            if (DataStoreHelper.requiresBody(HttpMethods.nameOf(request.method)) && body == null) {
                body = "".getBytes(request.charset);
            }
            if (body != null) {
                int length = body.length;
                ng.b_2.c(body.length, 0, length);
                requestBody = new x_2(null, body, length, 0);
            } else {
                requestBody = null;
            }
            w_2.a_2 requestBuilder = new w_2.a_2();
            requestBuilder.f(url);
            requestBuilder.e(HttpMethods.nameOf(request.method), requestBody);
            Map<String, List<String>> header = request.headers;
            // Each value of a multi-valued header is added separately, so repeated headers are
            // kept.
            for (Map.Entry<String, List<String>> entry : Collections.unmodifiableMap(header).entrySet()) {
                Iterator<String> iterator = entry.getValue().iterator();
                while (iterator.hasNext()) {
                    requestBuilder.a(entry.getKey(), iterator.next());
                }
            }
            u_2.a_2 clientBuilder = new u_2.a_2();
            long connectTimeout = request.connectTimeout;
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            // Both timeouts are in milliseconds, and a fresh client is built for every call.
            clientBuilder.a(connectTimeout, timeUnit);
            clientBuilder.b(request.readTimeout, timeUnit);
            y_2 response = new u_2(clientBuilder).a(requestBuilder.b()).e();
            String responseUrl = request.url;
            String charset = request.charset;
            int code = response.e;
            a0_2 responseBody = response.h;
            // A response without a body gives null bytes rather than an empty array.
            byte[] bytes = responseBody != null ? responseBody.a() : null;
            return new HttpResponse(responseUrl, code, response.g.j(), bytes, charset);
        } catch (Exception e) {
            return new HttpResponse(url, e);
        }
    }
}
