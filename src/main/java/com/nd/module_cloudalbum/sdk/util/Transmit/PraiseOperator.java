/*
 * Static wrappers over CloudalbumHttpCom for the likes on a photo: listing them in full or by
 * page, and sending a like or an unlike.
 */
package com.nd.module_cloudalbum.sdk.util.Transmit;

import com.nd.module_cloudalbum.sdk.CloudalbumHttpCom;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Praise;
import com.nd.module_cloudalbum.sdk.bean.PraiseAction;
import com.nd.module_cloudalbum.sdk.model.ResultGetPraise;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;

/**
 * 操作点赞封装类
 */
public class PraiseOperator {

    public static ArrayList<Praise> getPraiseList(String photoId, AlbumOwner owner) throws ResourceException {
        // Offset 0 with limit Integer.MAX_VALUE asks for every like in one page; only the items
        // are kept and the count is dropped.
        return CloudalbumHttpCom.getInstance().getPraises(photoId, 0, Integer.MAX_VALUE, owner).getItems();
    }

    /**
     * 点赞列表第一页（20 个）
     */
    public static ResultGetPraise getPraiseListWithNum(String photoId, AlbumOwner owner) throws ResourceException {
        // Delegates to the paged overload with offset 0.
        return getPraiseListWithNum(photoId, 0, 20, owner);
    }

    public static ResultGetPraise getPraiseListWithNum(String photoId, int offset, int limit, AlbumOwner owner) throws ResourceException {
        // Returns the whole result, so callers also get the count alongside the page.
        return CloudalbumHttpCom.getInstance().getPraises(photoId, offset, limit, owner);
    }

    /**
     * 点赞（action 1）或取消（action 0）
     */
    public static boolean postPraise(String photoId, PraiseAction praiseAction, AlbumOwner owner) throws ResourceException {
        // Returns true on success; a failure is the thrown ResourceException.
        CloudalbumHttpCom.getInstance().postPraise(photoId, praiseAction, owner);
        return true;
    }
}
