/*
 * Looks up each uid in the option's list and keeps, keyed by uid, only users whose UC data was
 * retrieved. The token travels with the result so the receiver can tell which list asked.
 */
package com.nd.android.weiboui.task;

import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.android.weiboui.business.serviceExt.ObjectExtOption;
import com.nd.android.weiboui.business.serviceExt.UserExt;

import java.util.HashMap;

/**
 * Fetches the users a list fetch collected in its option; the result goes to the page as userMap.
 */
public class ListAsyncGetInfoTask implements Runnable {
    public final AsyncRequestInfo asyncRequestInfo;
    /**
     * Filled by run() on the worker thread and read by the receiver after run() returns.
     */
    public final HashMap<Long, MicroblogUser> userMap = new HashMap<>();

    public ListAsyncGetInfoTask(AsyncRequestToken token, ObjectExtOption option) {
        // A null token is replaced by a fresh one, so receivers never see a null requestToken.
        asyncRequestInfo = new AsyncRequestInfo(token == null ? new AsyncRequestToken() : token, option);
    }

    @Override
    public void run() {
        // Without an option, userMap stays empty.
        if (asyncRequestInfo.option == null) {
            return;
        }
        for (long uid : asyncRequestInfo.option.getUidList()) {
            MicroblogUser user = UserExt.getMicroblogUser(uid);
            // Users whose UC data was not retrieved are left out of userMap.
            if (user.isUcUserGot()) {
                userMap.put(uid, user);
            }
        }
    }

    public interface IGetInfoResult {
        void onGetInfoResult(ListAsyncGetInfoTask task);
    }

    public static class AsyncRequestInfo {
        public final AsyncRequestToken requestToken;
        public final ObjectExtOption option;

        AsyncRequestInfo(AsyncRequestToken requestToken, ObjectExtOption option) {
            this.requestToken = requestToken;
            this.option = option;
        }
    }
}
