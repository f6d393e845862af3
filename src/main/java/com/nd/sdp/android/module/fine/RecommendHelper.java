/*
 * Exposes the recommend module as a channel through IChannelHelper, so a host can init it, finish
 * init, destroy it and ask for its fragment without going through RecommendComponent. Init calls
 * go to RecommendInitHelper, whose static flags make each step run once, whichever entry point
 * calls first. Page requests are declined with false or null, and badge calls do nothing or return
 * null.
 */
package com.nd.sdp.android.module.fine;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.sdp.android.module.fine.view.recommend.FineRecommendFragment;
import com.nd.sdp.android.module.mutual.common.IChannelHelper;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class RecommendHelper implements IChannelHelper {

    public static RecommendHelper sRecommendHelper;

    /**
     * Created on the first call and reused after that; RecommendComponent also reaches the channel
     * through this instance.
     */
    public static RecommendHelper getInstance() {
        if (sRecommendHelper == null) {
            sRecommendHelper = new RecommendHelper();
        }

        return sRecommendHelper;
    }

    @Override
    public void onInitChannel(Context context, ComponentBase componentBase) {
        RecommendInitHelper.initBuild(context, componentBase);
    }

    @Override
    public void afterInitChannel(Context context, ComponentBase componentBase) {
        RecommendInitHelper.afterInit(context, componentBase);
    }

    @Override
    public void onDestroyChannel() {
        // Destroys the one static helper shared with RecommendComponent, which runs its onDestroy
        // course teardown.
        RecommendInitHelper.getHelper().destroy();
    }

    @Override
    public void dispatchChannelEvent(Context context, String code, MapScriptable param) {
        // The code must not be null, because a switch on a String calls hashCode on it; codes
        // other than "ele_config" fall through and do nothing.
        switch (code) {
            case "ele_config":
                // With no parameters or no "e_cnf_code" entry, the event is ignored.
                if (param == null || !param.containsKey("e_cnf_code")) {
                    return;
                }
                // Unboxes the value as an Integer, so a value of another type throws
                // ClassCastException.
                int type =  (Integer)param.get("e_cnf_code");
                if (type == 0 && param.containsKey("e_cnf_key")) {
                    String key =  (String)param.get("e_cnf_key");
                }
                break;
        }
    }

    @Override
    public Fragment getChannelFragment(String url) {
        // The url argument is not used; each call builds a new fragment.
        return FineRecommendFragment.newInstance();
    }

    @Override
    public boolean goPage(Context context, PageUri pageUri) {
        // Returning false tells the host this channel opens no page itself.
        return false;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    // The recommend channel shows no badge.
    @Override
    public void registerBadgetChange(String type, IBadgetChangeListener listener) {
    }

    @Override
    public void unRegisterBadgetChange(String type, IBadgetChangeListener listener) {
    }

    @Override
    public BadgetStatus queryBadget(String type) {
        return null;
    }
}
