package com.nd.android.weiboui.fragment.microblogList;

import com.nd.android.weibo.bean.user.MicroblogScope;

/**
 * What a post list asks for: a scope and a user, or (targetDayInMil > 0) the posts of one day.
 */
public class ListTaskParam {
    public MicroblogScope scope;
    public long uid;
    public long targetDayInMil;
}
