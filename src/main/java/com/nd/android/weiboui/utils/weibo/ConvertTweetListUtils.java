package com.nd.android.weiboui.utils.weibo;

import android.text.SpannableString;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;

import java.util.List;

/**
 * Prepares the shown text of posts and comments for the lists.
 */
public final class ConvertTweetListUtils {
    private ConvertTweetListUtils() {
    }

    /** The post's (and its root's) shown text, ready for a list item. */
    public static void convertTopic(MicroblogInfoExt microblog, boolean isNeedConvertRoot, int textSize) {
        if (microblog == null) {
            return;
        }
        microblog.setContentSS(new SpannableString(microblog.getContent() == null ? "" : microblog.getContent()));
        if (microblog.getMicroblogRootExt() != null) {
            convertTopic(microblog.getMicroblogRootExt(), false, textSize);
        }
    }

    public static void convertTopicList(List<MicroblogInfoExt> list, boolean isNeedConvertRoot, int textSize) {
        if (list != null) {
            for (MicroblogInfoExt microblog : list) {
                convertTopic(microblog, isNeedConvertRoot, textSize);
            }
        }
    }

    /** A comment's text is shown as it is; an empty one shows as empty text. */
    public static void convertReply(MicroblogCommentExt comment, boolean isNeedConvertMicroblog, float textSize) {
        if (comment != null && comment.getContent() == null) {
            comment.setContent("");
        }
    }

    public static void convertReplyTopicList(List<MicroblogCommentExt> list, boolean isNeedConvertMicroblog, float textSize) {
        if (list != null) {
            for (MicroblogCommentExt comment : list) {
                convertReply(comment, isNeedConvertMicroblog, textSize);
            }
        }
    }

    /** The scope a post was published in. */
    public static MicroblogScope getMicroblogScope(MicroblogInfoExt microblog) {
        return microblog == null ? null : microblog.createMicroblogScope();
    }
}
