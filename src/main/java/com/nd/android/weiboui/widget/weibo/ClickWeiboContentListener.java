package com.nd.android.weiboui.widget.weibo;

import com.nd.android.weibo.bean.user.MicroblogScope;

/**
 * Taps on the links of a post's text; it knows the post's scope.
 */
public class ClickWeiboContentListener {
    private MicroblogScope mMicroblogScope;

    public void setMicroblogScope(MicroblogScope scope) {
        mMicroblogScope = scope;
    }

    public MicroblogScope getMicroblogScope() {
        return mMicroblogScope;
    }
}
