/*
 * Checks the size suffix that FixedUrl and FixedEbpUrl build, both directly and through Glide. For
 * the Glide case, a loopback HttpServer records each raw request path and answers with an 11-byte
 * body. Glide's downloadOnly with a 120 by 80 target then shows which URL the loader actually
 * fetched. tearDown stops the server however the test ends.
 */
package com.nd.sdp.android.gcl.glide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;


import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class GoldenCudgelLoaderTest {

    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void glideLoadsSizedUrlThroughTheFactory() throws Exception {
        final List<String> paths = new ArrayList<>();
        // Port 0 lets the system choose a free port, which is read back for the base URL; a
        // backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            paths.add(exchange.getRequestURI().getRawPath());
            byte[] body = "image-bytes".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();

        Application app = RuntimeEnvironment.getApplication();
        final AtomicReference<File> loaded = new AtomicReference<>();
        // The model already carries a !f50x0 suffix, and the target asks for 120 by 80 pixels.
        Glide.with(app).load(FixedUrl.from(base + "/cover/a.png!f50x0.png")).downloadOnly(new SimpleTarget<File>(120, 80) {
            @Override
            public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                loaded.set(resource);
            }
        });
        com.nd.smartcan.appfactory.host.Jobs.waitFor(() -> loaded.get() != null);
        // Exactly one request arrives, with the suffix rewritten to the target width and a height
        // of 0.
        assertEquals(List.of("/cover/a.png!f120x0.png"), paths);
        assertEquals(11, loaded.get().length());
    }

    @Test
    public void sizedUrls() {
        // On the dotted host, the width and a height of 0 are appended after the name and the
        // extension is repeated. FixedEbpUrl leaves a plain host unchanged while FixedUrl still
        // appends its suffix, and empty or null input comes back as it went in.
        assertEquals("http://a.99.com/s/p/x.jpg!f200x0.jpg", FixedEbpUrl.from("http://a.99.com/s/p/x.jpg").buildUrl(200, 90));
        assertEquals("http://host/x.jpg", FixedEbpUrl.from("http://host/x.jpg").buildUrl(200, 90));
        assertEquals("http://host/x!f64x0", FixedUrl.from("http://host/x").buildUrl(64, 0));
        assertEquals("", FixedUrl.from("").buildUrl(64, 0));
        assertNull(FixedUrl.from(null).buildUrl(64, 0));
        assertNull(FixedEbpUrl.from(null).buildUrl(64, 0));
    }

    @Test
    public void aNameWithoutExtensionOnADottedHostKeepsItsPath() {
        assertEquals("http://a.99.com/s/p/x!f200x0", FixedEbpUrl.from("http://a.99.com/s/p/x").buildUrl(200, 90));
    }
}
