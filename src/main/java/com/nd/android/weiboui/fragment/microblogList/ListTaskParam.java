package com.nd.android.weiboui.fragment.microblogList;

import com.nd.android.weibo.bean.user.MicroblogScope;

import java.io.Serializable;

/**
 * What a post list asks for: a scope (a group is one), a user, a topic, the most viewed (hot), or
 * (targetDayInMil > 0) the posts of one day.
 */
public class ListTaskParam implements Serializable {
    private static final long serialVersionUID = 1L;
    public MicroblogScope scope;
    public long uid;
    public String topic;
    public boolean isHot;
    public long targetDayInMil;
}
