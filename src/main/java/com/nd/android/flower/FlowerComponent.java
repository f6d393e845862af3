package com.nd.android.flower;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;

/**
 * The flower component. A tap on a user's avatar opens the user's home page (weibo).
 */
public class FlowerComponent extends ComponentBase {
    public static final String COMPONENT_ID = "com.nd.social.flower";
    private static final String AVATAR_PAGE = "cmp://com.nd.social.weibo/weiboHomePage?uid=";

    @Override
    public void onInit() {
    }

    public static void goAvatarPage(Context context, long uid) {
        AppFactory.instance().goPage(context, AVATAR_PAGE + uid);
    }
}
