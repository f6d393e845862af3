/*
 * Checks the top menu of an open chat, a PopupWindow shown from the chat's detail menu item, for a
 * P2P chat and for a group chat. openChat asks ActivityUtil.goChatActivity to start ChatActivity,
 * then builds it from the intent the host recorded. openTopMenu waits for the fragment's popup,
 * clicks the detail item and returns the popup's row container, and the tests read each row's text
 * and click it. ChatTopMenuManager holds its menus in a static _instance, so resetMenus clears
 * that field by reflection after each test, and also after the group test re-initialises
 * AppFactory with a forum component.
 */
package com.nd.module_im.viewInterface.chat.topMenu;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.activity.ChatFileListActivity_Group;
import com.nd.module_im.chatfilelist.activity.ChatFileListActivity_P2P;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.group.activity.GroupDetailActivity;
import com.nd.module_im.group.activity.GroupShowNoticeActivity;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.activity.ChatHistoryMsgActivity;
import com.nd.module_im.im.activity.ChatImageListActivity;
import com.nd.module_im.im.activity.FriendDetailActivity;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.JsonFileUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import localserver.LocalServer;
import nd.sdp.android.im.core.im.messageImpl.FileMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPFileImpl;
import nd.sdp.android.im.sdk._IMManager;

import static com.nd.smartcan.appfactory.host.Jobs.nextStarted;
import static com.nd.smartcan.appfactory.host.Jobs.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The entries of an open chat's top menu, P2P and group. */
@RunWith(RobolectricTestRunner.class)
public class ChatTopMenuTest {
    /**
     * Each test gets a fresh temporary folder for LocalServer, and the P2P test also creates its
     * local file there.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A plain activity, used only as the context from which goChatActivity starts the chat.
     */
    private Activity host;

    @Before
    public void setUp() {
        LocalServer.start(folder.getRoot());
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        LocalServer.stop();
        // Clears the menu singleton so the next test builds its menus from the components present
        // at that time.
        resetMenus();
    }

    /** The menus are built once, on the components of the app at that time. */
    private static void resetMenus() throws Exception {
        // Reflection on the private static field: renaming _instance makes this throw
        // NoSuchFieldException at runtime.
        Field instance = ChatTopMenuManager.class.getDeclaredField("_instance");
        instance.setAccessible(true);
        // Passes a null receiver because the field is static.
        instance.set(null, null);
    }

    /** The forum component of an app that has one: records its section home event. */
    public static class ForumComponent extends ComponentBase {
        /**
         * volatile because the handler may store the value on another thread while the test polls
         * it with waitFor.
         */
        static volatile MapScriptable sectionHome;

        @Override
        public void afterInit() {
            // The handler is bound by the method name "sectionHome", so that method must keep its
            // name.
            AppFactory.instance().registerEvent(getContext(), "event_forum_special_sectionhome", getId(), "sectionHome", true);
        }

        @Override
        public PageWrapper getPage(Context context, PageUri pageUri) {
            return null;
        }

        public void sectionHome(Context context, MapScriptable param) {
            // Keeps only the latest parameters delivered.
            sectionHome = param;
        }
    }

    /** The chat as ActivityUtil opens it, its top menu shown from the bar's detail button. */
    private static LinearLayout openTopMenu(ChatActivity chat) throws Exception {
        // Takes the first fragment as the ChatFragment; a different first fragment makes the cast
        // fail.
        final ChatFragment fragment = (ChatFragment) chat.getSupportFragmentManager().getFragments().get(0);
        // Waits until the fragment has its popup before the detail item is clicked, otherwise
        // there would be nothing to show.
        waitFor(() -> fragment.get("topMenuPopup") != null);
        // Robolectric's clickMenuItem performs the options-menu item just as a tap on the bar
        // button would.
        shadowOf(chat).clickMenuItem(R.id.chat_menu_detail);
        PopupWindow popup = (PopupWindow) fragment.get("topMenuPopup");
        assertTrue(popup.isShowing());
        // Each child of this container is expected to be a TextView row, which texts relies on.
        return (LinearLayout) popup.getContentView();
    }

    private static List<String> texts(LinearLayout menu) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            texts.add(((TextView) menu.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private ChatActivity openChat(String uid, String name, boolean isGroup) {
        // Builds the conversation id from the uid, so a group with uid 30101 gives "grp_30101" and
        // a P2P chat with uid 20101 gives "p2p_20101".
        ActivityUtil.goChatActivity(host, uid, (isGroup ? "grp_" : "p2p_") + uid, name, isGroup);
        return Robolectric.buildActivity(ChatActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void p2pMenuOpensHistoryPicturesFilesAndSetting() throws Exception {
        // Stores nickname Eve for user 20101 on LocalServer, copied into a HashMap so the stored
        // map is mutable, unlike a singletonMap.
        LocalServer.get().store().put("/uc/users", "20101", new HashMap<String, Object>(Collections.singletonMap("nick_name", "Eve")));
        // newFile creates a real empty file, and its path is what the file list later opens.
        File local = folder.newFile("plan.txt");
        SDPFileImpl file = new SDPFileImpl();
        file.name = "plan.txt";
        file.localPath = local.getAbsolutePath();
        // Sends one file message so the P2P file list has exactly one row.
        _IMManager.instance.getConversation("p2p_20101").sendMessage(new FileMessageImpl(file));

        ChatActivity chat = openChat("20101", "Eve", false);
        LinearLayout menu = openTopMenu(chat);
        // The rows are history, pictures, files and setting, which is the order the indices 0 to 3
        // below rely on.
        assertEquals(Arrays.asList("聊天记录", "图片", "文件", "设置"), texts(menu));

        menu.getChildAt(0).performClick();
        Intent history = nextStarted();
        assertEquals(ChatHistoryMsgActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("p2p_20101", history.getStringExtra(ChatHistoryMsgActivity.CONVERSATION_ID));

        menu.getChildAt(1).performClick();
        Intent pictures = nextStarted();
        assertEquals(ChatImageListActivity.class.getName(), pictures.getComponent().getClassName());
        assertEquals("p2p_20101", pictures.getStringExtra("key_conversationId"));

        menu.getChildAt(2).performClick();
        Intent files = nextStarted();
        assertEquals(ChatFileListActivity_P2P.class.getName(), files.getComponent().getClassName());
        ChatFileListActivity_P2P fileList = Robolectric.buildActivity(ChatFileListActivity_P2P.class, files).setup().get();
        // Walks from the content root to its first child, then takes that child's first child as
        // the file ListView.
        ViewGroup root = (ViewGroup) ((ViewGroup) fileList.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) root.getChildAt(0);
        assertEquals(1, list.getAdapter().getCount());
        // Clicking the row must open the local file with an ACTION_VIEW intent whose data path is
        // the file's path.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent open = shadowOf(fileList).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(local.getAbsolutePath(), open.getData().getPath());

        menu.getChildAt(3).performClick();
        Intent setting = nextStarted();
        assertEquals(FriendDetailActivity.class.getName(), setting.getComponent().getClassName());
        assertEquals("Eve", setting.getStringExtra("CONVERSATION_NAME"));
        assertEquals("20101", setting.getStringExtra("FRIEND_ID"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void groupMenuOpensNoticeForumFilesAndSetting() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Loads the app's AppFactory config file; the unchecked casts below assume it holds a
        // components map with a "zh-CN" list.
        Map<String, Object> config = new Json2Std(JsonFileUtils.getJosnFromFile(app, AppFactory.CONFIG_FILE)).getResultMap();
        Map<String, Object> forum = new HashMap<String, Object>();
        forum.put("id", "com.nd.social.forum");
        forum.put("class", ForumComponent.class.getName());
        ((List<Object>) ((Map<String, Object>) config.get("components")).get("zh-CN")).add(forum);
        // Re-initialises AppFactory with the forum component added, so the group menu can offer
        // the posts entry.
        AppFactory.instance().init(app, config);
        // Resets again, because menus built before this init would not include the forum entry.
        resetMenus();
        // PUTs group 30101 with the name "Team" on LocalServer, then POSTs member 10001 with role
        // value 3. The notice entry's group_role and the forum's uid and mng_uids below come out
        // of this member.
        ClientResource group = new ClientResource(LocalServer.configuredBaseUrl() + "/im/groups/30101");
        group.addField(new Json2Std("{\"group_name\":\"Team\"}").getResultMap());
        group.put();
        new ClientResource(LocalServer.configuredBaseUrl() + "/im/groups/30101/members")
                .post(new Json2Std("{\"uri\":\"10001\",\"role\":3}").getResultMap(), Map.class);
        SDPFileImpl file = new SDPFileImpl();
        file.name = "minutes.doc";
        // This file has no local path, which is why clicking it later shows the download-first
        // toast instead of opening it.
        _IMManager.instance.getConversation("grp_30101").sendMessage(new FileMessageImpl(file));

        ChatActivity chat = openChat("30101", "Team", true);
        // the chat loads the group, then its members, on an io thread: the notice entry reads the role from them
        waitFor(() -> _IMManager.instance.getMyGroups().getLocalGroupByGid(30101L) != null
                && _IMManager.instance.getMyGroups().getLocalGroupByGid(30101L).getGroupMemberByUid("10001") != null);
        LinearLayout menu = openTopMenu(chat);
        // The group rows are notice, posts, group files and setting, in that index order.
        assertEquals(Arrays.asList("公告", "帖子", "群文件", "设置"), texts(menu));

        menu.getChildAt(0).performClick();
        Intent notice = nextStarted();
        assertEquals(GroupShowNoticeActivity.class.getName(), notice.getComponent().getClassName());
        // Reads the group id with a default of 0, so a missing extra fails the comparison with
        // 30101.
        assertEquals(30101L, notice.getLongExtra("groupId", 0));
        assertTrue(notice.getBooleanExtra("group_role", false));

        menu.getChildAt(1).performClick();
        // The posts click reaches the forum component as an event, so the test waits until the
        // handler has stored its parameters.
        waitFor(() -> ForumComponent.sectionHome != null);
        MapScriptable param = ForumComponent.sectionHome;
        // The parameters carry the group id as the string "30101", the group name, a hidden
        // subscribe button, the member uid as a Long and the managers as a long array.
        assertEquals("2", param.get("scopetype"));
        assertEquals("30101", param.get("scopeid"));
        assertEquals("Team", param.get("name"));
        assertEquals(true, param.get("subscribeButtonHide"));
        assertEquals(10001L, param.get("uid"));
        assertArrayEquals(new long[]{10001L}, (long[]) param.get("mng_uids"));

        menu.getChildAt(2).performClick();
        Intent files = nextStarted();
        assertEquals(ChatFileListActivity_Group.class.getName(), files.getComponent().getClassName());
        ChatFileListActivity_Group fileList = Robolectric.buildActivity(ChatFileListActivity_Group.class, files).setup().get();
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) fileList.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // A group file without a local copy opens nothing and only shows the download-first string
        // as a toast.
        assertEquals(fileList.getString(R.string.im_chat_download_file_first), ShadowToast.getTextOfLatestToast());

        menu.getChildAt(3).performClick();
        // The group setting is started for a result from the chat activity, so it is read from the
        // chat's shadow and not from nextStarted.
        ShadowActivity.IntentForResult setting = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(GroupDetailActivity.class.getName(), setting.intent.getComponent().getClassName());
        GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class, setting.intent).setup().get();
        // The detail page's first content child shows the group name and id on two lines.
        assertEquals("Team\n30101", ((TextView) ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
    }

    @Test
    public void p2pSettingOfAnUnknownUserNamesItByItsId() throws Exception {
        // No user 20102 is stored and the name passed is "?", so the setting page must receive the
        // uid "20102" as its conversation name.
        ChatActivity chat = openChat("20102", "?", false);
        openTopMenu(chat).getChildAt(3).performClick();
        Intent setting = nextStarted();
        assertEquals(FriendDetailActivity.class.getName(), setting.getComponent().getClassName());
        assertEquals("20102", setting.getStringExtra("CONVERSATION_NAME"));
    }
}
