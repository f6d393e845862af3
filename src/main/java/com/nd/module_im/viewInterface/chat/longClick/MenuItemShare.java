/*
 * Long-press menu entry that shares a chat message's text or picture with other apps through the
 * system share chooser. As with forwarding, smiley messages are first checked by
 * CheckEmotionMsgValidPresenter, whose IView callbacks here show progress and then either share
 * the message or show a refusal toast. Text and rich messages are flattened to plain text and
 * shared as text. Pictures are resolved to a local file and sent as an image stream.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_im.IMConst;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.util.GroupUtil;
import com.nd.module_im.im.presenter.ICheckEmotionMsgValidPresenter;
import com.nd.module_im.im.presenter.impl.CheckEmotionMsgValidPresenter;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import nd.sdp.android.im.core.im.imUtils.IMFileUtils;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.IRichMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

/**
 * 分享
 *
 */
public class MenuItemShare implements ICheckEmotionMsgValidPresenter.IView,IChatListLongClickMenu {
    private static final String ND_IM_TEXT = "content";
    /**
     * Assigned only in getLabel and used as both the share subject and the chooser title, so it is
     * null until getLabel has run.
     */
    private String mLabel;
    private ProgressDialog mProgressDialog;
    private ICheckEmotionMsgValidPresenter mPresenter = new CheckEmotionMsgValidPresenter(this);
    @Override
    public String getLabel(Context ctx) {
        mLabel = ctx.getString(R.string.im_chat_share);
        return mLabel;
    }

    private void shareText(String text,Context context){
        String tipText = EmotionManager.getInstance().decodeToText(context,text);
        CommonUtils.shareContent(context, tipText, mLabel, mLabel);
    }

    private void sharePicture(IPictureMessage item,Context context){
        if ((item == null) || (item.getOriPicture() == null) || (context == null)) {
            return;
        }
        IPictureFile pic = item.getOriPicture();
        String filePath = pic.getPath();

        // The sender's local file is used when it exists. Otherwise the full-size image is looked
        // up in the image loader's disk cache under the URL built with DEFAULT_BIG_SIZE.
        if ((filePath == null) || !(new File(filePath).exists())) {
            // 通过统一缓存获取
            // 从本地缓存拿取已经下载过得大图
            String uri = IMStringUtils.getFullImageUrl(pic.getUrl(),
                    IMConst.DEFAULT_BIG_SIZE);
            filePath = ImageLoader.getInstance().getDiskCache().get(uri).getAbsolutePath();
            if (!new File(filePath).exists()) {
                filePath = null;
            }
        }

        // 如果发消息的本地文件和缓存文件都不存在，让用户自己点开原图去加载
        if (TextUtils.isEmpty(filePath)) {
            ToastUtils.display(context, R.string.im_chat_org_file_not_exist);
            return;
        }

        // The path is made to end in the MIME type value. For example, "/cache/img" with type
        // "jpg" becomes "/cache/img.jpg", and the file is copied there only if that copy does not
        // exist yet; a path already ending in "jpg" is kept as it is.
        if ((pic.getMimeType() != null) && !filePath.endsWith(pic.getMimeType())) {
            String oldFilePath = filePath;
            filePath += "." + pic.getMimeType();
            if (!new File(filePath).exists()) {
                IMFileUtils.copyFile(oldFilePath, filePath);
            }
        }
        if (!filePath.startsWith("file://")) {
            filePath = "file://" + filePath;
        }

        Uri uri = Uri.parse(filePath);
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("image/*");
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, mLabel);
        // FLAG_ACTIVITY_NEW_TASK is needed when the context passed in is not an Activity, because
        // Android requires it to start an activity from such a context.
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(sendIntent, mLabel));
    }

    @Override
    public void onClick(Context context, ISDPMessage message) {
        //日志上报
        EventAspect.triggerEvent("IM_talk_news", "分享");
        if (context == null || message == null) {
            return;
        }

        if (MessageUtils.isSmileyMessage(message)){//是emoji消息 需要检测
            mPresenter.checkForward(context,(IPictureMessage)message);
        }else{
            shareMessage(context,message);
        }
    }

    private void shareMessage(Context context,ISDPMessage message){
        // Dispatch here is by interface type, while isEnable decides by content type. A message
        // that is neither text, rich nor picture is silently ignored.
        if (message instanceof ITextMessage || message instanceof IRichMessage) {
            String tipText = MessageUtils.rich2Text(message);
            shareText(tipText,context);
        } else if (message instanceof IPictureMessage) {
            sharePicture((IPictureMessage) message,context);
        }
    }

    @Override
    public boolean isEnable(ISDPMessage message) {
        //私密消息不能转发
        if ((message == null) ||
                GroupUtil.isBurnMsgGroupMsg(message)||
                message.isBurn()) {
            return false;
        }

        boolean menuItemVisible = false;
        ContentType type = ContentType.getTypeByString(message.getContentType());
        // Text and rich messages are offered only when their plain-text form is non-empty. Picture
        // messages are always offered.
        if (type == ContentType.TEXT || type == ContentType.RICH) {
            String tipText = MessageUtils.rich2Text(message);
            if(!TextUtils.isEmpty(tipText)){
                menuItemVisible = true;
            }
        } else if (type == ContentType.PICTURE) {
            menuItemVisible = true;
        }

        return menuItemVisible;
    }

    @Override
    public void onGetCheckResult(Context context, ISDPMessage message, boolean forwardable, String cantForwardTip) {
        // A refusal shows the generic cannot-share text, with the presenter's reason appended in
        // parentheses when one is given.
        if (forwardable){
            shareMessage(context,message);
        }else if (TextUtils.isEmpty(cantForwardTip)){
            ToastUtils.display(context, R.string.im_chat_cant_share_smiley);
        }else{
            String tip = String.format("%s(%s)",context.getString(R.string.im_chat_cant_share_smiley),cantForwardTip);
            ToastUtils.display(context, tip);
        }
    }

    @Override
    public void onGetCheckResultError(Context context, Throwable e) {
        ToastUtils.display(context, R.string.im_chat_cant_share_smiley);
    }

    @Override
    public void showProgress(Context context) {
        String msg =  context.getString(R.string.im_chat_shareing);
        // The previous dialog is passed in and the one returned is kept. Cancelling it cancels the
        // presenter's pending check.
        mProgressDialog = ActivityUtil.showProgressDialogCancelable(StyleUtils.contextThemeWrapperToActivity(context),
                mProgressDialog, null, msg);

        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mPresenter.cancel();
            }
        });
    }

    @Override
    public void dismissProgress() {
        if (mProgressDialog != null){
            mProgressDialog.dismiss();
        }
    }
}
