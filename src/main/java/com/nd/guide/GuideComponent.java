/*
 * Registers the guide page: getPage maps the page name guide to GuideActivity and returns null for
 * any other name.
 */
package com.nd.guide;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.ui.activity.GuideActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 新手引导组件(com.nd.social.greenhandguide): 页面guide为引导页GuideActivity, 图片和按钮由组件属性配置
 */
public class GuideComponent extends ComponentBase {

    public static final String PAGE_GUIDE = "guide";

    @Override
    public void onInit() {
        // The image loader is initialized only when it is not yet set up, so a configuration made
        // elsewhere in the app is kept.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getContext()));
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Calling equals on the constant also copes with a null page name.
        if (PAGE_GUIDE.equals(pageUri.getPageName())) {
            return new PageWrapper(GuideActivity.class.getName());
        }
        return null;
    }
}
