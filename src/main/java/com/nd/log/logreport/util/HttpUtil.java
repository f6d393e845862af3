/*
 * Sends blocking GET requests and JSON POST requests through one OkHttpClient owned by a lazily
 * created singleton. A post call turns gzip compression on or off by adding or removing a single
 * GzipRequestInterceptor in the client's interceptor list. That list is shared by every caller, so
 * the last post or get decides whether later requests on the client are compressed. Both calls
 * return the body text only for a successful response.
 */
package com.nd.log.logreport.util;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class HttpUtil {
    private MediaType MEDIA_TYPE_JSON;
    private OkHttpClient client;
    private static HttpUtil http;
    private GzipRequestInterceptor gzipRequestInterceptor;

    private HttpUtil() {
        MEDIA_TYPE_JSON = MediaType.parse("application/json");
        client = new OkHttpClient();
    }

    public static HttpUtil getInstance() {
        if (http == null) {
            http = new HttpUtil();
        }
        return http;
    }

    /**
     * Returns the response text only when response.isSuccessful() holds; otherwise, and on IOException,
     * returns null.
     */
    public String post(String url, String content, boolean isGzip) {
        if (isGzip) {
            if (gzipRequestInterceptor == null) {
                gzipRequestInterceptor = new GzipRequestInterceptor();
            }
            // The contains check keeps exactly one copy of the interceptor in the list across
            // repeated gzip posts.
            if (!client.interceptors().contains(gzipRequestInterceptor)) {
                client.interceptors().add(gzipRequestInterceptor);
            }
        } else {
            if (gzipRequestInterceptor != null) {
                client.interceptors().remove(gzipRequestInterceptor);
            }
        }

        // The string content becomes the request body, with the application/json media type parsed
        // once in the constructor.
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON, content);
        Request request = new Request.Builder().url(url).post(requestBody).build();
        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                return response.body().string();
            }
            // An unsuccessful response still has its body closed before null is returned.
            response.body().close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String get(String url) {
        // A GET has no body, and removing the interceptor here also leaves later requests
        // uncompressed until a gzip post adds it back.
        if (gzipRequestInterceptor != null) {
            client.interceptors().remove(gzipRequestInterceptor);
        }
        Request request = new Request.Builder().url(url).build();
        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                return response.body().string();
            }
            response.body().close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
