/*
 * Holds string constants shared across the plugin SDK in two nested holders. PluginClassKey has
 * keys for plugin-side objects such as adapters, lists, observers, popups and subscriptions, and
 * EventKey has event names. There are only compile-time constants and no behavior.
 */
package com.nd.android.sdp.im_plugin_sdk;

public class ConstKey {

    public static class PluginClassKey {

        public static final String KEY_SDP_MESSAGE_ADAPTER = "sdp_message_adapter";
        public static final String KEY_SDP_MESSAGE_LIST = "sdp_message_list";
        public static final String KEY_CONTACT_ID = "contact_id";
        public static final String KEY_TRIGGER_EVENT_OBSERVER = "triggerEventObserver";

        public static final String PLUGIN_KEY_POP_DROPDOWN_VIEW = "popDropDownView";

        public static final String PLUGIN_KEY_POPUP = "popupWindow";

        public static final String PLUGIN_KEY_SUBSCRIPTION = "subscription";

    }

    public static class EventKey {
        public static final String GROUPAD_EVENT = "groupad_event_ad_view";
        public static final String GROUP_AD_CLOSE_EVENT = "GroupAdCloseEvent";
    }
}
