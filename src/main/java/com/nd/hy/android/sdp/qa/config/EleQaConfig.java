/*
 * Holds the QA module's process-wide settings in one lazily created instance: injected service
 * interfaces, an enrolled flag and the server host URL. The configId form of init runs the manager
 * setup once and resolves the host on every call. setHost takes the first non-empty of three
 * values: the hotfix property, the config id's ele_qa_host property and the per-environment URL.
 * The older init and setPlatform use the fixed component id instead, and they also record the
 * deprecated platform.
 */
package com.nd.hy.android.sdp.qa.config;

import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.sdp.qa.constant.BundleKey;
import com.nd.hy.android.sdp.qa.service.utils.AppComponentManager;
import com.nd.hy.android.sdp.qa.service.utils.DataLayerManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public class EleQaConfig {
    private static EleQaConfig instance =null;

    /**
     * Shared by both init overloads, so whichever runs first does the AppComponentManager and
     * DataLayerManager setup for both.
     */
    private boolean isInit = false;

    @Deprecated
    private EleQaPlatform platform = EleQaPlatform.DEV;

    /** 是否已报名 */
    private boolean isEnrolled = true;

    private IQaService iQaService;
    
    private IConfig iConfig;
    
    private ICourseService iCourseService;
    
    /**
     * Null until setHost, setPlatform or setHostUrl runs.
     */
    private String hostUrl;
    
    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both saw null from each creating one.
     */
    public static EleQaConfig getInstance() {
        if (instance == null) {
            synchronized (EleQaConfig.class) {
                if (instance == null) {
                    instance = new EleQaConfig();
                }
            }
        }
        return instance;
    }

    public void initConfig(IConfig config) {
        iConfig = config;
    }
    
    public IConfig getConfig(){
        return iConfig;
    }
    
    /**
     * 设置平台
     */
    @Deprecated
    public void setPlatform(com.nd.smartcan.appfactory.keying.ProtocolConstant.ENV_TYPE environment) {
        String hotfixUrl = EleConfigPropertyUtils.getServerHost(BundleKey.COMPONENT_ID, BundleKey.COMPONENT_FLAG,
                BundleKey.ENV_PARAM);
        // With a hotfix host, platform is left at its previous value (DEV by default), so
        // getPlatform need not match the environment.
        if (!hotfixUrl.isEmpty()) {
            setHostUrl(hotfixUrl);
        }
        else {
            switch (environment) {
            case TEST:
                platform = EleQaPlatform.TEST;
                break;
            case DEV:
                platform = EleQaPlatform.DEV;
                break;
            case PRE_FORMAL:
                platform = EleQaPlatform.PRE_FORMAL;
                break;
            case FORMAL:
                platform = EleQaPlatform.FORMAL;
                break;
            // Any other environment value falls back to DEV.
            default:
                platform = EleQaPlatform.DEV;
                break;
            }

            String baseUrl = platform.getBaseUrl();
            setHostUrl(baseUrl);
        }


    }

    /**
     * 获取平台
     */
    public EleQaPlatform getPlatform() {
        return platform;
    }

    public void setQaService(IQaService qaService) {
        this.iQaService = qaService;
    }

    public IQaService getQaService() {
        return iQaService;
    }

    public ICourseService getCourseService() {
        return iCourseService;
    }

    public void setCourseService(ICourseService iCourseService) {
        this.iCourseService = iCourseService;
    }

    /**
     * @return the isEnrolled
     */
    public boolean isEnrolled() {
        return isEnrolled;
    }

    /**
     * @param isEnrolled the isEnrolled to set
     */
    public void setEnrolled(boolean isEnrolled) {
        this.isEnrolled = isEnrolled;
    }

    /**
     * Only the first init call takes effect. Later calls of this form change nothing, even with
     * another environment.
     */
    public void init(com.nd.smartcan.appfactory.keying.ProtocolConstant.ENV_TYPE environment) {
        if (!isInit) {
            AppComponentManager.init();

            DataLayerManager.init();
            setPlatform(environment);
            isInit = true;
        }
    }

    /**
     * The component's own init: its host (configId's settings) is set even when another module
     * already made the environment's init.
     */
    public void init(com.nd.smartcan.appfactory.keying.ProtocolConstant.ENV_TYPE environment, String configId) {
        if (!isInit) {
            AppComponentManager.init();
            DataLayerManager.init();
            isInit = true;
        }
        // Runs on every call, so a later call with another config id or environment replaces the
        // host.
        setHost(environment, configId);
    }

    public void setHost(com.nd.smartcan.appfactory.keying.ProtocolConstant.ENV_TYPE environment, String configId) {
        // Example: if the hotfix lookup and the ele_qa_host property are both empty and the
        // environment is TEST, hostUrl ends as EleQaPlatform.TEST's base URL.
        String hostUrl = EleConfigPropertyUtils.getServerHost(configId, BundleKey.COMPONENT_FLAG,
                BundleKey.ENV_PARAM);
        if (hostUrl.isEmpty()) {
            IConfigManager mConfigManager = AppFactory.instance().getConfigManager();
            hostUrl = mConfigManager.getServiceBean(configId).getProperty(BundleKey.ELE_QA_HOST, "");
        }

        if(hostUrl.isEmpty()){
            hostUrl = getUrlFromPlatform(environment);
        }
        setHostUrl(hostUrl);
    }

    /**
     * A pure lookup with no state change, unlike setPlatform; unknown environments map to DEV's
     * URL.
     */
    public String getUrlFromPlatform(ProtocolConstant.ENV_TYPE environment) {
        String baseUrl;
        switch (environment) {
            case TEST:
                baseUrl = EleQaPlatform.TEST.getBaseUrl();
                break;
            case DEV:
                baseUrl = EleQaPlatform.DEV.getBaseUrl();
                break;
            case PRE_FORMAL:
                baseUrl = EleQaPlatform.PRE_FORMAL.getBaseUrl();
                break;
            case FORMAL:
                baseUrl = EleQaPlatform.FORMAL.getBaseUrl();
                break;

            default:
                baseUrl = EleQaPlatform.DEV.getBaseUrl();
                break;
        }
        return baseUrl;
    }

    public String getHostUrl() {
        return hostUrl;
    }

    public void setHostUrl(String hostUrl) {
        this.hostUrl = hostUrl;
    }
}
