/*
 * Registers the search-tag feature as an app-factory component, kept as a lazily created
 * singleton. On init it first resolves the platform settings (environment and base URL), then
 * starts the runtime helper with either an injected context or the component's own. Page requests
 * named "main" map to TestActivity, both when navigating directly and when a page wrapper is
 * requested. Destroy tears down the runtime helper that init created.
 */
package com.nd.hy.android.search.tag;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.search.tag.config.EleSearchTagPlatform;
import com.nd.hy.android.search.tag.config.EleSearchTagPropertyHelper;
import com.nd.hy.android.search.tag.view.TestActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 业务组件
 */
public class EleSearchTagComponent extends ComponentBase {
    /**
     * 实例
     */
    private static EleSearchTagComponent mInstance;

    private Context mCtx;
    private static String PAGE_MAIN = "main";

    /**
     * 获取单例对象
     *
     * @return 实例
     */
    public static EleSearchTagComponent getInstance() {
        // The null check is repeated inside the lock so a thread that waited on the lock does not
        // build a second instance.
        if (mInstance == null) {
            synchronized (EleSearchTagComponent.class) {
                if (mInstance == null) {
                    mInstance = new EleSearchTagComponent();
                }
            }
        }
        return mInstance;
    }

    /**
     * A context set here before onInit replaces getContext() when the runtime helper is created.
     */
    public void setCtx(Context ctx) {
        mCtx = ctx;
    }


    @Override
    public void onInit() {
        // 平台初始化
        Log.v("devtag", "onInit（）。。。。");
        // Platform settings are resolved before the runtime helper is created, so the helper
        // starts with the final base URL in place.
        initEleSearchTagPlatform();
        // 运行时环境初始化
        EleSearchTagAppHelper.INSTANCE.create(mCtx != null ? mCtx : getContext());
    }

    @Override
    public void afterInit() {
        super.afterInit();
        Log.v("devtag", "afterInit（）。。。。");
    }

    /**
     * 初始化平台参数信息
     */
    private void initEleSearchTagPlatform() {

        Log.v("devtag", "initEleSearchTagPlatform（）。。。。");
        String outBaseUrl = null;
        // The component's environment is the default; an already registered platform instance
        // overrides both environment and base URL.
        ProtocolConstant.ENV_TYPE env = getEnvironment();
        EleSearchTagPlatform platform = EleSearchTagPlatform.getInstance();
        if (platform != null) {
            outBaseUrl = platform.getBaseUrl();
            env = platform.getEnvironment();
        }

        // The shared configuration is initialised with the resolved environment before the URL is
        // chosen.
        ElearningConfigs.init(env);

        Log.v("devtag", "initEleSearchTagPlatform（）。。。。222222222222");
        // The component property under ENV_PARAM is passed as the SDK URL, the lowest-priority
        // source before the per-environment default.
        platform = new EleSearchTagPlatform.Builder()
                .setBaseUrl(EleSearchTagPropertyHelper.getBaseUrl(env, outBaseUrl, getProperty(EleSearchTagPropertyHelper.ENV_PARAM)))
                .build();
        // The rebuilt platform replaces any previous instance, so later readers see the resolved
        // URL.
        EleSearchTagPlatform.setInstance(platform);
    }

    @Override
    public void onDestroy() {
        EleSearchTagAppHelper.INSTANCE.destroy();
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        String page = pageUri.getPageName();
        if (page.equals(PAGE_MAIN)) {
            // The component's own context is used instead of the passed one, so NEW_TASK is added
            // because starting an activity from a non-activity context requires it.
            Intent intent = new Intent(getContext(), TestActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }

    @Override
    public void goPageForResult(PageUri page, ICallBackListener callBackListener) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        String page = pageUri.getPageName();
        // Unknown page names return null, so callers must handle a missing page.
        PageWrapper pageWrapper = null;
        if (page.equals(PAGE_MAIN)) {
            pageWrapper = new PageWrapper(TestActivity.class.getName());
        }
        return pageWrapper;
    }
}
