package com.nd.android.weiboui.business;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu of the weibo square: the circles (scopes) of the component's weibo_circle_list_url
 * ({"items": [{scope_type, scope_id, scope_name}], "default": {...}}), fetched at most once per cache time.
 */
public enum SquareMenuManager {
    INSTANCE;

    private static final long CACHE_TIME = 10 * 60 * 1000;
    private final List<MicroblogScope> mCircleItemList = new ArrayList<>();
    private MicroblogScope mDefaultCircleListScope;
    private long mLastRefreshTime;

    public void init(Context context) {
        reset();
    }

    public void initCacheTime() {
        mLastRefreshTime = 0;
    }

    public synchronized void reset() {
        mCircleItemList.clear();
        mDefaultCircleListScope = null;
        mLastRefreshTime = 0;
    }

    /** Fetches the circles in the background (force: even within the cache time). */
    public void refreshMenuList(boolean isForce) {
        final String url = WeiboComponent.PROPERTY_CIRCLE_LIST_URL;
        if (TextUtils.isEmpty(url) || (!isForce && System.currentTimeMillis() - mLastRefreshTime < CACHE_TIME)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CircleList list = new ClientResource(url).get(CircleList.class);
                    synchronized (SquareMenuManager.this) {
                        mCircleItemList.clear();
                        if (list.items != null) {
                            mCircleItemList.addAll(list.items);
                        }
                        mDefaultCircleListScope = list.defaultScope;
                        mLastRefreshTime = System.currentTimeMillis();
                    }
                } catch (Exception e) {
                    WeiboLogTool.e("SquareMenuManager", "circle list: " + e.getMessage());
                }
            }
        }).start();
    }

    public synchronized List<MicroblogScope> getCircleItemList() {
        return new ArrayList<>(mCircleItemList);
    }

    public synchronized MicroblogScope getDefaultCircleListScope() {
        return mDefaultCircleListScope;
    }

    /** A post may choose a circle when there are circles to choose. */
    public synchronized boolean shouldShowCircleListSelector() {
        return !mCircleItemList.isEmpty();
    }

    /** The public square heads the menu unless a default circle replaces it. */
    public synchronized boolean shouldAddPublicWeiboHeader() {
        return mDefaultCircleListScope == null;
    }

    public static class CircleList {
        @com.fasterxml.jackson.annotation.JsonProperty("items")
        public List<MicroblogScope> items;
        @com.fasterxml.jackson.annotation.JsonProperty("default")
        public MicroblogScope defaultScope;
    }
}
