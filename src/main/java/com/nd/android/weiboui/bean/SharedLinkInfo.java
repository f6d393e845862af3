/*
 * Holds the fields of a shared link and builds the JSON object that posts it. toJSONObject maps
 * each field to a snake_case key: webUrl to web_url, componentUrl to cmp_url, shareFrom to source,
 * sharedContent to content and imageDentryId to image.
 */
package com.nd.android.weiboui.bean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * A link shared into a post: shown as a card, posted as the addition {"share": toJSONObject(..)}.
 */
public class SharedLinkInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String webUrl;
    public String componentUrl;
    public String shareFrom;
    public String sharedContent;
    public String originSharedContent;
    public String imageDentryId;
    public String inputContent;

    /**
     * The parameter, not the field of the same name, fills "input", and originSharedContent is not
     * written. On a JSONException the caller gets null instead of an object.
     */
    public JSONObject toJSONObject(String inputContent) {
        try {
            JSONObject json = new JSONObject();
            json.put("web_url", webUrl);
            json.put("cmp_url", componentUrl);
            json.put("source", shareFrom);
            json.put("content", sharedContent);
            json.put("image", imageDentryId);
            json.put("input", inputContent);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
