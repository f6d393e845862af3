/*
 * Drives the share component through AppFactory. init rebuilds the factory from the share
 * component plus any number of Receiver components under chosen ids, and menuEvent fires the
 * share-on-menu event with a fixed message. Each test then reads the platform dialog, what
 * Receiver recorded, the started chooser, a toast or the isAnySharePlatform property. Receiver's
 * static SHARED list is the state the component and the assertions share, so setUp empties it.
 * init must run before menuEvent so that the share component and the receivers are registered.
 */
package com.nd.hy.android.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.Json2Std;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The share component's menu event, its platforms and the isAnySharePlatform property. */
@RunWith(RobolectricTestRunner.class)
public class ShareComponentTest {

    /** A component standing for the weibo, IM or QR-code module: it records what it is sent to share. */
    public static class Receiver extends ComponentBase {
        /**
         * Static so the assertions can read what the instance built by AppFactory recorded; it
         * outlives each test, hence the clear in setUp.
         */
        static final List<String> SHARED = new ArrayList<>();

        @Override
        public void afterInit() {
            // Only the weibo share event is bound to received, so a Receiver under another id
            // records nothing unless that event is sent.
            AppFactory.instance().registerEvent(getContext(), "event_share_to_weibo", getId(), "received", true);
        }

        public MapScriptable received(MapScriptable param) {
            SHARED.add(param.get("shareContent") + " " + param.get("shareJumpCmpURL") + " [" + param.get("shareImgURL") + "]");
            return null;
        }
    }

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Receiver.SHARED.clear();
    }

    /**
     * Each call reinitialises AppFactory with a new component list, which is why one test can call
     * it four times. shareProperties is the inside of a JSON object, for example
     * "\"flag_weibo\":false", and every receiver id gets the Receiver class.
     */
    private ComponentBase init(String shareProperties, String... receivers) {
        StringBuilder components = new StringBuilder("{\"id\":\"com.nd.sdp.component.elearning-share\","
                + "\"class\":\"com.nd.hy.android.share.ShareComponent\",\"properties\":{" + shareProperties + "}}");
        for (String id : receivers) {
            components.append(",{\"id\":\"").append(id).append("\",\"class\":\"").append(Receiver.class.getName()).append("\"}");
        }
        AppFactory.instance().init(activity, new Json2Std("{\"environment\":{\"env_type\":\"TEST\"},\"components\":{\"zh-CN\":["
                + components + "]}}").getResultMap());
        return AppFactory.instance().getComponent("com.nd.sdp.component.elearning-share");
    }

    private static void menuEvent(Activity activity) {
        MapScriptable<String, Object> param = new MapScriptable<>();
        // The message is a JSON string, not a nested map; the in-app share uses component_url and
        // the system share uses shareWeblink.
        param.put("message", "{\"shareTitle\":\"\",\"shareContent\":\"I passed\",\"component_url\":\"cmp://x/exam\","
                + "\"shareWeblink\":\"http://w/1\"}");
        // The synchronous trigger means the dialog or toast already exists when this returns.
        AppFactory.instance().triggerEventSync(activity, "event_ele_share_on_menu", param);
    }

    @Test
    public void menuEventSharesToTheChosenPlatform() {
        init("\"flag_more\":true", "com.nd.social.weibo");
        menuEvent(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Two items: the weibo platform, offered because its component is registered, and a second
        // item added by flag_more that opens the system chooser.
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        assertEquals("微博", dialog.getListView().getAdapter().getItem(0));
        shadowOf(dialog).clickOnItem(0);
        // Runs the queued main-thread work so the share event has reached Receiver before SHARED
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[I passed cmp://x/exam []]", Receiver.SHARED.toString());

        menuEvent(activity);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the real send intent, whose text is the content, a space and the web
        // link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("I passed http://w/1", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void platformsNeedTheirFlagAndComponent() {
        // Values are the strings "true" and "false". No flag plus the weibo component gives true,
        // so a missing flag counts as on. flag_weibo false turns it off despite the component. The
        // QR-code component alone is enough with IM and weibo off, and no receiver at all gives
        // false.
        assertEquals("true", init("", "com.nd.social.weibo").getProperty("isAnySharePlatform"));
        assertEquals("false", init("\"flag_weibo\":false", "com.nd.social.weibo").getProperty("isAnySharePlatform"));
        assertEquals("true", init("\"flag_im\":false,\"flag_weibo\":false", "com.nd.social.qrcode").getProperty("isAnySharePlatform"));
        assertEquals("false", init("").getProperty("isAnySharePlatform"));

        // The last init left no platform, so the menu event shows this toast instead of a dialog.
        menuEvent(activity);
        assertEquals("没有可用的分享平台", ShadowToast.getTextOfLatestToast());
    }
}
