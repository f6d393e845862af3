// Stand-in for the microblog SDK's hot service: a user's hot-weibo history, items {uid, type, time, mid}
// of <microblog_url>/hot/history on the microblog server (the local server's plain store), newest first.
package com.nd.android.weibo.service;

import com.nd.android.weibo.IMicroblogConfigInterface;
import com.nd.android.weibo.bean.hot.HotEarliestList;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

public class MicroblogHotService {
    private final MicroblogServiceFactory factory;

    MicroblogHotService(MicroblogServiceFactory factory) {
        this.factory = factory;
    }

    public HotEarliestList getUsrHotHistory(String uid, String type, int offset, int size) throws DaoException {
        IMicroblogConfigInterface config = factory.getConfig();
        if (config == null || config.getMicroblogUrl() == null) {
            throw new DaoException(0, "microblog SDK not configured");
        }
        try {
            return new ClientResource(config.getMicroblogUrl() + "/hot/history?uid=" + uid + "&type=" + type
                    + "&$orderby=time%20desc&$offset=" + offset + "&$limit=" + size).get(HotEarliestList.class);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }
}
