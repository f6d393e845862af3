// Stand-in for the content-service SDK's ContentServiceAvatarManager: shows a user's avatar (the
// content-service file at path /avatar/{uid} on the local server) through Universal Image Loader,
// the default avatar when there is none.
package com.nd.contentService;

import android.content.Context;
import android.widget.ImageView;

import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

public final class ContentServiceAvatarManager {
    private ContentServiceAvatarManager() {
    }

    public static DisplayImageOptions getDisplayOptions(boolean isCircle, int defaultRes) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultRes).showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes)
                .cacheInMemory(true).cacheOnDisk(true);
        if (isCircle) {
            builder.displayer(new CircleBitmapDisplayer());
        }
        return builder.build();
    }

    public static String getAvatarUrl(long uid, CsManager.CS_FILE_SIZE size) {
        return CsManager.getDownCsUrlByRange(null, "/avatar/" + uid, null, size, null, null, null);
    }

    public static void displayAvatar(long uid, ImageView view) {
        displayAvatar(uid, view, true, CsManager.CS_FILE_SIZE.SIZE_80);
    }

    public static void displayAvatar(long uid, ImageView view, CsManager.CS_FILE_SIZE size) {
        displayAvatar(uid, view, true, size);
    }

    public static void displayAvatar(long uid, ImageView view, boolean isCircle, CsManager.CS_FILE_SIZE size) {
        Context context = view.getContext();
        int defaultRes = context.getResources().getIdentifier("contentservice_ic_circle_default", "drawable", context.getPackageName());
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(getAvatarUrl(uid, size), view, getDisplayOptions(isCircle, defaultRes));
        } else {
            view.setImageResource(defaultRes);
        }
    }
}
