package com.nd.android.weiboui.fragment.microblogList;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import java.util.HashMap;
import java.util.Map;

/**
 * The scopes a post can be published in (the public square, the user's virtual organisation) and
 * the names of scopes seen so far.
 */
public final class MicroblogScopeHelper {
    public static final String SCOPE_TYPE_VORG = "1";
    public static final String SCOPE_TYPE_GROUP = "2";
    private static final Map<String, String> sScopeNames = new HashMap<>();

    private MicroblogScopeHelper() {
    }

    public static MicroblogScope getPublicScope() {
        MicroblogScope scope = new MicroblogScope();
        scope.scopeType = MicroblogScope.SCOPE_TYPE_PUBLIC;
        scope.scopeId = "0";
        return scope;
    }

    /** The scope of a group's posts. */
    public static MicroblogScope getGroupScope(String groupId) {
        MicroblogScope scope = new MicroblogScope();
        scope.scopeType = SCOPE_TYPE_GROUP;
        scope.scopeId = groupId;
        return scope;
    }

    /** The square's title: the component's property, else the default. */
    public static String getPublicTitle(Context context) {
        if (!TextUtils.isEmpty(WeiboComponent.PROPERTY_PUBLIC_MICROBLOG_TITLE)) {
            return WeiboComponent.PROPERTY_PUBLIC_MICROBLOG_TITLE;
        }
        return context.getString(R.string.weibo_public);
    }

    public static MicroblogScope getVirtualOrgItem(Context context) {
        MicroblogScope scope = new MicroblogScope();
        scope.scopeType = SCOPE_TYPE_VORG;
        scope.scopeId = String.valueOf(GlobalSetting.getVirtualVOrgId());
        scope.scopeName = getPublicTitle(context);
        return scope;
    }

    /** The name seen for a scope id, or null. */
    public static String getScopeName(String scopeId) {
        synchronized (sScopeNames) {
            return sScopeNames.get(scopeId);
        }
    }

    public static void putScopeName(String scopeId, String name) {
        synchronized (sScopeNames) {
            sScopeNames.put(scopeId, name);
        }
    }

    public static void clear() {
        synchronized (sScopeNames) {
            sScopeNames.clear();
        }
    }
}
