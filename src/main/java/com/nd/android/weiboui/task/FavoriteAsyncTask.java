/*
 * Builds a parameter map and fires a synchronous app-factory event: a save event carrying the
 * post's id, author nickname and text, or a delete event carrying the stored favorite id. The
 * fav_id returned by a save is written into the post's FavoriteInfo, where a later delete reads
 * it.
 */
package com.nd.android.weiboui.task;

import android.content.Context;

import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Favorites a post (type 0) or takes the favorite back (type 1) through the collections component.
 */
public class FavoriteAsyncTask extends WbAsyncTask {
    private final MicroblogInfoExt mMicroblog;
    private final int mType;

    public FavoriteAsyncTask(MicroblogInfoExt microblog, int type, Context context) {
        super(context);
        mMicroblog = microblog;
        mType = type;
    }

    @Override
    protected Object doInBackground(Object... params) {
        FavoriteInfo info = mMicroblog.getFavoriteInfo();
        MapScriptable<String, Object> param = new MapScriptable<>();
        if (mType == 0) {
            param.put("source_id", mMicroblog.getId());
            param.put("content_type", "TEXT");
            param.put("title", mMicroblog.getUser() == null ? "" : mMicroblog.getUser().getNickname());
            // An article, when present, is sent instead of the plain content.
            param.put("text", mMicroblog.getArticle() == null ? mMicroblog.getContent() : mMicroblog.getArticle());
            MapScriptable[] replies = AppFactory.instance().triggerEventSync(mContext, "collection_save_event_sync", param);
            if (replies != null) {
                for (MapScriptable reply : replies) {
                    // Each reply with a numeric fav_id overwrites the last, so the final one wins;
                    // replies without one change nothing.
                    if (reply != null && reply.get("fav_id") instanceof Number) {
                        info.setFavId(((Number) reply.get("fav_id")).longValue());
                    }
                }
            }
        } else if (info.getFavId() > 0) {
            param.put("fav_id", info.getFavId());
            AppFactory.instance().triggerEventSync(mContext, "collection_delete_event", param);
        }
        // Always null; the outcome lives in the post's FavoriteInfo.
        return null;
    }
}
