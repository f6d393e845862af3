/*
 * Long-press action that sends a voice message to speech-to-text. isEnable shows it for non-burn
 * audio messages only when the system language is zh-CN. onClick looks for a local copy of the
 * audio, first the transmit file and then the download manager's record. If one is found it starts
 * AudioToTextActivity with that path and the file's MD5. If not, it tells the user the audio is
 * not downloaded and starts a download, so a later tap can find the file.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.audio.transform.activity.AudioToTextActivity;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;

import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.file.IAudioFile;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 菜单功能: 语音转文字
 */
public class MenuItemAudioToText implements IChatListLongClickMenu {


    @Override
    public String getLabel(Context ctx) {
        return ctx.getString(R.string.im_chat_audio_convert_to_text);
    }

    @Override
    public void onClick(Context context, ISDPMessage message) {

        if(message instanceof IAudioMessage) {

            IAudioMessage audioMessage = (IAudioMessage)message;


            IAudioFile audioFile = audioMessage.getAudioFile();
            String audioFileUrl = null;
            // A message with no audio file only shows the not-downloaded toast.
            if(audioFile != null) {

                // An exception from either lookup is printed and leaves audioFileUrl null, which
                // leads to the download branch below.
                try {

                    //1、 如果发送方,语音文件已经存在, 直接使用发送路径和MD5
                    File file = audioFile.getTransmitFile();
                    if(file != null && new File(file.getAbsolutePath()).exists()){
                        audioFileUrl = file.getAbsolutePath();
                    } else {

                        //2、再看下载下来的文件还在不在
                        if(!TextUtils.isEmpty(audioFile.getUrl())) {
                            String fullUrl = IMStringUtils.getFullImageUrl(audioFile.getUrl(), 0);
                            // The download record is looked up by full URL, and its file path is
                            // checked for existence below, just like the transmit file path.
                            IDownloadInfo info = DownloadManager.INSTANCE.getDownloadInfo(context, BaseDownloadInfo.class, fullUrl);
                            if(info != null) {
                                audioFileUrl = info.getFilePath();
                            }
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }

                //调用音频转文字
                if(TextUtils.isEmpty(audioFileUrl) ||
                            !new File(audioFileUrl).exists()){

                    ToastUtils.display(context, R.string.im_chat_un_download);
                    // A failing download call is printed and logged; the user sees only the toast
                    // shown just before.
                    try {
                        audioFile.download();

                    } catch (IMException e) {
                        e.printStackTrace();
                        Logger.e("MenuItemAutioToText", "do download action fail:" + e.getMessage());
                    }
                } else {
                    AudioToTextActivity.start(context, audioFileUrl, audioFile.getMd5());
                }

            } else {
                ToastUtils.display(context, R.string.im_chat_un_download);
            }

        }
    }

    @Override
    public boolean isEnable(ISDPMessage message) {
        boolean rt = false;
        if(message == null ||
            message.isBurn()){
            rt = false;
            return rt;
        }

        // The comparison ignores case, so "zh-cn" also matches, while any other value such as
        // "zh-TW" or "en" keeps the item hidden.
        String language = CommonUtils.getCurrSysLanguage();

        //如果是中文语言、目前仅支持中文
        if("zh-CN".equalsIgnoreCase(language)){

            ContentType contentType = ContentType.getTypeByString(message.getContentType());
            if(contentType == ContentType.AUDIO){
                rt = true;
            }
        }

        return rt;
    }


}
