/*
 * Exercises the AppFactory singleton under Robolectric: page routing, event dispatch, login and
 * logout hooks, environment reads and component property reads. Before each test, setUp re-inits
 * the factory from the inline CONFIG, which declares SampleComponent as "sample", and clears the
 * static SampleComponent.CALLS log. That log is the state the event and tab tests share with the
 * component. The last test re-inits with the app's own config file plus the sample component, then
 * drives the main tab container through StartExample.follow and idle().
 */
package com.nd.smartcan.appfactory;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.nd.component.MainContainerActivity;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.demo.StartExample;
import com.nd.smartcan.appfactory.utils.JsonFileUtils;
import com.nd.smartcan.commons.util.language.Json2Std;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.nd.smartcan.appfactory.demo.StartExample.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The core's rules: routing, events, environment and property reads. */
@RunWith(RobolectricTestRunner.class)
public class AppFactoryTest {

    /**
     * TEST environment, with the launcher on the sample's detail page. The sample's properties
     * cover four cases: an int (count), a non-numeric string (bad), a boolean (on) and a group of
     * two items (menu). Its service host is what maps URLs back to the component id.
     */
    private static final String CONFIG = "{\"environment\":{\"env_type\":\"TEST\",\"launcher\":\"cmp://sample/detail\","
            + "\"language_enable\":[\"zh-CN\",\"en\"]},\"components\":{\"en\":[{\"id\":\"sample\","
            + "\"class\":\"com.nd.smartcan.appfactory.SampleComponent\",\"properties\":{\"count\":3,\"bad\":\"x\","
            + "\"on\":true,\"menu\":[{\"name\":\"a\"},{\"name\":\"b\"}]},\"service\":{\"host\":\"http://127.0.0.1:1/api\"}}]}}";

    private Application app;
    private AppFactory factory;

    @Before
    public void setUp() {
        // The factory is a process-wide singleton, so it is re-initialised for every test;
        // otherwise a config from another test, such as the last one here, would remain.
        app = RuntimeEnvironment.getApplication();
        factory = AppFactory.instance();
        factory.init(app, new Json2Std(CONFIG).getResultMap());
        // CALLS is static and outlives each test, so it must be emptied before any test asserts
        // its contents.
        SampleComponent.CALLS.clear();
    }

    @Test
    public void routing() {
        // The query value reaches the Intent extra still encoded ("a%20b"), while
        // getParamHaveURLDecoder decodes it to "a b". The "from" extra is the one
        // SampleComponent.getPage sets.
        factory.goPage(app, "cmp://sample/detail?name=a%20b");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.DetailActivity", intent.getComponent().getClassName());
        assertEquals("a%20b", intent.getStringExtra("name"));
        assertEquals("sample", intent.getStringExtra("from"));
        assertEquals("a b", new PageUri("cmp://sample/detail?name=a%20b").getParamHaveURLDecoder("name"));

        // An unknown component id and an unparsable string are both rejected. goPage to an unknown
        // component, or to a page name other than "detail", starts nothing, which the final assert
        // checks.
        assertFalse(factory.isValidPageUrl(new PageUri("cmp://unknown/detail")));
        assertFalse(factory.isValidPageUrl(new PageUri("not a url")));
        assertNull(factory.getPage(app, new PageUri("not a url")));
        factory.goPage(app, "cmp://unknown/detail");
        factory.goPage(app, "cmp://sample/nopage");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void events() {
        // With a=2 and b=3: ev_sum gives 2+3=5 through the public receiver that takes a Context.
        // ev_secret gives a=2 through a private one-argument receiver. ev_none, bound to a missing
        // method, yields one null slot. An event nobody registered yields an empty array, and
        // firing it asynchronously does not throw.
        MapScriptable<String, Object> param = new MapScriptable<String, Object>();
        param.put("a", 2);
        param.put("b", 3);
        assertEquals(5, factory.triggerEventSync(app, "ev_sum", param)[0].get("sum"));
        assertEquals(2, factory.triggerEventSync(app, "ev_secret", param)[0].get("secret"));
        assertNull(factory.triggerEventSync(app, "ev_none", param)[0]);
        assertEquals(0, factory.triggerEventSync(app, "ev_nobody", param).length);
        factory.triggerEvent(app, "ev_nobody", param);

        // ev_static is delivered through the main looper, so CALLS stays empty until idle() runs
        // it and records "stat 2".
        factory.triggerEvent(app, "ev_static", param);
        assertTrue(SampleComponent.CALLS.isEmpty());
        idle();
        assertEquals("[stat 2]", SampleComponent.CALLS.toString());
    }

    @Test
    public void signInAndOutReachEachComponentsHooks() {
        // The log holds all three hook calls with no idle() before the assert, so these hooks have
        // run by the time triggerEvent returns.
        factory.triggerEventSync(app, "uc_on_login_success", new MapScriptable<String, Object>());
        factory.triggerEvent(app, "uc_on_logout", new MapScriptable<String, Object>());
        assertEquals("[login, loginIn, logOut]", SampleComponent.CALLS.toString());
    }

    @Test
    public void environmentAndProperties() {
        // A string value comes back as is, an array value as its JSON text, and a missing key as
        // null. env_type "TEST" is reported as the TEST enum by both the config manager and the
        // component.
        assertEquals("cmp://sample/detail", factory.getEnvironment("launcher"));
        assertEquals("[\"zh-CN\",\"en\"]", factory.getEnvironment("language_enable"));
        assertNull(factory.getEnvironment("missing"));
        assertEquals(ProtocolConstant.ENV_TYPE.TEST, factory.getConfigManager().getEnvironment());

        ComponentBase sample = factory.getComponent("sample");
        assertEquals(ProtocolConstant.ENV_TYPE.TEST, sample.getEnvironment());
        // "bad" is not a number, so the default 7 is returned. "off" is absent, so getPropertyBoo
        // returns its default true. After setProperty, getProperty returns the new string "9".
        assertEquals(3, sample.getPropertyInt("count", 0));
        assertEquals(7, sample.getPropertyInt("bad", 7));
        assertTrue(sample.getPropertyBool("on", false) && sample.getPropertyBoo("off", true));
        sample.setProperty("bad", "9");
        assertEquals("9", sample.getProperty("bad"));
        IConfigBean bean = sample.getComponentConfigBean();
        // menu has items 0 and 1; index 1 is "b" and index 2 is past the end, giving null.
        assertEquals(2, bean.getGroupItemCount("menu"));
        assertEquals("b", bean.getProperty("menu", 1, "name"));
        assertNull(bean.getProperty("menu", 2, "name"));

        // A URL that begins with the sample's host ("…/api/v1/x") maps back to "sample". The main
        // component is not in this config, so looking it up gives null.
        assertEquals("http://127.0.0.1:1/api", factory.getConfigManager().getHostById("sample"));
        assertEquals("sample", factory.getConfigManager().getComIdByHost("http://127.0.0.1:1/api/v1/x"));
        assertNull(factory.getComponent("com.nd.smartcan.appfactory.demo.main_component"));
    }

    /**
     * Loads the app's config file, appends the sample component to its zh-CN list and re-inits. It
     * then sets the main component's selected tab text colour to red and routes the tab open and
     * close events to the sample's static recorders. The container is built only after these
     * steps, so it sees them.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void mainContainerColoursTabEventsAndBadges() {
        // the app's config and a component that records the tab events
        Map<String, Object> config = new Json2Std(JsonFileUtils.getJosnFromFile(app, AppFactory.CONFIG_FILE)).getResultMap();
        Map<String, Object> sample = new HashMap<String, Object>();
        sample.put("id", "sample");
        sample.put("class", SampleComponent.class.getName());
        ((List<Object>) ((Map<String, Object>) config.get("components")).get("zh-CN")).add(sample);
        factory.init(app, config);
        factory.getComponent("com.nd.smartcan.appfactory.demo.main_component").setProperty("tabbar_item_selected_text_color", "#ff0000");
        factory.registerEvent(app, "event_send_open_tab_activity", "sample", "opened");
        factory.registerEvent(app, "event_send_close_tab_activity", "sample", "closed");
        // follow starts the container and any activity it launches in turn, returning the last
        // one.
        MainContainerActivity container = (MainContainerActivity) StartExample.follow(new Intent(app, MainContainerActivity.class));
        ArrayList<View> tabs = new ArrayList<View>();
        container.getWindow().getDecorView().findViewsWithText(tabs, "收藏", View.FIND_VIEWS_WITH_TEXT);
        TextView favorites = (TextView) tabs.get(0);
        // idle() delivers the queued tab events. The first tab page is opened at start, closed on
        // the switch, and then the 收藏 tab's collection page is opened.
        favorites.performClick();
        idle();
        assertEquals("[open cmp://com.nd.social.greenhandguide/guide, close cmp://com.nd.social.greenhandguide/guide, "
                + "open cmp://com.nd.social.collection/collection_main_page]", SampleComponent.CALLS.toString());
        // The selected tab takes the red colour set on the main component before the container was
        // built.
        assertEquals(Color.RED, favorites.getCurrentTextColor());

        // A badge event aimed at page name collection_main_page, with HAVE_MSG and "3", is
        // appended to that tab's label after idle(): "收藏 3".
        MapScriptable<String, Object> badge = new MapScriptable<String, Object>();
        badge.put("key_handler_badget_change_event_param_page_name", "collection_main_page");
        badge.put("key_handler_badget_change_event_param", new BadgetStatus(ProtocolConstant.TYPE_BADGET.HAVE_MSG, "3"));
        factory.triggerEvent(app, "handler_badget_change_event", badge);
        idle();
        assertEquals("收藏 3", favorites.getText().toString());
    }
}
