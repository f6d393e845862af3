/*
 * Publishes, reads, deletes and reports posts through the SDK's MicroblogService. postMicroblog
 * turns a PostParam into the request map. Reading methods convert SDK beans through
 * ObjectExtProxy. toExtList is shared with the timeline service: it converts a page, fills
 * counters and favorites through the option, and decides whether the list is finished.
 */
package com.nd.android.weiboui.business.serviceExt;

import android.text.TextUtils;

import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.microblog.MicroblogInfoList;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.service.MicroblogService;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.bean.GeoInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Posts: publish, one post, its reposts, its views, delete and report.
 */
public class MicroblogServiceExt {
    private MicroblogService service() {
        return MicroblogServiceFactory.INSTANCE.getMicroblogService();
    }

    /** Publishes a post (postType 1: a repost of param's microblog) in one scope, with the uploaded pictures. */
    public MicroblogInfoExt postMicroblog(PostParam param, MicroblogScope scope, List<String> imageDentryIds,
                                          long orgId, long virtualOrgId) throws DaoException {
        Map<String, Object> post = new LinkedHashMap<>();
        // The same content goes out under both "content" and "article".
        post.put("content", param.getContent());
        post.put("article", param.getContent());
        if (scope != null) {
            post.put("scope_type", scope.scopeType);
            post.put("scope_id", scope.scopeId);
        }
        // The org id is sent on every post, even when it is 0.
        post.put("org_id", orgId);
        if (param.getPostType() == 1) {
            // postType 1 links the post to the one it reposts through parent_id.
            post.put("parent_id", param.getMicroblogId());
        }
        if (imageDentryIds != null && !imageDentryIds.isEmpty()) {
            // The dentry ids are joined with commas, so ["a", "b"] becomes "a,b", which
            // toMicroblogInfoExt splits back into images.
            post.put("image", TextUtils.join(",", imageDentryIds));
        }
        if (!TextUtils.isEmpty(param.getAdditionJson())) {
            // The addition is sent as the JSON text already built, for example a shared link's
            // {"share": ...}.
            post.put("addition", param.getAdditionJson());
        }
        GeoInfo geo = param.getGeoInfo();
        if (geo != null) {
            // Sends the position as {"lat", "lng", "ext_info": {"add_name": title}}.
            Map<String, Object> geoMap = new LinkedHashMap<>();
            geoMap.put("lat", geo.latitude);
            geoMap.put("lng", geo.longitude);
            Map<String, Object> ext = new LinkedHashMap<>();
            ext.put("add_name", geo.title);
            geoMap.put("ext_info", ext);
            post.put("geo", geoMap);
        }
        if (param.getVoteInfo() != null) {
            post.put("vote", param.getVoteInfo());
        }
        // Converting with a null option means the returned post has no counters, favorite or
        // fetched author.
        return ObjectExtProxy.toMicroblogInfoExt(service().postMicroblog(post), null);
    }

    public MicroblogInfoExt getMicroblogDetail(String id, ObjectExtOption option, long orgId, long virtualOrgId)
            throws DaoException {
        // Converting with the option first records the post's id and uid. fillMicroblogList needs
        // those ids, or it returns at once.
        MicroblogInfoExt ext = ObjectExtProxy.toMicroblogInfoExt(service().getMicroblog(id), option);
        if (ext != null) {
            ObjectExtProxy.fillMicroblogList(java.util.Collections.singletonList(ext), option);
        }
        return ext;
    }

    public MicroblogInfoExtList getMicroblogRepostList(String id, long maxId, int pageSize, long orgId, long virtualOrgId)
            throws DaoException {
        // With a null option the reposts get no counters or favorites, since fillMicroblogList
        // returns early.
        return toExtList(service().getRepostList(id, maxId, pageSize), pageSize, null);
    }

    public void addTopicGlance(String id, long orgId, long virtualOrgId) throws DaoException {
        service().addGlance(id);
    }

    public void deleteMicroblog(String id) throws DaoException {
        service().deleteMicroblog(id);
    }

    public void reportMicroblog(String id) throws DaoException {
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("object_id", id);
        service().reportMicroblog(report);
    }

    /** A server page as the module's list: finished when it holds fewer than a page. */
    static MicroblogInfoExtList toExtList(MicroblogInfoList list, int pageSize, ObjectExtOption option) {
        MicroblogInfoExtList result = new MicroblogInfoExtList();
        // Conversion must come before filling, because it is what collects the ids that the fill
        // requests.
        List<MicroblogInfoExt> items = ObjectExtProxy.toMicroblogInfoExtList(list.getItems(), option);
        ObjectExtProxy.fillMicroblogList(items, option);
        result.setItems(items);
        result.setCount(list.getCount());
        // With pageSize 20, a page of 20 leaves the list open and 13 closes it. A full last page
        // therefore costs one more, empty, request.
        result.setIsFinished(list.getItems().size() < pageSize);
        return result;
    }
}
