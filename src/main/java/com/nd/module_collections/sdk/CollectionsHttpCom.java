/*
 * Sends the collection module's REST calls: each method joins the configured base URL with a path
 * constant, fills in ids or query parameters, adds the shared headers through
 * CollectionsClientResourceTool and runs a GET, POST or DELETE on a new ClientResource, returning
 * the typed response. Calls share no state beyond the single instance, so they can be made in any
 * order, and any ResourceException from the request reaches the caller unchanged.
 */
package com.nd.module_collections.sdk;

import android.text.TextUtils;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.model.ResultGetFavoriteList;
import com.nd.module_collections.sdk.model.ResultGetUsersBySourceId;
import com.nd.module_collections.sdk.model.ResultPostSources;
import com.nd.module_collections.sdk.model.ResultTagList;
import com.nd.module_collections.sdk.util.CollectionsClientResourceTool;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.nd.module_collections.sdk.CollectionsRequestConst.ADD_FAVORITES;
import static com.nd.module_collections.sdk.CollectionsRequestConst.DELETE_FAVORITES;
import static com.nd.module_collections.sdk.CollectionsRequestConst.GET_FAVORITES;
import static com.nd.module_collections.sdk.CollectionsRequestConst.GET_SOURCES_USER;
import static com.nd.module_collections.sdk.CollectionsRequestConst.GET_TAGS;
import static com.nd.module_collections.sdk.CollectionsRequestConst.POST_SOURCES;
import static com.nd.module_collections.sdk.CollectionsRequestConst.REMOVE_FAVORITE_TAG;

/**
 * 收藏请求具体实现
 */
public class CollectionsHttpCom {
    /**
     * Created on first use by getInstance and then reused; the class holds no other fields.
     */
    private static CollectionsHttpCom INSTANCE = null;

    /**
     * Synchronized so that two threads calling this first at the same moment still get one
     * instance.
     */
    public synchronized static CollectionsHttpCom getInstance()    {
        if (INSTANCE == null)
        {
            INSTANCE = new CollectionsHttpCom();
        }
        return INSTANCE;
    }

    /**
     * GET_FAVORITES already ends in "?", so every parameter here starts with "&"; for example type
     * "image", empty keyword, offset 0 and limit 20 give base +
     * "/favorites?&type=image&$offset=0&$limit=20".
     */
    public ResultGetFavoriteList getFavoriteList(final String type, final String keyword, final int offset, final int limit) throws ResourceException {
        StringBuffer url = new StringBuffer(CollectionsConfig.INSTANCE.getBaseUrl() + GET_FAVORITES);

        String words = keyword;
        try {
            if(!TextUtils.isEmpty(words)) {
                // Only the keyword is URL-encoded; if encoding throws, the catch logs it and the
                // raw keyword is sent.
                words = URLEncoder.encode(words, "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(type)) {
            // The type is appended as given, without encoding.
            url.append("&type=").append(type);
        }
        if (!TextUtils.isEmpty(words)) {
            url.append("&keyword=").append(words);
        }
        url.append("&$offset=").append(String.valueOf(offset));
        url.append("&$limit=").append(String.valueOf(limit));
        ClientResource cr = new ClientResource(url.toString());
        CollectionsClientResourceTool.addContactHeader(cr);
        return cr.get(ResultGetFavoriteList.class);
    }

    /**
     * The tag is the first parameter and has no leading "&": tag "work", offset 0 and limit 20
     * give base + "/favorites?tag=work&$offset=0&$limit=20"; an empty or null tag leaves only the
     * paging parameters.
     */
    public ResultGetFavoriteList getFavoriteListByTag(final String tag, final int offset, final int limit) throws ResourceException {
        StringBuffer url = new StringBuffer(CollectionsConfig.INSTANCE.getBaseUrl() + GET_FAVORITES);

        String tagStr = tag;
        try {
            if(!TextUtils.isEmpty(tagStr)) {
                tagStr = URLEncoder.encode(tagStr, "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(tagStr)) {
            url.append("tag=").append(tagStr);
        }
        url.append("&$offset=").append(offset);
        url.append("&$limit=").append(limit);
        ClientResource cr = new ClientResource(url.toString());
        CollectionsClientResourceTool.addContactHeader(cr);
        return cr.get(ResultGetFavoriteList.class);
    }

    public Favorite postAddFavorite(Favorite fav) throws ResourceException {
        String url = CollectionsConfig.INSTANCE.getBaseUrl() + ADD_FAVORITES;
        ClientResource cr = new ClientResource(url);
        CollectionsClientResourceTool.addContactHeader(cr);
        Favorite result = cr.post(fav,Favorite.class);
        return result;
    }

    public void deleteFavorite(String favId) throws ResourceException {
        // replaceAll puts the id into the "_favId_" placeholder; String.valueOf turns a null id
        // into the text "null".
        String url = CollectionsConfig.INSTANCE.getBaseUrl() + DELETE_FAVORITES.replaceAll("_favId_",String.valueOf(favId));
        ClientResource cr = new ClientResource(url);
        CollectionsClientResourceTool.addContactHeader(cr);
        cr.delete();
    }

    /**
     * Deletes one tag from a favourite via DELETE base + "/favorites/{id}/tags/{encodedTag}" and
     * returns the favourite from the response; sourceId must not be null, and an empty tag sends
     * the DELETE to base + "/favorites/{id}" with no tag segment.
     */
    public Favorite removeFavoriteTag(Long sourceId, String tag) throws ResourceException {
        StringBuffer url = new StringBuffer(CollectionsConfig.INSTANCE.getBaseUrl() + REMOVE_FAVORITE_TAG.replaceAll("_favId_",sourceId.toString()));

        String tagStr = null;
        if(!TextUtils.isEmpty(tag)) {
            try {
                tagStr = URLEncoder.encode(tag, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            url.append("/tags/");
            url.append(tagStr);
        }

        ClientResource cr = new ClientResource(url.toString());
        CollectionsClientResourceTool.addContactHeader(cr);
        Favorite result = cr.delete(Favorite.class);
        return result;
    }
    public ResultTagList getTagList() throws ResourceException {
        String url = CollectionsConfig.INSTANCE.getBaseUrl() + GET_TAGS;
        ClientResource cr = new ClientResource(url);
        CollectionsClientResourceTool.addContactHeader(cr);
        ResultTagList result = cr.get(ResultTagList.class);
        return result;
    }
    /**
     * Posts a JSON body of the form {"source_ids": [...]} and maps the reply to ResultPostSources.
     */
    public ResultPostSources postSources(List<String> sidList) throws ResourceException {
        String url = CollectionsConfig.INSTANCE.getBaseUrl() + POST_SOURCES;
        Map<String, Object> body = new HashMap<>();
        body.put("source_ids", sidList);
        ClientResource cr = new ClientResource(url);
        CollectionsClientResourceTool.addContactHeader(cr);
        ResultPostSources result = cr.post(body, ResultPostSources.class);
        return result;
    }
    public ResultGetUsersBySourceId getUsersBySourceId(String sourceId, int offset, int limit, String uri) throws ResourceException {
        // sourceId fills the "_sourceId_" placeholder in the path; uri, when present, becomes the
        // first query parameter with no leading "&" and no URL encoding, and the paging parameters
        // follow.
        StringBuffer url = new StringBuffer(CollectionsConfig.INSTANCE.getBaseUrl() + GET_SOURCES_USER.replaceAll("_sourceId_",sourceId));
        if (!TextUtils.isEmpty(uri)) {
            url.append("uri=").append(uri);
        }
        url.append("&$offset=").append(offset);
        url.append("&$limit=").append(limit);
        ClientResource cr = new ClientResource(url.toString());
        CollectionsClientResourceTool.addContactHeader(cr);
        ResultGetUsersBySourceId result = cr.get(ResultGetUsersBySourceId.class);
        return result;
    }
}
