/*
 * Long-press action that turns a chat message into a to-do item. isEnable admits text or rich
 * messages with non-empty text, non-smiley pictures, and audio and file messages, and it rejects
 * messages from burn-message groups. For picture, audio and file messages, onClick first looks for
 * a usable local copy of the attachment. If none exists it shows a toast asking the user to
 * download it first; otherwise the message is handed to Message2TodoManager.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.IMConst;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.util.GroupUtil;
import com.nd.module_im.im.util.Message2TodoManager;
import com.nd.module_im.im.util.MessageUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.IRichMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

/**
 * 菜单功能: "转为为待办"
 */
public class MenuItem2Todo implements IChatListLongClickMenu {

    @Override
    public String getLabel(Context ctx) {
        return ctx.getString(R.string.im_chat_msg2todo);
    }

    /**
     * Uses the original picture's local file when its path is set and the file exists. Otherwise
     * it uses the image loader's disk-cache entry for the full URL at the large size. The result
     * can be null or a missing file, which onClick checks.
     */
    private File getFromPicMsg(Context context, IPictureMessage picMsg){


        File localFile = null;

        IPictureFile picture = picMsg.getOriPicture();
        String localPath = picture.getLocalPath();
        if (!TextUtils.isEmpty(localPath)) {
            localFile = new File(picture.getLocalPath());
        }
        if (localFile == null || !localFile.exists()) { // 如果本地文件不存在, 获取url
            localFile = ImageLoader.getInstance().getDiskCache().get(IMStringUtils.getFullImageUrl(
                    picture.getUrl(), IMConst.DEFAULT_BIG_SIZE));
        }

        return localFile;
    }

    /**
     * Same two-step lookup for audio: the local path first, then the file CommonUtils gives for
     * the audio's full URL.
     */
    private File getFromAudioMsg(Context context, IAudioMessage audioMsg){
        File localFile = null;

        String localPath = audioMsg.getAudioFile().getLocalPath();
        if (!TextUtils.isEmpty(localPath)) {
            localFile = new File(localPath);
        }

        if (localFile == null || !localFile.exists()) { // 如果本地文件不存在, 获取url
            localFile = CommonUtils.getDownloadFile(context, IMStringUtils.getFullImageUrl(
                    audioMsg.getAudioFile().getUrl(), 0));
        }

        return localFile;
    }

    /**
     * Same two-step lookup as for audio, applied to the attached file.
     */
    private File getFromFileMsg(Context context, IFileMessage fileMsg){

        File localFile = null;

        String localPath = fileMsg.getFile().getLocalPath();
        if (!TextUtils.isEmpty(localPath)) {
            localFile = new File(localPath);
        }

        if (localFile == null || !localFile.exists()) { // 如果本地文件不存在, 获取url
            localFile = CommonUtils.getDownloadFile(context, IMStringUtils.getFullImageUrl(
                    fileMsg.getFile().getUrl(), 0));
        }

        return localFile;
    }

    @Override
    public void onClick(Context context, ISDPMessage message) {

        File file = null;
        // hasFile marks message types that need an attachment; text and rich messages leave it
        // false and go straight to the to-do conversion.
        boolean hasFile = false;

        //如果消息是语音、图片、文件
        // 先获取文件,文件存在则传,不存在就不传
        if(message instanceof IPictureMessage){

            hasFile = true;

            IPictureMessage picMsg = (IPictureMessage)message;
            file = getFromPicMsg(context, picMsg);

        } else if(message instanceof IAudioMessage){

            hasFile = true;
            IAudioMessage audioMsg  = (IAudioMessage)message;
            file = getFromAudioMsg(context, audioMsg);

        }else if(message instanceof IFileMessage){

            hasFile = true;
            IFileMessage fileMsg = (IFileMessage)message;
            file = getFromFileMsg(context, fileMsg);
        }

        // Example: an audio message with an empty local path whose download file does not exist
        // gets a toast and no to-do, while a text message always reaches message2Todo.
        if(hasFile && (file == null || !file.exists())){
            ToastUtils.display(context, R.string.im_chat_download_file_first);
        } else {
            Message2TodoManager.INSTANCE.message2Todo(context, message);
        }

    }

    @Override
    public boolean isEnable(ISDPMessage message) {


        boolean rt = false;

        // Messages from burn-message groups are rejected before any type check, including picture
        // and file messages.
        if(GroupUtil.isBurnMsgGroupMsg(message)){
            rt = false;
        } else if(message instanceof ITextMessage ||
                message instanceof IRichMessage){

            // Text counts only if its plain-text form is non-empty, so a rich message that reduces
            // to no text is not offered.
            String msg = MessageUtils.rich2Text(message);
            if(!TextUtils.isEmpty(msg)) {
                rt = true;
            }
        } else if(message instanceof IPictureMessage &&
            !MessageUtils.isSmileyMessage(message)){
            rt = true;

        } else if(message instanceof IAudioMessage ||
                message instanceof IFileMessage){

            rt = true;
        }

        return rt;
    }



}
