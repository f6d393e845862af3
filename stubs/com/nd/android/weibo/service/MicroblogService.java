// Stand-in for the microblog SDK's post service: posts on the microblog server (the local server's
// WeiboHandler) at the URL of the config callback, as its current user.
package com.nd.android.weibo.service;

import com.nd.android.weibo.IMicroblogConfigInterface;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.microblog.MicroblogInfoList;
import com.nd.android.weibo.bean.microblog.MicroblogTopic;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

public class MicroblogService {
    private final MicroblogServiceFactory factory;

    MicroblogService(MicroblogServiceFactory factory) {
        this.factory = factory;
    }

    /** Posts {content, article, scope_type, scope_id, parent_id, image, addition, ...}; answers the post. */
    public MicroblogInfo postMicroblog(Map<String, Object> post) throws DaoException {
        try {
            ClientResource cr = new ClientResource(url("/microblogs"));
            cr.addField(post);
            return cr.post(MicroblogInfo.class);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    public MicroblogInfo getMicroblog(String id) throws DaoException {
        return get("/microblogs/" + id, MicroblogInfo.class);
    }

    /**
     * The posts that match the query (scope_type and scope_id, uid, topic, from and to times;
     * hot: the most viewed first), newest first, with mid below maxMid.
     */
    public MicroblogInfoList getMicroblogList(Map<String, String> query, long maxMid, int size) throws DaoException {
        StringBuilder path = new StringBuilder("/microblogs?max_mid=").append(maxMid).append("&$limit=").append(size);
        try {
            for (Map.Entry<String, String> q : query.entrySet()) {
                path.append('&').append(q.getKey()).append('=').append(java.net.URLEncoder.encode(q.getValue(), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new DaoException(0, e.getMessage());
        }
        return get(path.toString(), MicroblogInfoList.class);
    }

    /** The reposts of a post, newest first, with mid below maxMid. */
    public MicroblogInfoList getRepostList(String id, long maxMid, int size) throws DaoException {
        return get("/microblogs/" + id + "/reposts?max_mid=" + maxMid + "&$limit=" + size, MicroblogInfoList.class);
    }

    /** The square's topics, a page at a time. */
    public MicroblogTopic.MicroblogTopicList getTopicList(int offset, int size) throws DaoException {
        return get("/topics?$offset=" + offset + "&$limit=" + size, MicroblogTopic.MicroblogTopicList.class);
    }

    public void addGlance(String id) throws DaoException {
        try {
            new ClientResource(url("/microblogs/" + id + "/glances")).post();
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    public void deleteMicroblog(String id) throws DaoException {
        try {
            new ClientResource(url("/microblogs/" + id)).delete();
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    public void reportMicroblog(Map<String, Object> report) throws DaoException {
        try {
            ClientResource cr = new ClientResource(url("/reports"));
            cr.addField(report);
            cr.post();
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    private <T> T get(String path, Class<T> clazz) throws DaoException {
        try {
            return new ClientResource(url(path)).get(clazz);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    private String url(String path) throws DaoException {
        IMicroblogConfigInterface config = factory.getConfig();
        if (config == null || config.getMicroblogUrl() == null) {
            throw new DaoException(0, "microblog SDK not configured");
        }
        return config.getMicroblogUrl() + path;
    }
}
