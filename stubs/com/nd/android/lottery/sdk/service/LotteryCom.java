// Stand-in for the lottery SDK's server calls, on the lottery server (the local server, base URL
// <local server>/lottery): the caller's win records are the items of /lottery/records with its uid,
// newest first (a type other than 0 picks that type).
package com.nd.android.lottery.sdk.service;

import com.nd.android.lottery.sdk.bean.LotteryRecordGroup;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import localserver.LocalServer;

public class LotteryCom {
    public LotteryRecordGroup getMyLotteryRecords(int offset, int size, int type) throws DaoException {
        String url = LocalServer.configuredBaseUrl() + "/lottery/records?uid=" + UCManager.getInstance().getCurrentUser().getUser().getUid()
                + "&$orderby=id%20desc&$offset=" + offset + "&$limit=" + size + (type == 0 ? "" : "&type=" + type);
        try {
            return new ClientResource(url).get(LotteryRecordGroup.class);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }
}
