/*
 * Long-press action that adds a smiley picture from a chat to the user's collected emotions.
 * isEnable accepts only non-burn smiley picture messages whose code EmotionManager reports as
 * collectable. onClick strips the smiley scheme from the picture URL to get that code and raises
 * an AppFactory event that carries it.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_im.R;
import com.nd.module_im.group.util.GroupUtil;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.core.im.messageImpl.PictureMessageImpl;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 菜单功能: 添加到表情
 */
public class MenuItemAddToSmiley implements IChatListLongClickMenu {

    @Override
    public String getLabel(Context ctx) {
        return ctx.getString(R.string.im_chat_add_to_smiley);
    }

    @Override
    public void onClick(Context context, ISDPMessage message) {

        // The cast relies on the caller having checked isEnable, which admits only picture
        // messages.
        IPictureMessage picMsg = (IPictureMessage) message;

        String code = picMsg.getOriPicture().getUrl().replace("smiley://","");

        MapScriptable param = new MapScriptable<>();
        param.put("code",code);
        AppFactory.instance().triggerEvent(context, "emotionmall_collect_event_async", param);
    }

    @Override
    public boolean isEnable(ISDPMessage message) {

        boolean rt = false;

        if(GroupUtil.isBurnMsgGroupMsg(message) ||
            message == null ||
            message.isBurn()){
            rt = false;
        } else {
            // Any exception raised while reading the picture or querying EmotionManager is printed
            // and leaves rt false, so the item stays hidden.
            try {
                if (message instanceof PictureMessageImpl &&
                        MessageUtils.isSmileyMessage(message)) {

                    IPictureMessage picMsg = (PictureMessageImpl) message;


                    String code = picMsg.getOriPicture().getUrl().replace("smiley://", "");
                    if (EmotionManager.getInstance().isEmotionCollectable(code)) {
                        rt = true;
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        return rt;
    }
}
