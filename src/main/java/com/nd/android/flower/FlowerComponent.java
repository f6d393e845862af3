/*
 * Connects the flower component's single page to the app factory. getPage maps the page name
 * sendFlowerManager to SendFlowerManagerActivity. goPage starts that activity directly and copies
 * the uid and tabIndex parameters from the page URI into typed intent extras. goAvatarPage sends
 * the user to the weibo component's home page by appending a uid to a fixed cmp URI.
 */
package com.nd.android.flower;

import android.content.Context;
import android.content.Intent;

import com.nd.android.flower.activity.SendFlowerManagerActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Map;

/**
 * The flower component: page sendFlowerManager?uid=&tabIndex= (SendFlowerManagerActivity; uid 0 or
 * none is me). A tap on a user's avatar opens the user's home page (weibo).
 */
public class FlowerComponent extends ComponentBase {
    public static final String COMPONENT_ID = "com.nd.social.flower";
    public static final String PAGE_SEND_FLOWER_MANAGER = "sendFlowerManager";
    private static final String AVATAR_PAGE = "cmp://com.nd.social.weibo/weiboHomePage?uid=";

    @Override
    public void onInit() {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // A null URI or any other page name yields null.
        if (pageUri != null && PAGE_SEND_FLOWER_MANAGER.equals(pageUri.getPageName())) {
            return new PageWrapper(SendFlowerManagerActivity.class.getName());
        }
        return null;
    }

    /** The activity reads uid as a long and tabIndex as an int. */
    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (pageUri == null || !PAGE_SEND_FLOWER_MANAGER.equals(pageUri.getPageName())) {
            return;
        }
        Intent intent = new Intent(context, SendFlowerManagerActivity.class);
        Map<String, String> params = pageUri.getParam();
        if (params != null) {
            // Both numbers are parsed inside one try. If uid is "abc", the parse throws before
            // tabIndex is read, so neither extra is set. If uid is valid and tabIndex is bad, only
            // uid is set. In both cases the activity still starts.
            try {
                if (params.containsKey("uid")) {
                    intent.putExtra("uid", Long.parseLong(params.get("uid")));
                }
                if (params.containsKey(SendFlowerManagerActivity.TAB_INDEX)) {
                    intent.putExtra(SendFlowerManagerActivity.TAB_INDEX, Integer.parseInt(params.get(SendFlowerManagerActivity.TAB_INDEX)));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Starting an activity from a context that is not an activity, such as the application,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void goAvatarPage(Context context, long uid) {
        AppFactory.instance().goPage(context, AVATAR_PAGE + uid);
    }
}
