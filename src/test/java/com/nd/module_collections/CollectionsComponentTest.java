/*
 * Drives the collections component only through AppFactory events and page URIs, against a local
 * server restarted for each test. Synchronous events return a MapScriptable with result, error,
 * fav_id or items. The tests read stored favorites back directly from the HTTP layer to check what
 * each event saved. Page tests open host activities, then follow the started intents into the
 * component's list and select screens. They wait until the asynchronously loaded list adapter has
 * items before reading rows. Several tests depend on favorites coming back newest first.
 */
package com.nd.module_collections;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.module_collections.sdk.CollectionsHttpCom;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.activity.CollectionsListActivity;
import com.nd.module_collections.ui.activity.CollectionsSelectActivity;
import com.nd.module_collections.ui.utils.WebViewManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

import org.json.JSONArray;
import org.json.JSONObject;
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

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import localserver.LocalServer;

import static com.nd.smartcan.appfactory.host.Jobs.map;
import static com.nd.smartcan.appfactory.host.Jobs.event;
import static com.nd.smartcan.appfactory.host.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The collections component, through AppFactory's events and pages, on the local server. */
@RunWith(RobolectricTestRunner.class)
public class CollectionsComponentTest {
    /**
     * Prefix of the component's page URIs; a page name, and optionally a query, is appended to it.
     */
    private static final String CMP = "cmp://com.nd.social.collection/";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Context ctx;

    @Before
    public void setUp() {
        LocalServer.start(folder.getRoot());
        ctx = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }



    /**
     * Saves a TEXT favorite with title "me" through the synchronous save event and fails the test
     * unless result is true; the returned fav_id is a String, which matters for the delete event
     * below.
     */
    private String save(String text, String sid, String... tags) {
        MapScriptable r = event("collection_save_event_sync",
                map("text", text, "title", "me", "content_type", "TEXT", "source_id", sid, "tags", tags));
        assertEquals(true, r.get("result"));
        return (String) r.get("fav_id");
    }

    private List<Favorite> favorites() throws Exception {
        // Reads favorites from the HTTP layer without going through events, with 0 and 20 as the
        // paging arguments; no test here stores more than five favorites.
        return CollectionsHttpCom.getInstance().getFavoriteList(null, null, 0, 20).getList();
    }


    /**
     * The adapter fills asynchronously, so waitFor polls until it has at least one item;
     * populateItems then creates the child views that content() reads by index.
     */
    private static ListView shownList(final Activity activity) throws Exception {
        final ListView list = activity.findViewById(R.id.collections_list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() > 0;
            }
        });
        shadowOf(list).populateItems();
        return list;
    }

    private static String content(ListView list, int i) {
        // Expects the list to be populated already, otherwise getChildAt returns null for row i.
        return ((TextView) list.getChildAt(i).findViewById(R.id.collections_item_content)).getText().toString();
    }

    @Test
    public void saveSyncTextAndMessage() throws Exception {
        String textId = save("hello", "s1", "a");
        MapScriptable r = event("collection_add_event_sync",
                map("message", "[{\"content_type\":\"TEXT\",\"content\":{\"text\":\"hi\"}}]", "source_id", "s2"));
        assertEquals(true, r.get("result"));
        List<Favorite> favs = favorites();
        assertEquals(2, favs.size());
        // The message was saved after the text, and favorites are returned newest first, so it is
        // at index 0.
        assertEquals("MESSAGE", favs.get(0).content_type);
        assertEquals(textId, favs.get(1).getFavId());
        assertEquals(Arrays.asList("a"), favs.get(1).getTags());

        // A save without content_type is rejected, and the error names the missing field.
        r = event("collection_save_event_sync", map("text", "no type"));
        assertEquals(false, r.get("result"));
        assertTrue(String.valueOf(r.get("error")).contains("content_type"));
        // A message that is not JSON is also rejected; the count stays 2, so neither failed call
        // stored anything.
        r = event("collection_save_event_sync", map("message", "not json"));
        assertEquals(false, r.get("result"));
        assertEquals(2, favorites().size());
    }

    @Test
    public void saveAsyncToasts() throws Exception {
        // The asynchronous event returns nothing, so success is detected only by the latest toast
        // showing the success text.
        AppFactory.instance().triggerEvent(ctx, "collection_save_event",
                map("text", "later", "content_type", "TEXT", "tags", new String[]{"x"}));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "收藏成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("later", favorites().get(0).content.text);
    }

    @Test
    public void c4c5c6_statusUsersDelete() throws Exception {
        String id = save("a", "sid-1");
        // One known and one unknown source id: total counts only the match, and its item carries
        // the fav_id and a collect count of 1.
        MapScriptable r = event("collection_batch_get_event", map("source_ids", Arrays.asList("sid-1", "sid-none")));
        assertEquals(1, r.get("total"));
        JSONObject item = ((JSONArray) r.get("items")).getJSONObject(0);
        assertEquals(id, item.getString("fav_id"));
        assertEquals(1, item.getInt("count"));
        // An array of source ids is accepted as well as a List; with no ids the event returns an
        // error.
        assertEquals(1, event("collection_batch_get_event", map("source_ids", new String[]{"sid-1"})).get("total"));
        assertNotNull(event("collection_batch_get_event", map()).get("error"));

        r = event("collection_get_staff_event", map("source_id", "sid-1"));
        assertEquals(1, r.get("total"));
        assertEquals(10001L, ((JSONArray) r.get("items")).getJSONObject(0).getLong("user_id"));
        assertNotNull(event("collection_get_staff_event", map()).get("error"));

        // A String fav_id is not acted on: result is false but no error is set; the Long form on
        // the next line deletes it.
        r = event("collection_delete_event", map("fav_id", id));
        assertEquals(false, r.get("result"));
        assertNull(r.get("error"));
        assertEquals(true, event("collection_delete_event", map("fav_id", Long.parseLong(id))).get("result"));
        // Deleting an id that is already gone gives false together with an error.
        r = event("collection_delete_event", map("fav_id", Long.parseLong(id)));
        assertEquals(false, r.get("result"));
        assertNotNull(r.get("error"));
        // After the delete, the batch lookup no longer finds the source id.
        assertEquals(0, event("collection_batch_get_event", map("source_ids", Arrays.asList("sid-1"))).get("total"));
    }

    @Test
    public void c7c8_tags() throws Exception {
        String id = save("a", "s", "t1", "t2");
        // Tags come back in the order they were given.
        assertEquals(Arrays.asList("t1", "t2"), event("get_tag_list_event", map()).get("items"));
        // Removing a tag returns the updated Favorite, which keeps only t2.
        MapScriptable r = event("remove_favorite_tag_event", map("fav_id", id, "tag", "t1"));
        assertEquals(true, r.get("result"));
        assertEquals(Arrays.asList("t2"), ((Favorite) r.get("favorite")).getTags());
        assertEquals(Arrays.asList("t2"), event("get_tag_list_event", map()).get("items"));
        // Without a tag to remove, the event fails with an error.
        r = event("remove_favorite_tag_event", map("fav_id", id));
        assertEquals(false, r.get("result"));
        assertNotNull(r.get("error"));
    }

    @Test
    public void listPageByTagNewestFirstWithCollectedMessages() throws Exception {
        // Three texts and two messages are saved; four carry the tag "work", and "other" is tagged
        // "home", so it must not appear.
        save("old", "s1", "work");
        save("other", "s2", "home");
        save("new", "s3", "work");
        // messages collected from a chat: a text in the message form, a link as its own JSON
        event("collection_save_event_sync", map("message",
                "[{\"content_type\":\"TEXT\",\"content\":{\"text\":\"Ship v2\"}}]", "tags", new String[]{"work"}));
        // A JSON object with url and title is stored as a link, and the list shows its title.
        event("collection_save_event_sync", map("message",
                "{\"url\":\"http://127.0.0.1/v2\",\"title\":\"v2 notes\"}", "tags", new String[]{"work"}));
        LocalServer.start(folder.getRoot());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // An unknown page name starts no activity.
        AppFactory.instance().goPage(host, CMP + "no_such_page");
        assertNull(shadowOf(host).getNextStartedActivity());
        AppFactory.instance().goPage(host, CMP + "collection_main_page?tag=work");
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CollectionsListActivity.class.getName(), next.getComponent().getClassName());
        // Rows are newest first among the work favorites: the link, the message text, then "new"
        // and "old".
        ListView list = shownList(Robolectric.buildActivity(CollectionsListActivity.class, next).setup().get());
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("v2 notes", content(list, 0));
        assertEquals("Ship v2", content(list, 1));
        assertEquals("new", content(list, 2));
        assertEquals("old", content(list, 3));
    }

    @Test
    public void selectReturnsFavoriteWithSourceId() throws Exception {
        save("pick me", "sid-9");
        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The caller supplies the activity and request code that goPageForResult uses to start the
        // page.
        ICallBackListener caller = new ICallBackListener() {
            public Activity getActivityContext() {
                return host;
            }

            public int getRequestCode() {
                return 27;
            }
        };
        ComponentBase component = AppFactory.instance().getComponent("com.nd.social.collection");
        // Asking the main page for a result starts nothing; only the send page below starts an
        // activity for result.
        component.goPageForResult(new PageUri(CMP + "collection_main_page"), caller);
        assertNull(shadowOf(host).getNextStartedActivityForResult());
        component.goPageForResult(new PageUri(CMP + "collection_send_page"), caller);
        Intent next = shadowOf(host).getNextStartedActivityForResult().intent;
        CollectionsSelectActivity select = Robolectric.buildActivity(CollectionsSelectActivity.class, next).setup().get();
        ListView list = shownList(select);
        // Picking the first row finishes the select screen with RESULT_OK.
        shadowOf(list).performItemClick(0);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());

        // The result intent is written to a Parcel and read back so that its extras are checked in
        // their parceled form; the class loader lets Favorite be restored.
        Parcel parcel = Parcel.obtain();
        shadowOf(select).getResultIntent().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent back = Intent.CREATOR.createFromParcel(parcel);
        back.setExtrasClassLoader(Favorite.class.getClassLoader());
        assertEquals("sid-9", ((Favorite) back.getParcelableExtra("favorite")).getSourceId());
        // Besides the Favorite, the result carries a serializable map of the selected item's text
        // and content_type.
        HashMap<?, ?> selected = (HashMap<?, ?>) back.getSerializableExtra("selected_collection");
        assertEquals("pick me", selected.get("text"));
        assertEquals("TEXT", selected.get("content_type"));
    }

    @Test
    public void forwardAndWebMenu() throws Exception {
        // IM's forward event, received here by the save event's handler, shows what is relayed
        AppFactory.instance().registerEvent(ctx, "event_ims_message_forward", "com.nd.social.collection", "addToCollectionSync", true);
        // The forward event is stored as a message: its text is a JSON array whose first element
        // holds the forwarded content.
        MapScriptable r = event("forward_from_other_module", map("content_type", "TEXT", "text", "fwd"));
        assertEquals(true, r.get("result"));
        JSONObject msg = new JSONArray(favorites().get(0).content.text).getJSONObject(0);
        assertEquals("fwd", msg.getJSONObject("content").getString("text"));
        // Without content_type the forward fails, like a direct save.
        assertEquals(false, event("forward_from_other_module", map("text", "no type")).get("result"));

        // The web menu's collect event stores a LINK favorite whose fav_id is the one returned.
        r = event(WebViewManager.EVENT_NAME_COLLECT, map("url", "http://127.0.0.1/page", "title", "A page"));
        assertEquals(true, r.get("result"));
        Favorite link = favorites().get(0);
        assertEquals(r.get("fav_id"), link.getFavId());
        assertEquals("LINK", link.content_type);
        assertEquals("http://127.0.0.1/page", link.content.link);
        // A link without url is rejected.
        assertEquals(false, event(WebViewManager.EVENT_NAME_COLLECT, map("title", "no url")).get("result"));
    }

    /**
     * Searches only the direct children of rootLayout for a button whose trimmed label matches,
     * and throws an AssertionError when none does.
     */
    private static Button button(Activity activity, String text) {
        ViewGroup root = activity.findViewById(R.id.rootLayout);
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if (v instanceof Button && ((Button) v).getText().toString().trim().equals(text)) {
                return (Button) v;
            }
        }
        throw new AssertionError("no button " + text);
    }

    @Test
    public void testScreenButtons() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first button saves asynchronously, so the test polls until the server holds one
        // favorite, then checks its three tags.
        button(main, "收藏文字").performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return favorites().size() == 1;
            }
        });
        assertEquals(Arrays.asList("测试标签1", "测试标签2", "测试标签3"), favorites().get(0).getTags());
        // The tag query button starts the list with the third of those tags in KEY_TAG.
        button(main, "根据标签查询收藏列表").performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("测试标签3", next.getStringExtra(CollectionsListActivity.KEY_TAG));
        // The list button opens the list activity without a tag check.
        button(main, "收藏列表").performClick();
        assertEquals(CollectionsListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
