package com.nd.android.u.tast.lottery.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.lottery.sdk.bean.LotteryRecordGroup;
import com.nd.android.lottery.sdk.bean.Prize;
import com.nd.android.u.tast.lottery.dataStructure.LotUserData;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import localserver.LocalServer;

/**
 * Calls of the lottery server (base URL <local server>/lottery). Win records are the items of
 * /lottery/records {uid, nick_name, turn_id, cate_id, prize_id, prize_name, short_name, image_id, time}.
 * A win that offers prizes to pick from is an item of /lottery/results; claiming one of them adds the record.
 */
public class LotteryCom {
    private static String recordsUrl() {
        return LocalServer.configuredBaseUrl() + "/lottery/records?$orderby=id%20desc";
    }

    /** The caller's win records, newest first (a type other than 0 picks that type). */
    public LotteryRecordGroup getMyLotteryRecords(int offset, int size, int type) throws DaoException {
        String url = recordsUrl() + "&uid=" + UCManager.getInstance().getCurrentUser().getUser().getUid()
                + "&$offset=" + offset + "&$limit=" + size + (type == 0 ? "" : "&type=" + type);
        try {
            return new ClientResource(url).get(LotteryRecordGroup.class);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /** The winners of a prize of a draw's category, by prize id. */
    public HashMap<Long, List<LotUserData>> getRecordRankRaffles(long turnId, long cateId, long prizeId, int offset, int size)
            throws DaoException {
        String url = recordsUrl() + "&turn_id=" + turnId + "&cate_id=" + cateId + "&prize_id=" + prizeId
                + "&$offset=" + offset + "&$limit=" + size;
        try {
            List<LotUserData> items = new ClientResource(url).get(WinnerPage.class).items;
            HashMap<Long, List<LotUserData>> map = new HashMap<>();
            if (items != null) {
                for (LotUserData item : items) {
                    List<LotUserData> list = map.get(item.getPrize_id());
                    if (list == null) {
                        list = new ArrayList<>();
                        map.put(item.getPrize_id(), list);
                    }
                    list.add(item);
                }
            }
            return map;
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /** Claims one of the prizes a win (sid) of a draw offers; the claimed prize comes back. */
    public Prize claimPrize(long turnId, long sid, long cateId, long prizeId) throws DaoException {
        Map<String, Object> body = new HashMap<>();
        body.put("turn_id", turnId);
        body.put("cate_id", cateId);
        body.put("prize_id", prizeId);
        try {
            return new ClientResource(LocalServer.configuredBaseUrl() + "/lottery/results/" + sid + "/claim").post(body, Prize.class);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class WinnerPage {
        @JsonProperty("items")
        public List<LotUserData> items;
    }
}
