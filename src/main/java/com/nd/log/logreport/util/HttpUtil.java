package com.nd.log.logreport.util;

import com.squareup.okhttp.q;
import com.squareup.okhttp.r;
import com.squareup.okhttp.t;
import com.squareup.okhttp.u;
import com.squareup.okhttp.v;

import java.io.IOException;

public class HttpUtil {
    private q MEDIA_TYPE_JSON;
    private r client;
    private static HttpUtil http;
    private GzipRequestInterceptor gzipRequestInterceptor;

    private HttpUtil() {
        MEDIA_TYPE_JSON = q.a("application/json");
        client = new r();
    }

    /**
     * Creates the one shared instance on first use; every caller then works through the same
     * client.
     */
    public static HttpUtil getInstance() {
        if (http == null) {
            http = new HttpUtil();
        }
        return http;
    }

    /**
     * Returns the response text only when response.d() holds; otherwise, and on IOException,
     * returns null.
     */
    public String post(String url, String content, boolean isGzip) {
        // The gzip choice stays on the shared client. After a gzip post, later posts keep
        // compressing until a post with isGzip false, or a get, removes the interceptor.
        if (isGzip) {
            if (gzipRequestInterceptor == null) {
                gzipRequestInterceptor = new GzipRequestInterceptor();
            }
            // The contains check keeps the interceptor from being added more than once.
            if (!client.u().contains(gzipRequestInterceptor)) {
                client.u().add(gzipRequestInterceptor);
            }
        } else {
            if (gzipRequestInterceptor != null) {
                client.u().remove(gzipRequestInterceptor);
            }
        }

        u requestBody = u.create(MEDIA_TYPE_JSON, content);
        t request = new t.a().a(url).a(requestBody).b();
        try {
            v response = client.a(request).a();
            if (response.d()) {
                return response.h().f();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String get(String url) {
        // Removed here so a get never goes through the gzip interceptor.
        if (gzipRequestInterceptor != null) {
            client.u().remove(gzipRequestInterceptor);
        }
        t request = new t.a().a(url).b();
        try {
            v response = client.a(request).a();
            if (response.d()) {
                return response.h().f();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
