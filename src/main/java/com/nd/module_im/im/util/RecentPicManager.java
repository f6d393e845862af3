/*
 * Finds the newest image in external MediaStore and offers it in a popup that opens a preview for
 * sending in chat. isLastChange decides whether to offer it: the image must have been added within
 * the last 30 seconds, and its id must differ from the one saved with Remember. getRecentPopup
 * builds the popup, which closes on its own after 10 seconds. On any dismissal it saves the
 * picture's id through setLastPic, so the same picture is not offered twice.
 */
package com.nd.module_im.im.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.nd.android.sdp.common.photopicker.PreviewActivity;
import com.nd.android.sdp.module_file_explorer.helper.ContentUriUtil;
import com.nd.module_im.R;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tumblr.remember.Remember;

import java.io.File;

public class RecentPicManager {

    /**
     * Remember key holding the MediaStore id of the last picture already offered in the popup.
     */
    private static final String KEY_LAST_PIC_INFO = "recentpic_manager_last";
    /**
     * In milliseconds; it is compared with the current time minus PicInfo.lastTime.
     */
    private static final int IGNORE_TIME_DURATION = 30000;// 超过30秒的图片不是聊天的最近图片

    /**
     * id is the MediaStore _ID as a string, and lastTime is DATE_ADDED converted from seconds to
     * milliseconds.
     */
    public static class PicInfo {
        public File file;
        public String id;
        public long lastTime;

        public PicInfo(String id, File file, long lastTime) {
            this.file = file;
            this.id = id;
            this.lastTime = lastTime;
        }
    }

    /**
     * 设置最后一次图片为已弹popup的图片。
     */
    public static void setLastPic(PicInfo picInfo) {
        Remember.putString(KEY_LAST_PIC_INFO, picInfo.id);
    }

    /**
     * 最近30秒且还没弹出popup的图片
     */
    public static boolean isLastChange(Context context) {
        // Example: an image added at 100 s has lastTime 100000. At 120000 ms the gap is 20000 <
        // 30000, so the result is true unless its id is already stored. At 131000 ms the result is
        // false.
        PicInfo picInfo = getLastPicture(context);
        if (picInfo != null) {
            return !TextUtils.isEmpty(picInfo.id) && System.currentTimeMillis() - picInfo.lastTime < IGNORE_TIME_DURATION
                    && !picInfo.id.equals(Remember.getString(KEY_LAST_PIC_INFO, null));
        }
        return false;
    }

    @Nullable
    public static PicInfo getLastPicture(Context context) {
        PicInfo picInfo = null;
        Cursor cursor = null;
        try {
            // The column order fixes the cursor indexes read below: 0 is the id, 1 the file path
            // and 2 the date added.
            String[] projection = new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Images.Media.DATA, MediaStore.Files.FileColumns.DATE_ADDED,
                MediaStore.Files.FileColumns.MEDIA_TYPE};
            final String selection = getSelection();
            // Sorting by DATE_ADDED descending puts the newest matching image in the first row,
            // the only row read.
            cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), projection, selection, null, MediaStore.Files.FileColumns.DATE_ADDED + " DESC");

            if (cursor == null) {
                return null;
            } else if (!cursor.moveToFirst()) {
                return null;
            }

            String path = cursor.getString(1);
            File file = new File(path);
            // DATE_ADDED is in seconds, so it is multiplied by 1000 to compare with
            // System.currentTimeMillis().
            picInfo = new PicInfo(cursor.getString(0), file, cursor.getLong(2) * 1000L);
        } finally {
            // Runs on every exit, including the early returns above, so the cursor is always
            // closed once opened.
            if (cursor != null) {
                cursor.close();
            }
        }

        return picInfo;
    }

    private static String getSelection() {

        // Keeps non-empty images whose DATE_ADDED is not later than now. Now is converted to
        // seconds, so 123456 ms becomes "<=123".
        String selection = "";
        selection += MediaStore.MediaColumns.SIZE + ">" + "0 AND ";
        selection = selection + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        selection = selection + " AND " + MediaStore.Files.FileColumns.DATE_ADDED
                + "<=" + System.currentTimeMillis()/1000;
        return selection;
    }

    /**
     * 获取最近的照片，用于显示 popup
     */
    @Nullable
    public static PopupWindow getRecentPopup(final Context context) {
        PopupWindow popupWindow = null;
        final PicInfo lastPicture = getLastPicture(context);
        if (lastPicture != null) {
            popupWindow = new PopupWindow(context);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            // 设置非空的背景使window可获焦through
            // touchlistener,否则window不能获焦且window内部的控件都不可用.
            popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
            final View contentView = LayoutInflater.from(context).inflate(
                    R.layout.im_chat_view_recent_pic_pop, null);

            contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            popupWindow.setContentView(contentView);//内容
            popupWindow.setFocusable(true);
            final ImageView iv = (ImageView) contentView.findViewById(R.id.ivRecentPic);
            // The image is loaded with the application context, so the loader does not depend on
            // the calling activity.
            displayImg(context.getApplicationContext(), lastPicture, iv);

            // Measuring with UNSPECIFIED gives the layout's natural size, which then becomes the
            // popup's fixed width and height.
            contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            popupWindow.setWidth(contentView.getMeasuredWidth());
            popupWindow.setHeight(contentView.getMeasuredHeight());
            popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
            // The tag carries the PicInfo to the click listener, which reads it back with
            // v.getTag().
            contentView.setTag(lastPicture);
            final PopupWindow finalPop = popupWindow;
            final Runnable dismissRunable = new Runnable() {
                @Override
                public void run() {
                    // Dismisses only when the context is an Activity that is not finishing; with
                    // any other context, the popup stays until closed another way.
                    if (context instanceof Activity && !((Activity) context).isFinishing()) {
                        finalPop.dismiss();
                    }
                }
            };
            contentView.postDelayed(dismissRunable, 10000);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Any dismissal (timeout, outside tap or click) cancels the pending
                    // auto-dismiss and marks this picture as offered, so isLastChange then returns
                    // false for it.
                    contentView.removeCallbacks(dismissRunable);
                    setLastPic(lastPicture);
                }
            });
            popupWindow.getContentView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PicInfo tag = (PicInfo) v.getTag();
                    // The preview result comes back under ChatFragment.REQUEST_CODE_LOCAL. The
                    // dismiss that follows records the picture as offered.
                    PreviewActivity.start(StyleUtils.contextThemeWrapperToActivity(context), tag.file.getAbsolutePath(), ChatFragment.REQUEST_CODE_LOCAL);
                    finalPop.dismiss();
                }
            });
        }
        return popupWindow;
    }

    private static void displayImg(Context ctx, PicInfo p, ImageView iv) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .considerExifParams(true)
                .build();
        String uriStr = "content://media/external/images/media/" + p.id;
        String path = ContentUriUtil.getPath(ctx, Uri.parse(uriStr));
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            path = uriStr;
        } else if (!URLUtil.isFileUrl(path)) {
            path = "file://" + path;
        }
        ImageLoader.getInstance().displayImage(path, iv, options);

    }
}
