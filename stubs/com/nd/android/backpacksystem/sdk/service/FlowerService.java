// Stand-in for the backpack SDK's flower service, on the backpack server (local server,
// /backpack/flower): the users recommended to get flowers (the newest item of a type in
// /recommendations, {type, uids}), the ranking of who sent flowers to a user (/rank, most or
// latest first) and the users a user sent flowers to (/sent).
package com.nd.android.backpacksystem.sdk.service;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.android.backpacksystem.sdk.bean.RankInfo;
import com.nd.android.backpacksystem.sdk.bean.RecommendationList;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class FlowerService {
    public static final int RANK_MOST = 0;
    public static final int RANK_LATEST = 1;

    public RecommendationList getRecommendationList(int type) throws DaoException {
        ClientResource cr = new ClientResource(BackpackManager.baseUrl()
                + "/flower/recommendations?type=" + type + "&$orderby=id%20desc&$limit=1");
        try {
            List<RecommendationList> items = cr.get(RecommendationList.Page.class).items;
            return items == null || items.isEmpty() ? null : items.get(0);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /** Who sent flowers to uid, with their totals; RANK_MOST or RANK_LATEST first. */
    public List<RankInfo> getRankList(long uid, int type, int offset, int count) throws DaoException {
        return list("/flower/rank?type=" + (type == RANK_MOST ? "most" : "latest") + "&uid=" + uid, offset, count);
    }

    /** The users uid sent flowers to, newest first, with the totals sent. */
    public List<RankInfo> getSentList(long uid, int offset, int count) throws DaoException {
        return list("/flower/sent?uid=" + uid, offset, count);
    }

    private List<RankInfo> list(String path, int offset, int count) throws DaoException {
        ClientResource cr = new ClientResource(BackpackManager.baseUrl() + path + "&$offset=" + offset + "&$limit=" + count);
        try {
            return cr.get(RankPage.class).items;
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RankPage {
        @JsonProperty("items")
        public List<RankInfo> items;
    }
}
