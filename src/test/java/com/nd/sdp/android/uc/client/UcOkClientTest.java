/*
 * Runs a Retrofit interface against a local test server, with UcOkClient as the HTTP client. It
 * checks that calls arrive signed as the current user, and that an error status reaches the caller
 * as a RetrofitError whose body parses into the server's error code. setUp starts a new server in
 * a temporary folder for each test, adds a whoami route that echoes the caller's uid, and builds
 * the proxy; tearDown stops the server.
 */
package com.nd.sdp.android.uc.client;

import com.nd.sdp.android.uc.client.model.Error;
import com.nd.sdp.android.uc.client.util.HttpUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import localserver.LocalServer;
import localserver.Reply;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.mime.TypedByteArray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class UcOkClientTest {

    interface NotesApi {
        @POST("/uctest/notes")
        Map<String, Object> add(@Body Map<String, Object> note);

        @GET("/uctest/notes/{id}")
        Map<String, Object> get(@Path("id") String id);

        @DELETE("/uctest/notes/{id}")
        Map<String, Object> delete(@Path("id") String id);

        @GET("/uctest/whoami")
        Map<String, Object> whoami();
    }

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();
    private NotesApi mApi;

    @Before
    public void setUp() throws Exception {
        LocalServer server = LocalServer.start(mFolder.newFolder());
        // The reply holds the uid the server saw on the request, so the test can compare it with
        // the signed-in user.
        server.handle("/uctest/whoami", req -> Reply.ok(java.util.Collections.singletonMap("uid", req.uid())));
        mApi = new RestAdapter.Builder().setEndpoint(server.baseUrl()).setClient(new UcOkClient())
                .build().create(NotesApi.class);
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    @Test
    public void callReachesTheServerSignedAsTheUser() {
        Map<String, Object> note = new HashMap<>();
        note.put("text", "hello");
        // The id is read as any Number and cut to an int, so the path gets a whole number such as
        // 1.
        String id = String.valueOf(((Number) mApi.add(note).get("id")).intValue());
        assertEquals("hello", mApi.get(id).get("text"));
        assertEquals(UCManagerUtil.getUserId(), mApi.whoami().get("uid"));
    }

    @Test
    public void errorStatusBecomesTheServersError() {
        try {
            mApi.delete("404");
            fail();
        } catch (RetrofitError e) {
            assertEquals(RetrofitError.Kind.HTTP, e.getKind());
            assertEquals(404, e.getResponse().getStatus());
            // HttpUtil decodes the raw error body into an Error, and the test expects the server's
            // own code in it.
            Error error = HttpUtil.getResponseCode(new String(((TypedByteArray) e.getResponse().getBody()).getBytes()));
            assertEquals("LOCALSERVER/NOT_FOUND", error.getCode());
        }
    }
}
