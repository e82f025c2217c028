/*
 * Sends blocking HTTP requests to the app's server with HttpURLConnection and wraps the body and
 * status in an ApiResponse. GET and POST share one send method, which encodes the params the same
 * way and differs only in where they go. The calls must not run on the main thread.
 */
package network;

import com.galridex.applicationlevel.ApplicationLevel;
import com.galridex.reader.utility.ApiUrlConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Blocking calls to the app's server: paths are relative to its BASE_URL, params go as a query or form. */
public final class ApiClient {
    private ApiClient() {
    }

    public static ApiResponse getRequest(String path, Map<String, String> params, boolean withAuth) throws IOException {
        return send("GET", path, params, withAuth);
    }

    public static ApiResponse postRequest(String path, Map<String, ?> params) throws IOException {
        return send("POST", path, params, true);
    }

    private static ApiResponse send(String method, String path, Map<String, ?> params, boolean withAuth) throws IOException {
        StringBuilder query = new StringBuilder();
        // Map order sets param order, and each value is stringified, so null becomes the text
        // null. Example: a mapped to "x y" and b mapped to 2 give a=x+y&b=2.
        for (Map.Entry<String, ?> e : params.entrySet()) {
            if (query.length() > 0) query.append('&');
            query.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
        }
        // One leading slash is dropped, so with a base ending in a slash, "/books" and "books"
        // give the same URL.
        String url = ApiUrlConfig.INSTANCE.getEndpointUrl("BASE_URL") + (path.startsWith("/") ? path.substring(1) : path);
        if (method.equals("GET") && query.length() > 0) url += "?" + query;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        String token = ApplicationLevel.getInstance().getAuthToken();
        if (withAuth && token != null) connection.setRequestProperty("authToken", token);
        if (method.equals("POST")) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.getOutputStream().write(query.toString().getBytes(StandardCharsets.UTF_8));
        }
        // This call sends the request. Statuses of 400 and above are read from the error stream,
        // which can be null and then gives an empty body.
        int code = connection.getResponseCode();
        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        return new ApiResponse(body, code);
    }
}
