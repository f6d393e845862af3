/*
 * Comparator that ranks PhotoExt items by their interaction counts.
 */
package com.nd.module_cloudalbum.sdk.util.Comparator;

import com.nd.module_cloudalbum.sdk.bean.PhotoExt;

import java.util.Comparator;

/**
 * 照片排序：热的在前（赞数，再按评论数、下载数）
 */
public class PhotoExtComparatorByHot implements Comparator<PhotoExt> {
    @Override
    public int compare(PhotoExt lhs, PhotoExt rhs) {
        // The arguments are swapped to sort in descending order. With likes 5 against 3,
        // Long.compare(3, 5) gives -1, so the photo with 5 likes comes first. Ties fall through to
        // comments, then to downloads. getInteraction must not be null.
        int c = Long.compare(rhs.getInteraction().getLike(), lhs.getInteraction().getLike());
        if (c == 0) {
            c = Long.compare(rhs.getInteraction().getComment(), lhs.getInteraction().getComment());
        }
        return c != 0 ? c : Long.compare(rhs.getInteraction().getDownload(), lhs.getInteraction().getDownload());
    }
}
