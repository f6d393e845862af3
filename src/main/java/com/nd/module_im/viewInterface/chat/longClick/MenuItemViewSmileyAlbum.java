package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.im.util.MessageUtils;

import nd.sdp.android.im.core.im.messageImpl.PictureMessageImpl;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 查看表情专辑
 *
 */
public class MenuItemViewSmileyAlbum implements IChatListLongClickMenu {
    @Override
    public String getLabel(Context ctx) {
        return ctx.getString(R.string.im_chat_view_smiley_ablum);
    }

    @Override
    public void onClick(Context context, ISDPMessage message) {
        // The cast is unchecked and relies on isEnable having allowed only smiley picture
        // messages.
        String albumId = ((IPictureMessage)message).getOriPicture().getUrl().replace("smiley://","");
        CommonUtils.gotoViewSmileyAlbum(context, albumId);
    }

    @Override
    public boolean isEnable(ISDPMessage message) {
        if (message == null || message.isBurn() || !MessageUtils.isSmileyMessage(message)){
            return false;
        }

        PictureMessageImpl pictureMessage = (PictureMessageImpl)message;
        String albumId = pictureMessage.getOriPicture().getUrl().replace("smiley://","");
        // Offered only for albums that EmotionManager reports as coming from the mall. Burn
        // messages are excluded before this point.
        return EmotionManager.getInstance().isEmotionFromMall(albumId);
    }
}
