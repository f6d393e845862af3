/*
 * Maps a numeric id to a content service avatar URL and loads it with Universal Image Loader;
 * display, sync load and cache removal all take their key from getDisplayUri.
 */
package com.nd.module_im.viewInterface.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

/**
 * 头像取自内容服务（按 id），取不到时显示默认图
 */
public class FriendAvatarManager implements IAvatarManager {
    private final int mDefaultRes;

    public FriendAvatarManager(int defaultRes) {
        mDefaultRes = defaultRes;
    }

    @Override
    public void displayAvatar(String uri, ImageView view, boolean isCircle, CsManager.CS_FILE_SIZE size, DisplayImageOptions options) {
        // Options from the caller take priority; otherwise the content service builds them from
        // the circle flag and the default image.
        ImageLoader.getInstance().displayImage(getDisplayUri(uri, size), view,
                options != null ? options : ContentServiceAvatarManager.getDisplayOptions(isCircle, mDefaultRes));
    }

    @Override
    public void clickAvatar(Context context, String uri, Object extra) {
        // 详情页不在本模块
    }

    @Override
    public Bitmap getAvatarBitmap(Context context, String uri) {
        String displayUri = getDisplayUri(uri);
        // A non-numeric id gives an empty string, so no load is tried and null is returned.
        // loadImageSync blocks the calling thread.
        return displayUri.isEmpty() ? null : ImageLoader.getInstance().loadImageSync(displayUri);
    }

    @Override
    public void removeCache(String uri) {
        MemoryCacheUtils.removeFromCache(getDisplayUri(uri), ImageLoader.getInstance().getMemoryCache());
    }

    @Override
    public String getDisplayUri(String uri) {
        return getDisplayUri(uri, CsManager.CS_FILE_SIZE.SIZE_80);
    }

    @Override
    public String getDisplayUri(String uri, CsManager.CS_FILE_SIZE size) {
        try {
            // A null size falls back to SIZE_80. Long.parseLong throws NumberFormatException for
            // null or for text such as "abc", and that maps to the empty string.
            return ContentServiceAvatarManager.getAvatarUrl(Long.parseLong(uri), size == null ? CsManager.CS_FILE_SIZE.SIZE_80 : size);
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
