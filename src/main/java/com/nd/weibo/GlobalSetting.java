package com.nd.weibo;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;

import com.nd.android.sdp.common.photoviewpager.callback.OnPictureLongClickListenerV2;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.PermissionConfigInfo;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/**
 * The signed-in user and organisation as the weibo module sees them.
 * This app has no virtual organisation, so the virtual org id is 0 and the user is never in one.
 */
public final class GlobalSetting {
    public static PermissionConfigInfo sPermissionConfig;

    private GlobalSetting() {
    }

    private static User getUser() {
        CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
        return currentUser == null ? null : currentUser.getUser();
    }

    public static long getUid() {
        User user = getUser();
        return user == null ? 0 : user.getUid();
    }

    public static String getNickname() {
        User user = getUser();
        return user == null ? "" : user.getNickName();
    }

    public static boolean isGuestMode() {
        return getUid() == 0;
    }

    /** The organisation of the user. */
    public static long getVirtualOrgId() {
        User user = getUser();
        return user == null || user.getOrganization() == null ? 0 : user.getOrganization().getOrgId();
    }

    public static long getVirtualVOrgId() {
        return 0;
    }

    public static boolean isInVirtualOrg() {
        return getVirtualVOrgId() > 0;
    }

    /** The image loader's cache folder. */
    public static File getCacheImageFilePath() {
        return StorageUtils.getCacheDirectory(AppContextUtils.getContext());
    }

    /** The image options of the module's lists: cached in memory and on disk. */
    public static DisplayImageOptions getHomepageCacheOpt() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }

    /** A long press on a viewed picture saves it to the gallery. */
    public static OnPictureLongClickListenerV2 getPicLongClickListener(final Context context) {
        return new OnPictureLongClickListenerV2() {
            @Override
            public boolean onLongClick(View view, String url) {
                savePicture(context, url);
                return true;
            }
        };
    }

    /** Saves the picture of a url (as the image loader has it) to the gallery and tells how it went. */
    public static void savePicture(Context context, String url) {
        Bitmap bitmap = ImageLoader.getInstance().loadImageSync(url);
        String saved = bitmap == null ? null
                : MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "weibo", null);
        ToastUtils.display(context, saved == null ? R.string.weibo_save_pic_fail : R.string.weibo_save_pic_success);
    }
}
