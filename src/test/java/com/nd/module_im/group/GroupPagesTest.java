package com.nd.module_im.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.nd.module_im.R;
import com.nd.module_im.group.activity.SelGroupsActivity;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.core.restful.ClientResource;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import localserver.LocalServer;

import static com.nd.smartcan.appfactory.host.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** IM group pages (D15) on groups the local server holds; the signed-in user is 10001. */
@RunWith(RobolectricTestRunner.class)
public class GroupPagesTest {
    private static final String HOST = "http://127.0.0.1:18765/im/groups/";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        LocalServer.start(folder.getRoot());
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    /** A group with the signed-in user in the given role (1 member, 2 admin, 3 owner). */
    private static void group(long gid, String name, int myRole) throws Exception {
        ClientResource cr = new ClientResource(HOST + gid);
        cr.addField(new Json2Std("{\"group_name\":\"" + name + "\"}").getResultMap());
        cr.put();
        new ClientResource(HOST + gid + "/members").post(new Json2Std("{\"uri\":\"10001\",\"role\":" + myRole + "}").getResultMap(), Map.class);
    }

    private static void tapGroup(ListView list, long gid) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((nd.sdp.android.im.sdk.group.Group) list.getAdapter().getItem(i)).getGid() == gid) {
                list.performItemClick(null, i, i);
            }
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void d15_pickGroupsByRoleWithinTheLimit() throws Exception {
        group(901, "Owners", 3);
        group(902, "Admins", 2);
        group(903, "Members", 1);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // admins only, at most one group
        SelGroupsActivity.start(caller, 7, SelGroupsActivity.ROLE_TYPE_ADMIN, "Pick", new ArrayList<String>(), 1);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        SelGroupsActivity picker = Robolectric.buildActivity(SelGroupsActivity.class, intent).setup().get();
        ListView list = (ListView) ((android.view.ViewGroup) ((android.support.v4.view.ViewPager) picker.findViewById(R.id.vp_groups_style_2)).getChildAt(1)).findViewById(R.id.phlv_list_view);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return list.getAdapter().getCount() == 3;
        });
        tapGroup(list, 903); // a plain member's group can't be picked
        tapGroup(list, 902);
        tapGroup(list, 901); // over the limit of one
        assertEquals(picker.getString(R.string.im_chat_sel_groups_count_out_limit, 1), ShadowToast.getTextOfLatestToast());
        picker.findViewById(R.id.btn_ok).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<HashMap<String, String>> gInfos = (List<HashMap<String, String>>) shadowOf(picker).getResultIntent().getSerializableExtra("gInfos");
        assertEquals(1, gInfos.size());
        assertEquals(Arrays.asList("902", "Admins"), Arrays.asList(gInfos.get(0).get("gid"), gInfos.get(0).get("gName")));
    }
}
