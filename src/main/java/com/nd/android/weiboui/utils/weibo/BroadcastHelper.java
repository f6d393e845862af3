/*
 * Sends broadcasts through LocalBroadcastManager, within the app's process, so open screens can
 * update a post in place. Each refresh sender builds its intent with refresh(), which sets the
 * action, post id and type code, then adds the values for that type and passes it to send().
 * Separate actions announce a local post added, a local post removed by its PostParam, and a post
 * deleted on the server.
 */
package com.nd.android.weiboui.utils.weibo;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Local broadcasts that keep the module's screens in step with a post's changes.
 * ACTION_REFRESH_MICROBLOG carries the post id and broadcast_action_type (0 praise, 1 comment,
 * 2 forward, 3 favorite) with the new values.
 */
public final class BroadcastHelper {
    /**
     * Receivers match on these exact action strings, so changing one silently stops delivery to
     * receivers still registered for the old string.
     */
    public static final String ACTION_REFRESH_MICROBLOG = "com.nd.android.weibo.refresh_microblog";
    public static final String ACTION_ADD_LOCAL_MICROBLOG = "com.nd.android.weibo.add_local_microblog";
    public static final String ACTION_DEL_LOCAL_MICROBLOG = "com.nd.android.weibo.del_local_microblog";
    public static final String ACTION_DEL_MICROBLOG = "com.nd.android.weibo.del_microblog";
    /**
     * Used by both the refresh intents and ACTION_DEL_MICROBLOG, so one receiver reads the post id
     * the same way for either.
     */
    public static final String EXTRA_MICROBLOG_ID = "microblog_id";
    public static final String EXTRA_ACTION_TYPE = "broadcast_action_type";

    private BroadcastHelper() {
    }

    public static void sendRefreshMicroblogLikeBroadcast(Context context, String id, boolean isPraised, int praiseCount,
                                                         boolean isPrivilege) {
        // Same type 0 and extra keys as the privilege sender below, so receivers handle both
        // alike.
        Intent intent = refresh(id, 0);
        intent.putExtra("is_praised", isPraised);
        intent.putExtra("praise_count", praiseCount);
        send(context, intent);
    }

    public static void sendRefreshMicroblogPrivilegePraiseBroadcast(Context context, String id, MicroblogInfoExt microblog) {
        Intent intent = refresh(id, 0);
        // With a null microblog the intent still goes out with only the id and type 0, so
        // receivers must allow the praise extras to be absent.
        if (microblog != null) {
            intent.putExtra("is_praised", microblog.getObjectCount().isPraised());
            intent.putExtra("praise_count", microblog.getObjectCount().getPraise());
        }
        send(context, intent);
    }

    public static void sendRefreshMicroblogCommentBroadcast(Context context, String id, int commentCount) {
        Intent intent = refresh(id, 1);
        intent.putExtra("comment_count", commentCount);
        send(context, intent);
    }

    public static void sendRefreshMicroblogForwardBroadcast(Context context, String id, int forwardCount) {
        Intent intent = refresh(id, 2);
        intent.putExtra("forward_count", forwardCount);
        send(context, intent);
    }

    public static void sendRefreshMicroblogFavBroadcast(Context context, String id, boolean isFavorite) {
        Intent intent = refresh(id, 3);
        intent.putExtra("is_favorite", isFavorite);
        send(context, intent);
    }

    /** A post being sent, shown in the lists of its scopes until the server has it. */
    public static void sendAddLocalMicroblogBroadcast(Context context, MicroblogInfoExt microblog, List<MicroblogScope> scopes) {
        Intent intent = new Intent(ACTION_ADD_LOCAL_MICROBLOG);
        intent.putExtra("microblog", microblog);
        // Copied into an ArrayList so the list goes in as a Serializable extra whatever List the
        // caller passed; a null scopes list throws here.
        intent.putExtra("scope_list", new ArrayList<>(scopes));
        send(context, intent);
    }

    public static void sendDelLocalMicroblogBroadcast(Context context, PostParam postParam) {
        Intent intent = new Intent(ACTION_DEL_LOCAL_MICROBLOG);
        // WeiboUtil.isLocalMicroblog treats a post with mid 0 and a PostParam as local, so removal
        // is keyed by that PostParam, not an id.
        intent.putExtra("post_param", postParam);
        send(context, intent);
    }

    /** A post deleted on the server. */
    public static void sendDelMicroblogBroadcast(Context context, String id) {
        Intent intent = new Intent(ACTION_DEL_MICROBLOG);
        intent.putExtra(EXTRA_MICROBLOG_ID, id);
        send(context, intent);
    }

    /**
     * Base of every refresh intent; callers add only their type's values.
     */
    private static Intent refresh(String id, int type) {
        Intent intent = new Intent(ACTION_REFRESH_MICROBLOG);
        intent.putExtra(EXTRA_MICROBLOG_ID, id);
        intent.putExtra(EXTRA_ACTION_TYPE, type);
        return intent;
    }

    private static void send(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
