/*
 * Checks HttpUtil's post and get against a LocalServer started in a fresh temporary folder before
 * each test and stopped after it. The /logreport handler only records each request's
 * Content-Encoding header into mEncodings. That lets a test check both what the server stored and
 * how each request was sent.
 */
package com.nd.log.logreport.util;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();
    private String mLogs;
    private final List<String> mEncodings = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        LocalServer server = LocalServer.start(mFolder.newFolder());
        // notes each request's Content-Encoding, then leaves it to the plain store
        server.handle("/logreport", req -> {
            mEncodings.add(req.header("Content-Encoding"));
            return null;
        });
        // Both posts and the get use this one URL, so the get returns what the posts stored.
        mLogs = server.baseUrl() + "/logreport/logs";
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    @Test
    public void postsWithAndWithoutGzipAndGets() {
        HttpUtil http = HttpUtil.getInstance();
        assertTrue(http.post(mLogs, "{\"msg\":\"zipped\"}", true).contains("\"msg\":\"zipped\""));
        assertTrue(http.post(mLogs, "{\"msg\":\"plain\"}", false).contains("\"msg\":\"plain\""));
        String stored = http.get(mLogs);
        assertTrue(stored, stored.contains("zipped") && stored.contains("plain") && stored.contains("\"count\":2"));
        // Three requests in order: the post with gzip true, the plain post, then the get, which
        // sends no encoding.
        assertEquals(Arrays.asList("gzip", null, null), mEncodings);
    }

    @Test
    public void errorStatusOrFailingUrlGivesNull() {
        HttpUtil http = HttpUtil.getInstance();
        // A body that is not JSON gets an error status and post returns null; once the server is
        // stopped, the get cannot connect and also returns null.
        assertNull(http.post(mLogs, "not json", false));
        LocalServer.stop();
        assertNull(http.get(mLogs));
    }
}
