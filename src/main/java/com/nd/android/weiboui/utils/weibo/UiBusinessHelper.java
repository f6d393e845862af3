package com.nd.android.weiboui.utils.weibo;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.serviceExt.ObjectExtOption;
import com.nd.android.weiboui.task.AsyncGetHandler;
import com.nd.android.weiboui.task.AsyncRequestToken;

/**
 * Helpers between the views and the business layer.
 */
public final class UiBusinessHelper {
    private UiBusinessHelper() {
    }

    /** A post that is neither deleted, shielded nor waiting for review. */
    public static boolean checkIsNormalState(MicroblogInfoExt microblog) {
        return microblog != null && microblog.getStatus() == MicroblogInfoExt.MicroblogState.NORMAL.getState();
    }

    /** The whole text of a post (its article), else its shown text. */
    public static String getMicroblogContent(Context context, MicroblogInfoExt microblog, boolean isDetail, boolean isRoot) {
        if (microblog == null) {
            return "";
        }
        if (isDetail && !TextUtils.isEmpty(microblog.getArticle())) {
            return microblog.getArticle();
        }
        return microblog.getContent() == null ? "" : microblog.getContent();
    }

    /** Fetches the users the option collected; the handler's page gets them. */
    public static void postAsyncTask(AsyncGetHandler handler, AsyncRequestToken token, ObjectExtOption option) {
        handler.sendMessageToGetUser(token, option);
    }
}
