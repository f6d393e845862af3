/*
 * Sends flowers by posting to the backpack server's /flower/sends endpoint and maps the reply to
 * SendFlowerResult. The call blocks, so callers such as FlowerSendDialog run it on an IO thread.
 * Transport failures surface as DaoException.
 */
package com.nd.android.flower.service;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends flowers through the backpack server.
 */
public final class FlowerService {
    private FlowerService() {
    }

    public static SendFlowerResult sendFlower(long targetUid, int num, int itemType) throws DaoException {
        // The body carries to_uid, num and item_type, for example 42, 1 and 0 for one flower of
        // type 0 to user 42.
        Map<String, Object> body = new HashMap<>();
        body.put("to_uid", targetUid);
        body.put("num", num);
        body.put("item_type", itemType);
        ClientResource cr = new ClientResource(BackpackManager.baseUrl() + "/flower/sends");
        try {
            // The reply is mapped to SendFlowerResult. A ResourceException is wrapped so that
            // callers deal only with DaoException.
            return cr.post(body, SendFlowerResult.class);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /** The result of sending flowers; status is one of FlowerSendManager.FLOWER_SEND_*. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class SendFlowerResult {
        /**
         * Unknown reply fields are ignored. Missing fields keep their Java defaults: 0, null or
         * false.
         */
        @JsonProperty("status")
        public int status;
        @JsonProperty("msg")
        public String msg;
        @JsonProperty("is_birth")
        public boolean isBirth; // the receiver's birthday
        @JsonProperty("day_receive_limit")
        public int dayReceiveLimit; // how many more the receiver may get today
    }
}
