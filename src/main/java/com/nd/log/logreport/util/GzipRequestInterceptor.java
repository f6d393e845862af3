package com.nd.log.logreport.util;

import com.squareup.okhttp.p;
import com.squareup.okhttp.q;
import com.squareup.okhttp.t;
import com.squareup.okhttp.u;
import com.squareup.okhttp.v;

import java.io.IOException;

import okio.d;
import okio.j;
import okio.m;

/**
 * Compresses each outgoing request body with gzip and marks the request with a Content-Encoding
 * header of gzip.
 */
public class GzipRequestInterceptor implements p {

    @Override
    public v intercept(p.a chain) throws IOException {
        t originalRequest = chain.a();
        // A request whose g() is null, or that already has a Content-Encoding header, is passed on
        // unchanged, so nothing is compressed twice.
        if (originalRequest.g() == null || originalRequest.a("Content-Encoding") != null) {
            return chain.a(originalRequest);
        }
        t compressedRequest = originalRequest.h()
                .a("Content-Encoding", "gzip")
                .a(originalRequest.e(), gzip(originalRequest.g())).b();
        return chain.a(compressedRequest);
    }

    private u gzip(final u body) {
        return new u() {
            @Override
            public q contentType() {
                // The wrapped body keeps the media type of the uncompressed content.
                return body.contentType();
            }

            @Override
            public long contentLength() {
                return -1; // We don't know the compressed length in advance!
            }

            @Override
            public void writeTo(d sink) throws IOException {
                d gzipSink = m.a(new j(sink));
                body.writeTo(gzipSink);
                gzipSink.close();
            }
        };
    }

}
