/*
 * Bottom menu entry for taking a photo. On click it picks a new JPEG path in the app's cache and
 * passes its file URI to the callback.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;

import java.io.File;

import rx.functions.Action1;

/**
 * 底部功能菜单item:拍照。拍照文件的位置交给回调，由它打开相机（请求码 18）
 */
public class BottomFunction_Camera extends BottomFunction_Base {
    private final Action1<Uri> mCallback;

    public BottomFunction_Camera(@NonNull Action1<Uri> callback) {
        mCallback = callback;
    }

    @Override
    public String getLabel(Context ctx) {
        return ctx.getString(R.string.im_chat_bottom_camera);
    }

    @Override
    public int getAppResId() {
        return R.drawable.im_chat_bottom_icon_camera;
    }

    @Override
    public void onClick(Context context) {
        EventAspect.triggerEvent("IM_talk_input", "拍照");
        // Falls back to the internal cache when the external cache directory is unavailable.
        File dir = context.getExternalCacheDir() == null ? context.getCacheDir() : context.getExternalCacheDir();
        // The timestamp makes names unique per millisecond, e.g. im_camera_1000.jpg; the file
        // itself is not created here.
        File file = new File(dir, "im_camera_" + System.currentTimeMillis() + ".jpg");
        mCallback.call(Uri.fromFile(file));
    }
}
