/*
 * Adapts the my-study component to a channel host. Lifecycle callbacks forward to
 * EleMyStudyComponent's lazy init and to EleMyStudyAppHelper's registration, teardown and event
 * dispatch. Page requests are routed by page name and by a type parameter to the my-study screens.
 * Before routing, paramesRead sets the static ModuleCallFactory.POLICY from the URI's policy
 * parameter, so whichever request was handled last decides the policy seen by later facade calls.
 */
package com.nd.hy.android.elearning.mystudy;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.mystudy.util.ActivityUtils;
import com.nd.hy.android.elearning.mystudy.util.policy.ModuleCallFactory;
import com.nd.hy.android.elearning.mystudy.view.EleMyStudyActivity;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleMyStudyCompletedActivity;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleMyStudyLearningActivity;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleStudyMineFragment;
import com.nd.hy.android.elearning.mystudy.view.search.EleKeywordSearchActivity;
import com.nd.sdp.android.module.mutual.common.IChannelHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class EleMyStudyChannelHelper implements IChannelHelper {

    @Override
    public void onInitChannel(Context context, ComponentBase componentBase) {
        EleMyStudyComponent.initLazy(componentBase);
    }

    @Override
    public void afterInitChannel(Context context, ComponentBase componentBase) {
        EleMyStudyAppHelper.register(componentBase);
    }

    @Override
    public void onDestroyChannel() {
        EleMyStudyAppHelper.componentDestory();
    }

    @Override
    public void dispatchChannelEvent(Context context, String channelStatus, MapScriptable event) {
        EleMyStudyAppHelper.receiveEvent(context, channelStatus, event);
    }

    @Override
    public Fragment getChannelFragment(String channelId) {
        // The mutual policy is forced here regardless of any earlier URI. Any channel id other
        // than emylearn yields null.
        ModuleCallFactory.POLICY = ModuleCallFactory.Policy.MUTUAL_CMP;
        Fragment fragment = null;
        if (channelId.contentEquals("emylearn")) {
            fragment = EleStudyMineFragment.newInstance();
        }
        return fragment;
    }

    @Override
    public boolean goPage(Context context, PageUri pageUri) {
        // Expects a channel parameter whenever the page name is location. A location request for
        // emylearn applies the policy and opens the main my-study screen.
        if (pageUri.getPageName().contentEquals("location")
                && ((String) pageUri.getParam().get("channel")).contentEquals("emylearn")) {
            paramesRead(pageUri);
            EleMyStudyActivity.start(context);
            return true;
        }
        // Any page name other than location/emylearn or emylearn returns false, meaning not
        // handled.
        if (!pageUri.getPageName().contentEquals("emylearn")) {
            return false;
        }
        paramesRead(pageUri);
        String type = (String) pageUri.getParam().get("type");
        // An empty or missing type returns false before the switch, which also keeps a null string
        // out of the switch statement.
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        switch (type) {
            case "learning":
                EleMyStudyLearningActivity.start(context);
                return true;
            case "learned":
                EleMyStudyCompletedActivity.start(context);
                return true;
            case "myqa":
                ActivityUtils.toStartQaActivity(context);
                return true;
            case "download":
                // The download case reports true even when no URI is available; it only navigates
                // when the download manager's URI is non-empty.
                String url = ModuleCallFactory.getMyStudyFacade().getDownloadManager().getCmpUri();
                if (!TextUtils.isEmpty(url)) {
                    AppFactory.instance().goPage(context, url);
                }
                return true;
            case "search":
                EleKeywordSearchActivity.start(context);
                return true;
            default:
                break;
        }
        return false;
    }


    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Only the location/emylearn case has an effect, and that effect is applying the policy.
        // The method returns null in every case.
        if (pageUri.getPageName().contentEquals("location")
                && ((String) pageUri.getParam().get("channel")).contentEquals("emylearn")) {
            paramesRead(pageUri);
        }
        return null;
    }

    /**
     * The comparison ignores case: mutual or MUTUAL selects MUTUAL_CMP, and anything else,
     * including a missing parameter, selects PUB_CMP.
     */
    private void paramesRead(PageUri pageUri) {
        Ln.d("pageUri:[" + pageUri + "]");
        String policy = pageUri.getParamHaveURLDecoder("policy");
        if ("mutual".equalsIgnoreCase(policy)) {
            ModuleCallFactory.POLICY = ModuleCallFactory.Policy.MUTUAL_CMP;
        } else {
            ModuleCallFactory.POLICY = ModuleCallFactory.Policy.PUB_CMP;
        }
    }

    /**
     * 我的学习没有角标
     */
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
