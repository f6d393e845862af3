/*
 * Defines the photo sort fields and sort directions, and joins one of each into a single encoded
 * sort string.
 */
package com.nd.module_cloudalbum.ui.constants;

import android.net.Uri;

public class OrderTypePhotos {

    public enum OrderType {
        asc,                // 升序
        desc
    }

    public enum PhotosType {
        comment,    // 评论数
        like,       // 赞
        time,       // 时间
        download,   // 下载
        hot         // 热度
    }

    public static String getType(PhotosType photosType, OrderType orderType) {
        // Uses the enum names as they are, so getType(like, desc) gives "like%20desc" with the
        // space already percent-encoded.
        return photosType + Uri.encode(" ") + orderType;
    }
}
