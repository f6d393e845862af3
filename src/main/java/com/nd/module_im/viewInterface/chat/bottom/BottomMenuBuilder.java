/*
 * Collects the bottom-bar functions shown under the chat input, in the order the enable calls are
 * made. Each enable method appends at most one entry, or a batch for the dynamic menus, and
 * returns the same builder so calls chain. Several add nothing when the IMComConfig switch for
 * that feature is off. The timing-message entry depends on a plugin function obtained from
 * FutureManager. build hands the accumulated list to the chat screen.
 */
package com.nd.module_im.viewInterface.chat.bottom;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.nd.android.sdp.im_plugin_sdk.FutureManager;
import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.android.sdp.im_plugin_sdk.timing_msg.ITimingMsgFunction;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.viewInterface.chat.bottomMenu.BottomFunction_Assignment;
import com.nd.module_im.viewInterface.chat.bottomMenu.BottomFunction_Burn;
import com.nd.module_im.viewInterface.chat.bottomMenu.BottomFunction_Camera;
import com.nd.module_im.viewInterface.chat.bottomMenu.BottomFunction_Collection;
import com.nd.module_im.viewInterface.chat.bottomMenu.BottomFunction_DynChatInput;
import com.nd.module_im.viewInterface.chat.bottomMenu.BottomFunction_File;
import com.nd.module_im.viewInterface.chat.bottomMenu.BottomFunction_NetDisk;
import com.nd.module_im.viewInterface.chat.bottomMenu.BottomFunction_Photo;
import com.nd.module_im.viewInterface.chat.bottomMenu.BottomFunction_Scrawl;
import com.nd.module_im.viewInterface.chat.bottomMenu.BottomFunction_Shake;
import com.nd.module_im.viewInterface.chat.bottomMenu.BottomFunction_SmallVideo;
import com.nd.module_im.viewInterface.chat.bottomMenu.BottomFunction_Writing;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.functions.Action0;
import rx.functions.Action1;

public class BottomMenuBuilder {

    /**
     * Entries keep the order of the enable calls, and nothing removes duplicates, so calling the
     * same enable method twice adds two entries.
     */
    private ArrayList<IBottomFunction> mBottomFunctions = new ArrayList<>();

    public BottomMenuBuilder enableSmallVideo(){

        mBottomFunctions.add(new BottomFunction_SmallVideo());
        return this;
    }

    public BottomMenuBuilder enableCamera(@NonNull Action1<Uri> callback){

        mBottomFunctions.add(new BottomFunction_Camera(callback));
        return this;
    }

    public BottomMenuBuilder enablePhoto(){

        mBottomFunctions.add(new BottomFunction_Photo());
        return this;
    }

    /**
     * The burn-after-read entry is added only when message burning is switched on in config; the
     * callback and isBurnNow are passed to the function unchanged.
     */
    public BottomMenuBuilder enableBurn(@NonNull Action0 callback, boolean isBurnNow){

        if(IMComConfig.isSupportMsgBurn()) {
            mBottomFunctions.add(new BottomFunction_Burn(callback, isBurnNow));
        }
        return this;
    }

    public BottomMenuBuilder enableFile(){

        mBottomFunctions.add(new BottomFunction_File());
        return this;
    }

    public BottomMenuBuilder enableWriting(){

        mBottomFunctions.add(new BottomFunction_Writing());
        return this;
    }

    public BottomMenuBuilder enableScrawl(){

        mBottomFunctions.add(new BottomFunction_Scrawl());
        return this;
    }

    /**
     * The net disk entry needs the conversation and appears only if config reports the net disk as
     * available; the collection and assignment methods below follow the same pattern, each with
     * its own switch.
     */
    public BottomMenuBuilder enableNetDisk(@NonNull IConversation conversation){

        if(IMComConfig.isNetDiskAvailable()) {
            mBottomFunctions.add(new BottomFunction_NetDisk(conversation));
        }
        return this;
    }

    public BottomMenuBuilder enableCollection(){

        if(IMComConfig.isCollectionAvailable()) {
            mBottomFunctions.add(new BottomFunction_Collection());
        }
        return this;
    }

    public BottomMenuBuilder enableAssignMent(@NonNull IConversation conversation){

        if(IMComConfig.isERPAvaiable()) {
            mBottomFunctions.add(new BottomFunction_Assignment(conversation));
        }
        return this;
    }

    public BottomMenuBuilder enableShake(@NonNull Action0 callback){

        mBottomFunctions.add(new BottomFunction_Shake(callback));
        return this;
    }

    /**
     * The timing-message entry comes from an optional plugin: if FutureManager has no such
     * function, or the function returns no entry for this conversation's id and chatter URI,
     * nothing is added and the chain continues.
     */
    public BottomMenuBuilder enableTimingMsg(@NonNull IConversation conversation){

        ITimingMsgFunction function = FutureManager.INSTANCE.getTimingMsgFunction();
        if(function != null) {
            IBottomFunction bottomFunction = function.getButtomIconView(conversation.getConversationId(), conversation.getChatterURI());
            if(bottomFunction != null) {
                mBottomFunctions.add(bottomFunction);
            }
        }
        return this;
    }

    /**
     * Appends every menu that DynamicBottomMenuManager creates for this chatter type and
     * conversation; an empty result adds nothing.
     */
    public BottomMenuBuilder enableDynamic(int chatterType, IConversation conversation, BottomFunction_DynChatInput.TypeClickListener typeClickListener){

        List<IBottomFunction> dynamicMenus =
                DynamicBottomMenuManager.INSTANCE.filterAndCreateMenus(chatterType, conversation, typeClickListener);
        mBottomFunctions.addAll(dynamicMenus);
        return this;
    }

    /**
     * Returns the builder's own list rather than a copy, so enable calls made after build also
     * change the list already handed out.
     */
    public List<IBottomFunction> build(){
        return mBottomFunctions;
    }
}
