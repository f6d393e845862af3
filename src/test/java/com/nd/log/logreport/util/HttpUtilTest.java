package com.nd.log.logreport.util;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    private HttpServer mServer;
    private String mBase;

    @Before
    public void setUp() throws Exception {
        // echoes what it got: "<method> <encoding> <body>"; /missing answers 404
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", exchange -> {
            String encoding = exchange.getRequestHeaders().getFirst("Content-Encoding");
            InputStream in = exchange.getRequestBody();
            if ("gzip".equals(encoding)) {
                in = new GZIPInputStream(in);
            }
            byte[] out = (exchange.getRequestMethod() + " " + encoding + " "
                    + new String(in.readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        mServer.start();
        mBase = "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    @After
    public void tearDown() {
        mServer.stop(0);
    }

    @Test
    public void postsWithAndWithoutGzipAndGets() {
        HttpUtil http = HttpUtil.getInstance();
        assertEquals("POST gzip {\"a\":1}", http.post(mBase + "/log", "{\"a\":1}", true));
        assertEquals("POST null {\"a\":2}", http.post(mBase + "/log", "{\"a\":2}", false));
        assertEquals("GET null ", http.get(mBase + "/log"));
    }

    @Test
    public void errorStatusOrFailingUrlGivesNull() {
        HttpUtil http = HttpUtil.getInstance();
        assertNull(http.post(mBase + "/missing", "{}", false));
        assertNull(http.get(mBase + "/missing"));
        mServer.stop(0);
        assertNull(http.get(mBase + "/log"));
    }
}
