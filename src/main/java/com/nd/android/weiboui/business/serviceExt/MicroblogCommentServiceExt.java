/*
 * Wraps CmtIrtService's comment calls and converts the results into the module's comment beans
 * through ObjectExtProxy. The list calls convert each action through toExtList and keep the
 * server's count. getReplyMeCommentList also attaches each comment's post, fetching each distinct
 * post once per page.
 */
package com.nd.android.weiboui.business.serviceExt;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostReportComment;
import com.nd.android.cmtirt.service.CmtIrtService;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogCommentExtList;
import com.nd.smartcan.frame.exception.DaoException;

import com.nd.android.weiboui.bean.MicroblogInfoExt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Comments of posts.
 */
public class MicroblogCommentServiceExt {
    public MicroblogCommentExt postComment(String microblogId, long microblogUid, String content, String replyId)
            throws DaoException {
        // Converting with a null option collects no uid, so the returned comment's author is only
        // a placeholder carrying the uid.
        return ObjectExtProxy.toCommentExt(CmtIrtService.INSTANCE.postComment(microblogId, microblogUid, content, replyId), null);
    }

    public MicroblogCommentExtList getMicroblogCommentList(String microblogId, long maxId, int pageSize,
                                                           ObjectExtOption option) throws DaoException {
        return toExtList(CmtIrtService.INSTANCE.getCommentList(microblogId, maxId, pageSize), option);
    }

    /** The comments of others on the user's posts, each with its post. */
    public MicroblogCommentExtList getReplyMeCommentList(long maxId, int pageSize, ObjectExtOption option)
            throws DaoException {
        // The post map lives only for this call. A post that failed to load is kept as null, so
        // its comments get a null post.
        MicroblogCommentExtList list = toExtList(CmtIrtService.INSTANCE.getReplyMeCommentList(maxId, pageSize), option);
        Map<String, MicroblogInfoExt> posts = new HashMap<>();
        for (MicroblogCommentExt comment : list.getItems()) {
            // getPost can make a blocking detail request: a page that touches five distinct posts
            // makes five extra requests.
            comment.setMicroblogInfoExt(MicroblogInteractionServiceExt.getPost(posts, comment.getObjectId()));
        }
        return list;
    }

    public void deleteComment(String commentId) throws DaoException {
        CmtIrtService.INSTANCE.deleteComment(commentId);
    }

    public void reportComment(CmtIrtPostReportComment comment) throws DaoException {
        CmtIrtService.INSTANCE.reportComment(comment);
    }

    /**
     * The count comes from the server list and is not recomputed from the items.
     */
    private static MicroblogCommentExtList toExtList(CmtIrtInterActionList list, ObjectExtOption option) {
        List<MicroblogCommentExt> items = new ArrayList<>();
        for (CmtIrtInterAction action : list.getItems()) {
            items.add(ObjectExtProxy.toCommentExt(action, option));
        }
        MicroblogCommentExtList result = new MicroblogCommentExtList();
        result.setItems(items);
        result.setCount(list.getCount());
        return result;
    }
}
