/*
 * Builds click listeners that open a message's image or video in the photo viewer pager. On a
 * click, the listener asks the callback for the thumb and full info and for the image view tied to
 * the clicked view. It then starts the viewer with a one-item list and the stored extra
 * downloader.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.module_im.im.util.PhotoViewExtraDownloader;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.ArrayList;

/**
 * 点开消息中的图片或视频：在查看器中显示
 */
public class ShowImgManager {
    /**
     * Implemented by the item view. The listener below calls getThumbAndFullInfo and getImageView
     * at click time, so both reflect the item's current data.
     */
    public interface Callback {
        String getLocalMsgId();

        boolean isSelf();

        String getConversationId();

        ViewGroup getViewParent();

        ImageView getImageView(View parent);

        @Nullable
        Info getThumbAndFullInfo();
    }

    private final PhotoViewExtraDownloader mDownloader;
    private final Callback mCallback;

    public ShowImgManager(PhotoViewExtraDownloader downloader, Callback callback) {
        mDownloader = downloader;
        mCallback = callback;
    }

    /**
     * Returns a new listener on each call; every listener shares this manager's downloader and
     * callback.
     */
    public View.OnClickListener getOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Info info = mCallback.getThumbAndFullInfo();
                // The view's context may be a theme wrapper, so it is unwrapped to reach the
                // hosting activity.
                Object activity = StyleUtils.contextThemeWrapperToActivity(v.getContext());
                // Nothing opens when there is no info yet or when the context does not lead to a
                // FragmentActivity, which the pager needs.
                if (info == null || !(activity instanceof FragmentActivity)) {
                    return;
                }
                ArrayList<Info> infos = new ArrayList<>();
                infos.add(info);
                PhotoViewOptions options = new PhotoViewOptions.Builder()
                        .imageView(mCallback.getImageView(v))
                        .extraDownloader(mDownloader)
                        .build();
                PhotoViewPagerManager.startView((FragmentActivity) activity, infos, options);
            }
        };
    }
}
