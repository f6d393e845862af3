package com.nd.android.weiboui.utils.weibo;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Posts as JSON for other components (the array of a day's posts) and back (one item's data).
 */
public final class WeiboJsonUtil {
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

    private WeiboJsonUtil() {
    }

    /** The posts of the list as a JSON array ("[]" for none). */
    public static String getMicArrayJsonForExternal(MicroblogInfoExtList list) {
        List<MicroblogInfoExt> items = list == null || list.getItems() == null ? new ArrayList<MicroblogInfoExt>() : list.getItems();
        try {
            return MAPPER.writeValueAsString(items);
        } catch (IOException e) {
            WeiboLogTool.e("WeiboJsonUtil", e.getMessage());
            return "[]";
        }
    }

    /** One post of such an array; its id is micId. Null when the JSON is no post. */
    public static MicroblogInfoExt getMicExtBean(String micId, String json) {
        try {
            MicroblogInfoExt microblog = MAPPER.readValue(json, MicroblogInfoExt.class);
            if (micId != null) {
                microblog.setId(micId);
            }
            return microblog;
        } catch (IOException | RuntimeException e) {
            WeiboLogTool.e("WeiboJsonUtil", e.getMessage());
            return null;
        }
    }
}
