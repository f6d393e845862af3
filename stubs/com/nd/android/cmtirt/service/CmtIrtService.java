// Stand-in for the cmtirt SDK's comment and interaction services: comments, praises, counters and the
// unread counts of objects (posts), on the interaction server (the local server's WeiboHandler) at the
// URL of CmtIrtConfig's callback, as its current user.
package com.nd.android.cmtirt.service;

import com.nd.android.cmtirt.CmtIrtConfig;
import com.nd.android.cmtirt.ICmtIrtConfigInterface;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.cmtirt.bean.counter.CmtIrtUnreadCounter;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostReportComment;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CmtIrtService {
    public static final CmtIrtService INSTANCE = new CmtIrtService();

    private CmtIrtService() {
    }

    /** Comments an object (replyId: the comment answered, or null). */
    public CmtIrtInterAction postComment(String objectId, long objectUid, String content, String replyId)
            throws DaoException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("object_id", objectId);
        body.put("object_uid", objectUid);
        body.put("comment", content);
        if (replyId != null) {
            body.put("reply_id", replyId);
        }
        return post("/comments", body, CmtIrtInterAction.class);
    }

    /** The comments of an object, newest first, with cmt_id below maxId. */
    public CmtIrtInterActionList getCommentList(String objectId, long maxId, int size) throws DaoException {
        return get("/comments?object_id=" + objectId + "&max_id=" + maxId + "&$limit=" + size, CmtIrtInterActionList.class);
    }

    /** The comments on the current user's objects or replying to the user's comments, newest first. */
    public CmtIrtInterActionList getReplyMeCommentList(long maxId, int size) throws DaoException {
        return get("/comments/replyme?max_id=" + maxId + "&$limit=" + size, CmtIrtInterActionList.class);
    }

    public void deleteComment(String commentId) throws DaoException {
        try {
            new ClientResource(url("/comments/" + commentId)).delete();
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    public void reportComment(CmtIrtPostReportComment report) throws DaoException {
        post("/reports", report, String.class);
    }

    /** Praises an object num times as the current user. */
    public void praise(String objectId, long objectUid, int num) throws DaoException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("object_id", objectId);
        body.put("object_uid", objectUid);
        body.put("irt_num", num);
        post("/praises", body, String.class);
    }

    /** Takes back all praises of the current user on an object. */
    public void cancelPraise(String objectId) throws DaoException {
        try {
            new ClientResource(url("/praises?object_id=" + objectId)).delete();
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /** The praises of an object, newest first, with irt_id below maxId. */
    public CmtIrtInterActionList getPraiseList(String objectId, long maxId, int size) throws DaoException {
        return get("/praises?object_id=" + objectId + "&max_id=" + maxId + "&$limit=" + size, CmtIrtInterActionList.class);
    }

    /** The praises of others on the current user's objects, newest first. */
    public CmtIrtInterActionList getPraiseMeList(long maxId, int size) throws DaoException {
        return get("/praises/tome?max_id=" + maxId + "&$limit=" + size, CmtIrtInterActionList.class);
    }

    /** The comment and praise counts of objects, and whether the current user praised each. */
    public CmtIrtObjectCounterList getCounterList(List<String> objectIds) throws DaoException {
        StringBuilder ids = new StringBuilder();
        for (String id : objectIds) {
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        return get("/counters?object_ids=" + ids, CmtIrtObjectCounterList.class);
    }

    public CmtIrtUnreadCounter getUnreadCounter() throws DaoException {
        return get("/unread", CmtIrtUnreadCounter.class);
    }

    private <T> T get(String path, Class<T> clazz) throws DaoException {
        try {
            return new ClientResource(url(path)).get(clazz);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    private <T> T post(String path, Object body, Class<T> clazz) throws DaoException {
        try {
            ClientResource cr = new ClientResource(url(path));
            cr.addField(body);
            return clazz == String.class ? clazz.cast(cr.post()) : cr.post(clazz);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    private String url(String path) throws DaoException {
        ICmtIrtConfigInterface config = CmtIrtConfig.getConfig();
        if (config == null || config.getCmtIrtUrl() == null) {
            throw new DaoException(0, "cmtirt SDK not configured");
        }
        return config.getCmtIrtUrl() + path;
    }
}
