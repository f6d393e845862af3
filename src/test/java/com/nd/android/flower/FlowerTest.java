package com.nd.android.flower;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.nd.android.backpacksystem.sdk.bean.FlowerMsgSet;
import com.nd.android.backpacksystem.sdk.contants.GlobalSetting;
import com.nd.android.backpacksystem.sdk.dao.FlowerSendStatusDao;
import com.nd.android.flower.service.FlowerSendStatusManager;
import com.nd.android.flower.service.FlowerService;
import com.nd.android.flower.service.FlowerTaskService;
import com.nd.android.flower.service.FlowerVoiceUpload;
import com.nd.android.flower.utils.FlowerSendManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs F2 to F4 of the flower module, through its own entry points, on the local server. */
@RunWith(RobolectricTestRunner.class)
public class FlowerTest {
    private static final long ME = 10001L;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Context ctx;
    private LocalServer server;

    @Before
    public void setUp() {
        server = LocalServer.start(folder.getRoot());
        ctx = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    private void addUser(long uid) {
        Map<String, Object> user = new HashMap<>();
        user.put("user_id", uid);
        user.put("nick_name", "u" + uid);
        server.store().put("/uc/users", String.valueOf(uid), user);
    }

    /** F2: the recommended users first, then the organisation's, without me and those sent to today. */
    @Test
    public void suggestedUsers() throws Exception {
        for (long uid : new long[]{ME, 20001, 20002, 20003}) {
            addUser(uid);
        }
        Map<String, Object> rec = new HashMap<>();
        rec.put("type", 1);
        rec.put("uids", Arrays.asList("20003"));
        server.store().add("/backpack/flower/recommendations", rec, "id");
        new FlowerSendStatusDao().saveData(ME, 20002, System.currentTimeMillis());

        List<Long> uids = new ArrayList<>();
        for (User user : FlowerTaskService.getInstance().getUnitedUserList(ctx, true, false)) {
            uids.add(user.getUid());
        }
        assertEquals(Arrays.asList(20003L, 20001L), uids);
    }

    private String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content)).getText().toString();
    }

    /** F3: a sent result is shown, saved as sent today, counted down and told to the pages. */
    @Test
    public void sendResult() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        GlobalSetting.flowerLeft = 3;
        final List<Integer> told = new ArrayList<>();
        FlowerSendStatusManager.OnSendResultListener listener = new FlowerSendStatusManager.OnSendResultListener() {
            @Override
            public void onSendResult(int status, long targetUid, String msg) {
                told.add(status);
            }
        };
        FlowerSendStatusManager.getInstance().addListener(listener);
        try {
            FlowerService.SendFlowerResult result = new FlowerService.SendFlowerResult();
            result.status = FlowerSendManager.FLOWER_SEND_SUC;
            new FlowerSendManager(activity).dealFlowerResult(result, 1, null, 20001L);
            assertEquals("送花成功", toastText());
            assertTrue(new FlowerSendStatusDao().getData(ME, 20001L).isSend());
            assertEquals(2, GlobalSetting.flowerLeft);

            // a failure shows the server's message and changes nothing
            DaoException error = null;
            try {
                new ClientResource(LocalServer.configuredBaseUrl() + "/backpack/flower/sends/1").delete();
            } catch (ResourceException e) {
                error = new DaoException(e);
            }
            new FlowerSendManager(activity).dealFlowerResult(null, 1, error, 20002L);
            assertEquals(error.getExtraErrorInfo().getMessage(), toastText());
            assertNull(new FlowerSendStatusDao().getData(ME, 20002L));
            assertEquals(2, GlobalSetting.flowerLeft);

            // the receiver's birthday with nothing more to receive today
            result.isBirth = true;
            new FlowerSendManager(activity).dealFlowerResult(result, 1, null, 20003L);
            assertEquals(activity.getString(R.string.flower_target_user_is_birth_msg), toastText());
            assertEquals(Arrays.asList(FlowerSendManager.FLOWER_SEND_SUC, FlowerSendManager.FLOWER_SEND_ERR,
                    FlowerSendManager.FLOWER_SEND_SUC), told);
        } finally {
            FlowerSendStatusManager.getInstance().removeListener(listener);
        }
    }

    /** F4: a voice message is uploaded (blocking) and described by its path, md5, size and AMR duration. */
    @Test
    public void voiceUpload() throws Exception {
        File amr = folder.newFile("voice.amr");
        try (FileOutputStream out = new FileOutputStream(amr)) {
            out.write("#!AMR\n".getBytes("US-ASCII"));
            for (int i = 0; i < 10; i++) {
                byte[] frame = new byte[32];
                frame[0] = 0x3C; // mode 7: 31 bytes follow
                out.write(frame);
            }
        }
        FlowerMsgSet set = new FlowerVoiceUpload().uploadVoice(ctx, amr.getPath());
        assertNotNull(set.getMsgText());
        assertFalse(set.getMd5().isEmpty());
        assertEquals(326, set.getSize());
        assertEquals(200, set.getDuration());
        assertNull(new FlowerVoiceUpload().uploadVoice(ctx, new File(folder.getRoot(), "none.amr").getPath()));
    }
}
