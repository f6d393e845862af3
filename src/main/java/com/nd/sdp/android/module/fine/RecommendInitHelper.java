/*
 * Holds the recommend module's one-time setup on a single static HermesAppHelper instance.
 * initBuild creates the helper and runs init once. Init resolves the server host (the configured
 * value, else a default for the runtime environment), starts DBFlow with the module's generated
 * database, and initializes course launching. afterInit runs the course after-init step once, on
 * its own flag. The resolved host is read later through getHostUrl, so the host must be set before
 * the API client is first built.
 */
package com.nd.sdp.android.module.fine;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.hermes.frame.HermesAppHelper;
import com.nd.sdp.android.module.fine.protocol.IPlatform;
import com.nd.sdp.android.module.fine.protocol.RecommendPlatfrom;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.raizlabs.android.dbflow.config.FineRecommendGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.FlowConfig;

import static com.nd.sdp.android.module.fine.base.BundleKey.FINE_CHANNEL_KEY;
import static com.nd.sdp.android.module.fine.base.BundleKey.FINE_HOST_KEY;

public class RecommendInitHelper extends HermesAppHelper {

    static volatile long time = 0;

    private static RecommendInitHelper helper = new RecommendInitHelper();
    /**
     * Stays FORMAL unless readRuntime runs, which happens only when no host is configured.
     */
    public static IPlatform PLATFORM = RecommendPlatfrom.FORMAL;

    /**
     * Null until initHostUrl runs.
     */
    private static String hostUrl;

    /**
     * Each flag is set only after its guarded work returns, so an exception there leaves it false
     * and a later call retries.
     */
    private static boolean initFlag;
    private static boolean afterInitFlag;

    public RecommendInitHelper() {
    }

    @Override
    protected void afterCreate() {

    }

    @Override
    protected void onDestroy() {
        // Ends the course launching that init started.
        CourseLaunchUtil.destroyinitECourse();
    }

    @Override
    public void destroy() {
        super.destroy();
    }


    @Override
    protected void onInitialize(Context ctx) {
        super.onInitialize(ctx);

    }

    public static RecommendInitHelper getHelper() {
        return helper;
    }

    public static void initBuild(Context context, ComponentBase componentBase) {
        if (!initFlag) {
            // The helper is created before init runs the host, database and course setup.
            getHelper().create(context);
            init(context, componentBase);
            initFlag = true;
        }
    }

    public static void init(Context context, ComponentBase componentBase) {

        // The host is resolved first, then the database is opened, then course launching is set
        // up.
        initHostUrl(componentBase);
        initDBFlow(context);
        // 课程组件调用

        CourseLaunchUtil.onInit(context, componentBase.getEnvironment());
    }

    /**
     * 读取配置的服务地址，未配置时按运行环境取默认地址
     */
    public static void initHostUrl(ComponentBase componentBase) {
        String url = EleConfigPropertyUtils.getServerHost(componentBase.getId(), FINE_CHANNEL_KEY, FINE_HOST_KEY);
        // An empty or missing configured host falls back to the environment default; for example,
        // in the TEST environment hostUrl becomes RecommendPlatfrom.TEST's base URL.
        if (TextUtils.isEmpty(url)) {
            readRuntime(componentBase.getEnvironment());
        } else {
            hostUrl = url;
        }
    }

    public static void afterInit(Context context, ComponentBase componentBase) {
        if (!afterInitFlag) {

            CourseLaunchUtil.afterInit(context, componentBase.getEnvironment(),
                    "cmp://" + componentBase.getComponentConfigBean().getConfigId() + "/");

            afterInitFlag = true;

        }
    }

    private static void initDBFlow(Context context) {
        // FlowManager must be initialized before the module's generated database holder is
        // registered with it.
        FlowManager.init(new FlowConfig.Builder(context)
                .build());
        FlowManager.initModule(FineRecommendGeneratedDatabaseHolder.class);

    }


    private static void readRuntime(ProtocolConstant.ENV_TYPE env_type) {
        // A null environment throws here; an environment that is not listed falls back to FORMAL.
        if (env_type.equals(ProtocolConstant.ENV_TYPE.PRE_FORMAL))
            PLATFORM = RecommendPlatfrom.PRE_FORMAL;
        else if (env_type.equals(ProtocolConstant.ENV_TYPE.FORMAL))
            PLATFORM = RecommendPlatfrom.FORMAL;
        else if (env_type.equals(ProtocolConstant.ENV_TYPE.DEV))
            PLATFORM = RecommendPlatfrom.DEV;
        else if (env_type.equals(ProtocolConstant.ENV_TYPE.TEST))
            PLATFORM = RecommendPlatfrom.TEST;
        else
            PLATFORM = RecommendPlatfrom.FORMAL;
        // The host always comes from the chosen platform when none is configured.
        hostUrl = PLATFORM.getBaseUrl();
    }

    public static String getHostUrl() {
        return hostUrl;
    }
}
