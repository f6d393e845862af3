// Stand-in for the backpack SDK's flower service: the users recommended to get flowers, kept on the
// backpack server as items {type, uids} of /backpack/flower/recommendations (the newest of a type).
package com.nd.android.backpacksystem.sdk.service;

import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.android.backpacksystem.sdk.bean.RecommendationList;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class FlowerService {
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
}
