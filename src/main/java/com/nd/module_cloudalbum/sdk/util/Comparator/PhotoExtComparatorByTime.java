/*
 * Comparator that ranks PhotoExt items by their creation-time text in reverse string order.
 */
package com.nd.module_cloudalbum.sdk.util.Comparator;

import com.nd.module_cloudalbum.sdk.bean.PhotoExt;

import java.util.Comparator;

/**
 * 照片排序：新的在前（按创建时间）
 */
public class PhotoExtComparatorByTime implements Comparator<PhotoExt> {
    @Override
    public int compare(PhotoExt lhs, PhotoExt rhs) {
        String l = lhs.getPhoto() == null ? null : lhs.getPhoto().getCreateTime();
        String r = rhs.getPhoto() == null ? null : rhs.getPhoto().getCreateTime();
        // A missing photo or time becomes the text "null", which still compares as a string, so it
        // sorts ahead of any time that begins with a digit.
        return String.valueOf(r).compareTo(String.valueOf(l));
    }
}
