/*
 * Calls the script REST module's post, get and delete against a local server and reads the JSON
 * text given to the success or fail callback. A note is posted and read back by its
 * server-assigned id. Then the test checks the module's own code 600 answers for a missing uri or
 * parameter object, the server's 404 body for a missing item, and a failure once the server has
 * stopped. Each callback only stores its text in a field, which the assertions read after each
 * synchronous call.
 */
package com.nd.component.utils;

import android.content.Context;

import com.nd.smartcan.frame.js.IActivityProxy;
import com.nd.smartcan.frame.js.INativeContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The scripts' REST module against the local server: answers {"code":200,"data":..} or the error. */
@RunWith(RobolectricTestRunner.class)
public class JsRestDaoInterfaceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * One module instance serves every call in the test.
     */
    private final JsRestDaoInterface dao = new JsRestDaoInterface();
    /**
     * The last text given to success or fail; these are reset where a later assertion must not
     * read an older answer.
     */
    private String success;
    private String fail;

    /**
     * Returns null for both the Android context and the activity proxy, so these calls need
     * neither.
     */
    private final INativeContext context = new INativeContext() {
        @Override
        public Context getContext() {
            return null;
        }

        @Override
        public IActivityProxy getActivity() {
            return null;
        }

        @Override
        public void success(String result) {
            success = result;
        }

        @Override
        public void fail(String result) {
            fail = result;
        }
    };

    @Before
    public void setUp() {
        LocalServer.start(folder.getRoot());
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    @Test
    public void restCallsFromScripts() throws Exception {
        String uri = LocalServer.configuredBaseUrl() + "/notes";
        // "data" is sent as JSON text, not a nested object.
        dao.post(context, new JSONObject().put("uri", uri).put("data", "{\"text\":\"milk\"}"));
        JSONObject posted = new JSONObject(success);
        assertEquals(200, posted.getInt("code"));
        // The server answers with the stored note, including its assigned "id", under "data".
        String id = posted.getJSONObject("data").getString("id");

        success = null;
        dao.get(context, new JSONObject().put("uri", uri).put("id", id));
        assertEquals("milk", new JSONObject(success).getJSONObject("data").getString("text"));

        // no uri: 600 before any call; a missing item: the server's status and error body
        dao.get(context, new JSONObject().put("id", id));
        assertEquals("{\"code\":600,\"data\": \"uri is null\"}", fail);
        // Item "99" does not exist, so the server's 404 and its error body are passed through
        // under "code" and "data".
        dao.delete(context, new JSONObject().put("uri", uri).put("id", "99"));
        JSONObject error = new JSONObject(fail);
        assertEquals(404, error.getInt("code"));
        assertEquals("LOCALSERVER/NOT_FOUND", error.getJSONObject("data").getString("code"));
        dao.get(context, null);
        assertEquals("{\"code\":600,\"data\": \"param is null\"}", fail);
        // An object without options gives null.
        assertNull(JsRestDaoInterface.getOption(new JSONObject()));

        // no server: the fail callback with the connection failure's status
        String closed = LocalServer.get().baseUrl() + "/notes";
        LocalServer.stop();
        // Cleared so the assertion reads this call's failure and not the earlier 600 answer.
        fail = null;
        dao.get(context, new JSONObject().put("uri", closed));
        assertEquals(1001, new JSONObject(fail).getInt("code"));
    }
}
