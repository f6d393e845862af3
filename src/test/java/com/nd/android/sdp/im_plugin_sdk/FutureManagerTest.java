/*
 * Checks the FutureManager and TriggerEventObserverManager singletons. FutureManager is given a
 * class name for ITriggerEventAction and answers triggerEventSync through that class; the nested
 * Action is registered by name and answers only the code "code". The observer test subscribes to
 * one link and notifies it and another, checking that only its own link's map is delivered.
 */
package com.nd.android.sdp.im_plugin_sdk;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** Plugins registered by class name answer through FutureManager; trigger observers by link id. */
@RunWith(RobolectricTestRunner.class)
public class FutureManagerTest {

    public static class Action implements ITriggerEventAction {
        /**
         * One shared array, so assertSame can show an answer came from this class.
         */
        static final Map[] ANSWER = {Collections.singletonMap("ok", true)};

        @Override
        public Map[] triggerEventSync(Context eventContext, String actionCode, Map env) {
            return "code".equals(actionCode) ? ANSWER : null;
        }
    }

    @Test
    public void registeredPluginAnswersEvents() {
        // An unknown class name leaves triggerEventSync returning null rather than throwing.
        FutureManager.INSTANCE.regFuture(ITriggerEventAction.class, "no.such.Plugin");
        assertNull(FutureManager.INSTANCE.triggerEventSync(null, "code", null));
        FutureManager.INSTANCE.regFuture(ITriggerEventAction.class, Action.class.getName());
        assertSame(Action.ANSWER, FutureManager.INSTANCE.triggerEventSync(null, "code", null));
        // No timing message function is registered, so it stays null.
        assertNull(FutureManager.INSTANCE.getTimingMsgFunction());
    }

    @Test
    public void observersGetTheNotificationsOfTheirLink() {
        final List<Object> got = new ArrayList<>();
        // Sent before anyone subscribes; got ends without it.
        TriggerEventObserverManager.INSTANCE.notifyObservers(ConstKey.EventKey.GROUP_AD_CLOSE_EVENT, null);
        TriggerEventObserverManager.INSTANCE.getActionObservable(ConstKey.EventKey.GROUP_AD_CLOSE_EVENT)
                .subscribe(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> map) {
                        got.add(map.get("gid"));
                    }
                });
        // A notification on another link is not delivered to this subscriber.
        TriggerEventObserverManager.INSTANCE.notifyObservers("other", Collections.<String, Object>singletonMap("gid", "1"));
        TriggerEventObserverManager.INSTANCE.notifyObservers(ConstKey.EventKey.GROUP_AD_CLOSE_EVENT,
                Collections.<String, Object>singletonMap("gid", "2"));
        assertEquals(Collections.singletonList("2"), got);
    }
}
