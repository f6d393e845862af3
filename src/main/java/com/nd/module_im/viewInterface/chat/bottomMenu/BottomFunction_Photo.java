/*
 * Bottom-menu entry that sends pictures. It supplies the label and icon; on click it records an
 * analytics event and opens the multi-photo picker, whose result returns to the chat screen under
 * ChatFragment.REQUEST_CODE_LOCAL.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.sdp.android.common.res.StyleUtils;

/**
 * 底部功能菜单item:发送图片
 */
public class BottomFunction_Photo extends BottomFunction_Base{
    @Override
    public String getLabel(Context ctx) {
        return ctx.getString(R.string.im_chat_attach_picture);
    }

    @Override
    public int getAppResId() {
        return R.drawable.chat_bottom_icon_picture;

    }

    @Override
    public void onClick(Context context) {
        EventAspect.triggerEvent("IM_talk_input", "发送照片");

        // A null context skips the picker, but the analytics event above has already been sent.
        if(context != null) {
            selectPicFromLocal(context);
        }
    }


    /**
     * 从手机选择图片做为消息发送自本地照片使用
     */
    public void selectPicFromLocal(Context context) {
        //nd multiPhotoPicker
        Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
        // The picker allows up to 9 items and offers both the original-size option and a camera
        // shortcut.
        PickerConfig.Builder builder = new PickerConfig.Builder()
                .setMaxCount(9)
                .setNeedOriginal(true)
                .setShowCamera(true);

        // Video choice is offered only from API 18 (Android 4.3) upward; older devices pick images
        // only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.setVideo(true);
        } else {
            builder.setVideo(false);
        }

        PhotoPickerActivity.startWithConfig(activity, ChatFragment.REQUEST_CODE_LOCAL, builder.build());
    }

    @Override
    public boolean equals(Object o) {

        // Every BottomFunction_Photo instance equals every other, so list lookups treat two
        // separately built photo entries as the same item; hashCode uses the class name to stay
        // consistent with this.
        if (o != null && (o instanceof BottomFunction_Photo)) {
            return true;

        } else {
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        return this.getClass().getName().hashCode();
    }
}
