/*
 * Runs an HttpRequest over HttpURLConnection and returns an HttpResponse. openConnection applies
 * the timeouts, method and headers. execute then enables output when there is a body, connects,
 * writes the body, and picks the normal or error stream by status code. It reads that stream fully
 * and copies the header map. Any exception becomes an error HttpResponse for the request URL, and
 * both streams are closed on every path.
 */
package net.jalvovia;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import model.HttpRequest;
import model.HttpResponse;
import types.HttpMethods;
import util.Utils;

public final class UrlConnectionFetcher implements HttpEngine {

    /**
     * Caching is turned off, and every value in a header's list is added as a separate request
     * property, so repeated header names are preserved.
     */
    public static HttpURLConnection openConnection(HttpRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        connection.setConnectTimeout(request.connectTimeout);
        connection.setReadTimeout(request.readTimeout);
        connection.setUseCaches(false);
        connection.setRequestMethod(HttpMethods.nameOf(request.method));
        Map<String, List<String>> header = request.headers;
        for (Map.Entry<String, List<String>> entry : Collections.unmodifiableMap(header).entrySet()) {
            Iterator<String> iterator = entry.getValue().iterator();
            while (iterator.hasNext()) {
                connection.addRequestProperty(entry.getKey(), iterator.next());
            }
        }
        return connection;
    }

    @Override
    public final HttpResponse execute(HttpRequest request) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            HttpURLConnection httpURLConnection = openConnection(request);
            // setDoOutput has to come before connect, because HttpURLConnection throws
            // IllegalStateException once it is connected.
            if (request.body != null) {
                httpURLConnection.setDoOutput(true);
            }
            httpURLConnection.connect();
            byte[] body = request.body;
            if (body != null) {
                body = Arrays.copyOf(body, body.length);
            }
            if (body != null) {
                outputStream = httpURLConnection.getOutputStream();
                outputStream.write(body);
                outputStream.flush();
                outputStream.close();
            }

            int responseCode = httpURLConnection.getResponseCode();
            // Codes of 400 and above are read from getErrorStream, because getInputStream throws
            // for them; a 404, for example, still returns its body.
            if (responseCode < 400) {
                inputStream = httpURLConnection.getInputStream();
            } else {
                inputStream = httpURLConnection.getErrorStream();
            }
            byte[] bytes = Utils.readBytes(inputStream);
            // The headers are copied into a mutable map; HttpURLConnection reports the status line
            // under a null key, which is copied along with the rest.
            HashMap hashMap = new HashMap();
            if (httpURLConnection.getHeaderFields() != null) {
                hashMap.putAll(httpURLConnection.getHeaderFields());
            }
            return new HttpResponse(request.url, responseCode, hashMap, bytes, request.charset);
        } catch (Exception e) {
            return new HttpResponse(request.url, e);
        } finally {
            // Either stream may still be null if an exception came before it was opened.
            Utils.closeQuietly(inputStream);
            Utils.closeQuietly(outputStream);
        }
    }
}
