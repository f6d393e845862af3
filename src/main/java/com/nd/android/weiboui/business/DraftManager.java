/*
 * Keeps drafts in two stores. The post draft goes through WeiboSpHelper under one preference key,
 * so it outlives the process. Comment drafts live in a static map keyed by post id, so they last
 * only while the process runs.
 */
package com.nd.android.weiboui.business;

import android.content.Context;

import com.nd.android.weiboui.utils.weibo.WeiboSpHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Drafts: the text of an unsent post (kept per user) and of unsent comments (per post, in memory).
 */
public final class DraftManager {
    private static final String KEY_WEIBO_DRAFT = "weibo_draft";
    private static final Map<String, String> sCommentDrafts = new HashMap<>();

    private DraftManager() {
    }

    public static void saveWeiboDraft(Context context, String text) {
        WeiboSpHelper.saveStringPreference(context, KEY_WEIBO_DRAFT, text, true);
    }

    public static String getWeiboDraft(Context context) {
        return WeiboSpHelper.getStringPreference(context, KEY_WEIBO_DRAFT, true);
    }

    public static void clearWeiboDraft(Context context) {
        // Clearing writes null under the same key rather than removing it.
        WeiboSpHelper.saveStringPreference(context, KEY_WEIBO_DRAFT, null, true);
    }

    /**
     * The map is a plain HashMap, so every access locks the class. A null text is stored as a
     * value and reads back the same as no draft.
     */
    public static synchronized void saveCommentDraft(String microblogId, String text) {
        sCommentDrafts.put(microblogId, text);
    }

    public static synchronized String getCommentDraft(String microblogId) {
        return sCommentDrafts.get(microblogId);
    }

    /**
     * Drops the drafts of every post at once.
     */
    public static synchronized void clearCommentDrafts() {
        sCommentDrafts.clear();
    }
}
