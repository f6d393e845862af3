// Stand-in for the microblog SDK's friendship service: the current user's follows, kept on the
// microblog server (local server) as items {uid, follow_uid, org_id, vorg_id} of <url>/followings.
package com.nd.android.weibo.service;

import com.fasterxml.jackson.databind.JsonNode;
import com.nd.android.weibo.IMicroblogConfigInterface;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MicroblogFriendshipService {
    private final MicroblogServiceFactory factory;

    MicroblogFriendshipService(MicroblogServiceFactory factory) {
        this.factory = factory;
    }

    public void followUser(long uid, long orgId, long virtualOrgId) throws DaoException {
        try {
            if (findFollowings(uid).size() > 0) {
                return;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("uid", config().getCurrentUid());
            item.put("follow_uid", uid);
            item.put("org_id", orgId);
            item.put("vorg_id", virtualOrgId);
            ClientResource cr = new ClientResource(url());
            cr.addField(item);
            cr.post();
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    public void unFollowUser(long uid, long orgId, long virtualOrgId) throws DaoException {
        try {
            for (JsonNode item : findFollowings(uid)) {
                new ClientResource(url() + "/" + item.get("id").asText()).delete();
            }
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    public boolean isFollowing(long uid) throws DaoException {
        try {
            return findFollowings(uid).size() > 0;
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /** Whom uid follows (follows: true) or who follows uid (false), newest first. */
    public List<Long> getRelationUids(long uid, boolean follows) throws DaoException {
        try {
            ClientResource cr = new ClientResource(url() + (follows ? "?uid=" : "?follow_uid=") + uid + "&$orderby=id%20desc");
            List<Long> uids = new ArrayList<>();
            for (JsonNode item : cr.get(JsonNode.class).get("items")) {
                uids.add(item.get(follows ? "follow_uid" : "uid").asLong());
            }
            return uids;
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    private JsonNode findFollowings(long uid) throws ResourceException, DaoException {
        ClientResource cr = new ClientResource(url() + "?uid=" + config().getCurrentUid() + "&follow_uid=" + uid);
        return cr.get(JsonNode.class).get("items");
    }

    private IMicroblogConfigInterface config() throws DaoException {
        IMicroblogConfigInterface config = factory.getConfig();
        if (config == null || config.getMicroblogUrl() == null) {
            throw new DaoException(0, "microblog SDK not configured");
        }
        return config;
    }

    private String url() throws DaoException {
        return config().getMicroblogUrl() + "/followings";
    }
}
