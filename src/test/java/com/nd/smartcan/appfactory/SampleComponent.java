/*
 * Provides a test component for AppFactoryTest. afterInit registers four events whose receivers
 * differ in form: a public instance method with a Context, a private instance method without one,
 * a private static method, and a name with no method at all. getPage serves only the "detail"
 * page, as com.example.DetailActivity with a "from" extra carrying this component's id. Receivers
 * and login hooks append to the static CALLS list, which the tests read and clear.
 */
package com.nd.smartcan.appfactory;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.ArrayList;
import java.util.List;

/** A component for the core's tests: one page and event receivers of each accepted form. */
public class SampleComponent extends ComponentBase {

    /**
     * Static, so both static receivers and instance hooks write to the one list the tests inspect.
     */
    static final List<String> CALLS = new ArrayList<String>();

    @Override
    public void afterInit() {
        // The trailing true is given only to the two receivers that return a map. triggerEventSync
        // reads results from those receivers.
        AppFactory.instance().registerEvent(getContext(), "ev_sum", getId(), "sum", true);
        AppFactory.instance().registerEvent(getContext(), "ev_secret", getId(), "secret", true);
        AppFactory.instance().registerEvent(getContext(), "ev_static", getId(), "stat");
        // No method of this name exists, and the test expects a null entry for it rather than a
        // failure.
        AppFactory.instance().registerEvent(getContext(), "ev_none", getId(), "noSuchMethod");
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Any other page name yields null, and goPage then starts nothing.
        if (!"detail".equals(pageUri.getPageName())) {
            return null;
        }
        PageWrapper page = new PageWrapper("com.example.DetailActivity");
        page.setParam("from", getId());
        return page;
    }

    public MapScriptable sum(Context context, MapScriptable param) {
        MapScriptable<String, Object> result = new MapScriptable<String, Object>();
        // Both parameters are unboxed as Integer, so a missing or non-Integer value throws.
        result.put("sum", (Integer) param.get("a") + (Integer) param.get("b"));
        return result;
    }

    private MapScriptable secret(MapScriptable param) {
        MapScriptable<String, Object> result = new MapScriptable<String, Object>();
        result.put("secret", param.get("a"));
        return result;
    }

    private static void stat(Context context, MapScriptable param) {
        CALLS.add("stat " + param.get("a"));
    }

    /**
     * Bound by name from AppFactoryTest's registerEvent calls for the tab open and close events;
     * records the page url passed in.
     */
    private static void opened(MapScriptable param) {
        CALLS.add("open " + param.get("url"));
    }

    private static void closed(MapScriptable param) {
        CALLS.add("close " + param.get("url"));
    }

    @Override
    public void loginEvent(MapScriptable param) {
        CALLS.add("login");
    }

    @Override
    public void loginInEvent(MapScriptable param) {
        CALLS.add("loginIn");
    }

    @Override
    public void logOutEvent(MapScriptable param) {
        CALLS.add("logOut");
    }
}
