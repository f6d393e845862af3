package com.nd.android.weiboui.bean;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;

/**
 * A comment of a post with its author and, while it is being sent, its post parameters.
 */
public class MicroblogCommentExt extends CmtIrtInterAction {
    private static final long serialVersionUID = 1L;

    private String mContent;
    private MicroblogUser mUser;
    private PostParam mPostParam;
    private MicroblogInfoExt mMicroblogInfoExt;

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public MicroblogUser getUser() {
        return mUser;
    }

    public void setUser(MicroblogUser user) {
        mUser = user;
    }

    public PostParam getPostParam() {
        return mPostParam;
    }

    public void setPostParam(PostParam postParam) {
        mPostParam = postParam;
    }

    /** The post the comment is on (in the list of comments to me). */
    public MicroblogInfoExt getMicroblogInfoExt() {
        return mMicroblogInfoExt;
    }

    public void setMicroblogInfoExt(MicroblogInfoExt microblogInfoExt) {
        mMicroblogInfoExt = microblogInfoExt;
    }
}
