/*
 * Looks up users one at a time on a single background thread and posts each nickname to the main
 * thread. There it is written only if the view's plain tag still equals the uid. A view reused for
 * another user in the meantime keeps its text.
 */
package com.nd.android.weiboui.utils.weibo;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.nd.android.weiboui.R;

import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.android.weiboui.business.serviceExt.UserExt;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows a user's nickname in a name view once UC gives it (the view still shows the same uid then).
 */
public final class AsyncNicknameLoader {
    public static final int TAG_KEY_NICK_NAME = R.id.weibo_tag_nick_name;
    private static final AsyncNicknameLoader INSTANCE = new AsyncNicknameLoader();
    /**
     * One worker, so lookups run in request order.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private AsyncNicknameLoader() {
    }

    public static AsyncNicknameLoader getInstance() {
        return INSTANCE;
    }

    public void bindNickName(final long uid, final TextView nameView, String microblogId) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final MicroblogUser user = UserExt.getMicroblogUser(uid);
                // A user whose UC data was not retrieved leaves the view unchanged.
                if (!user.isUcUserGot()) {
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Compared as strings, so a tag stored as a Long or a String both match;
                        // uid 42 matches tag 42L or "42".
                        if (String.valueOf(uid).equals(String.valueOf(nameView.getTag()))) {
                            // Stored under its own key, separate from the plain tag that holds the
                            // uid checked above.
                            nameView.setTag(TAG_KEY_NICK_NAME, user.getNickname());
                            nameView.setText(user.getNickname());
                        }
                    }
                });
            }
        });
    }
}
