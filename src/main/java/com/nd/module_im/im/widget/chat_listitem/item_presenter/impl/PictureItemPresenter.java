/*
 * Shows a picture message as a thumbnail with a gif marker. The local original is used when it
 * still exists on the device, otherwise a sized URL from the content service. setData stores the
 * original picture, and getPictureFile returns it to callers. getInitLayoutParam sizes the image
 * view to a fixed square before any image is loaded.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.nd.module_im.IMConst;
import com.nd.module_im.common.utils.DisplayUtil;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 图片消息：缩略图（本机有原图时用原图），gif 标记
 */
public class PictureItemPresenter {
    public interface View {
        RelativeLayout.LayoutParams getImageViewLayoutParams();

        void setTagUri(String uri);

        void setGifIconVisibility(boolean visibility);

        void setImageParam(RelativeLayout.LayoutParams params);

        void displayImage(String uri, ImageLoadingListener listener);

        void goneShap();
    }

    /**
     * Side of the square image area, in dp.
     */
    private static final int PICTURE_SIZE_DP = 120;
    private final Context mContext;
    private final View mView;
    /**
     * Original picture of the last bound message; null when that message was not a picture or had
     * none.
     */
    private IPictureFile mPictureFile;

    public PictureItemPresenter(Context context, View view) {
        mContext = context;
        mView = view;
    }

    /**
     * Changes the view's own layout params in place; for example, at density 2.0 the 120 dp side
     * becomes about 240 px for width and height.
     */
    public RelativeLayout.LayoutParams getInitLayoutParam() {
        RelativeLayout.LayoutParams params = mView.getImageViewLayoutParams();
        int size = DisplayUtil.dip2px(mContext, PICTURE_SIZE_DP);
        params.width = size;
        params.height = size;
        return params;
    }

    public void setData(ISDPMessage message) {
        mPictureFile = message instanceof IPictureMessage ? ((IPictureMessage) message).getOriPicture() : null;
        if (mPictureFile == null) {
            // Without an original picture, the view keeps its previous image and gif marker, while
            // getPictureFile now returns null.
            return;
        }
        // Substring test on the MIME type, so "image/gif" matches; a null type counts as not gif.
        boolean isGif = mPictureFile.getMimeType() != null && mPictureFile.getMimeType().contains("gif");
        mView.setGifIconVisibility(isGif);
        String uri = getDisplayUri(mPictureFile, isGif, IMConst.DEFAULT_THUMB_SIZE);
        // The tag records which uri this row is showing before loading starts.
        mView.setTagUri(uri);
        mView.displayImage(uri, null);
    }

    public IPictureFile getPictureFile() {
        return mPictureFile;
    }

    /** 本机文件的 file:// 地址，否则内容服务上该尺寸的地址 */
    public String getDisplayUri(IPictureFile file, boolean isGif, int size) {
        // A stored local path is used only if the file still exists; a deleted file falls through
        // to the server URL.
        if (!TextUtils.isEmpty(file.getLocalPath()) && new File(file.getLocalPath()).exists()) {
            return "file://" + file.getLocalPath();
        }
        // Gifs pass size 0 instead of the requested thumbnail size.
        return IMStringUtils.getFullImageUrl(file.getUrl(), isGif ? 0 : size);
    }
}
