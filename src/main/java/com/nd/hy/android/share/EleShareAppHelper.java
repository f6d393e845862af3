/*
 * Process-wide singleton that sets up the share feature once and holds which share targets are
 * enabled. init builds the dependency graph through onComponentInit, resolves the share service
 * base URL and prepares SD card storage, with isInit guarding it so later calls do nothing.
 * afterInit then overwrites the four target flags from the share component's properties. The
 * setters can also change the flags at any time, and the is-getters read them.
 */
package com.nd.hy.android.share;

import android.content.Context;

import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.hermes.frame.HermesAppHelper;
import com.nd.hy.android.share.request.config.EleUrlSharePlatform;
import com.nd.hy.android.share.request.depend.DaggerProEleShareComponent;
import com.nd.hy.android.share.request.depend.EleShareDataModule;
import com.nd.hy.android.share.request.depend.EleShareManagerComponent;
import com.nd.hy.android.share.util.sdcard.SdCardUtil;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * share Component
 */
public class EleShareAppHelper extends HermesAppHelper {

    public static final String LOG = "shareComponet";
    /**
     * Created lazily by getInstance; every caller shares this one object and its flags.
     */
    private static EleShareAppHelper instance = null;
    /**
     * Set at the end of either init overload. Once it is true, both overloads return without doing
     * any work, even if they are called with another environment or component id.
     */
    private boolean isInit = false;

    /**
     * These defaults hold until afterInit or a setter changes them: IM and Weibo on, QR code and
     * more off.
     */
    private boolean isShareIm = true;
    private boolean isShareWeibo = true;
    private boolean isShareQrcode = false;
    private boolean isShareMore = false;

    /**
     * Checks instance twice, outside and inside the class lock, so only the first of several
     * racing callers constructs the object and later calls skip the lock.
     */
    public static EleShareAppHelper getInstance() {
        if (instance == null) {
            synchronized (EleShareAppHelper.class) {
                if (instance == null) {
                    instance = new EleShareAppHelper();
                }
            }
        }
        return instance;
    }

    @Override
    protected void afterCreate() {

    }

    /**
     * 初始化伊课堂
     *
     * @param context Application
     * @param envType 运行环境
     */
    public void init(Context context, ProtocolConstant.ENV_TYPE envType) {
        if (!isInit) {
            onComponentInit(context);
            // Uses the fixed share component id as the config lookup key for the host.
            initPlatUrl(envType, "com.nd.sdp.component.elearning-share");
            SdCardUtil.init(context, "eLearning");
            isInit = true;

        }

    }

    /**
     * Must run after the share component is registered with AppFactory; if the component is not
     * found, the current flags stay as they are.
     */
    public void afterInit() {
        initSharePlatform();
    }

    /**
     * 按指定组件 id 初始化
     */
    public void init(Context context, ProtocolConstant.ENV_TYPE envType, String componentId) {
        // Same as the two-argument init, except the host is looked up under the given component id
        // and SD card setup runs before the URL is resolved.
        if (!isInit) {
            onComponentInit(context);
            SdCardUtil.init(context, "eLearning");
            initPlatUrl(envType, componentId);
            isInit = true;
        }
    }

    @Override
    protected void onDestroy() {
    }

    public void onDestroy(Context context) {
    }

    /**
     * Resolves the host in three steps, each tried only while the result is still empty. It first
     * tries the "einteract" host from the component's server config, then the "ele_share_host"
     * property of the component's service bean, then a fixed URL chosen from the environment. The
     * result is stored in EleShareDataModule.
     */
    private void initPlatUrl(ProtocolConstant.ENV_TYPE envType, String componentId) {
        String platUrl = EleConfigPropertyUtils.getServerHost(componentId, "einteract", "host");
        if (platUrl.isEmpty()) {
            IConfigManager mIConfigManager = AppFactory.instance().getConfigManager();
            platUrl = mIConfigManager.getServiceBean(componentId).getProperty("ele_share_host", "");
        }
        if (platUrl.isEmpty()) {
            platUrl = getUrlFromPlatform(envType);
        }
        EleShareDataModule.setPlatformUrl(platUrl);
    }

    /**
     * Maps each environment to a platform base URL. TEST, PRESSUER_TEST and INTEGRATION use the
     * test URL; FORMAL, FORMAL_B and UNKNOWN use the release URL; DEV, PRE_FORMAL, AWS and
     * PARTY_HOME have their own; any other value falls to the dev URL. For example, FORMAL_B
     * returns EleUrlSharePlatform.RELEASE.getBaseUrl().
     */
    public String getUrlFromPlatform(ProtocolConstant.ENV_TYPE envType) {
        String platUrl;
        switch (envType) {
            case TEST:
                platUrl = EleUrlSharePlatform.TEST.getBaseUrl();
                break;
            case PRESSUER_TEST:
                platUrl = EleUrlSharePlatform.TEST.getBaseUrl();
                break;
            case INTEGRATION:
                platUrl = EleUrlSharePlatform.TEST.getBaseUrl();
                break;
            case DEV:
                platUrl = EleUrlSharePlatform.DEV.getBaseUrl();
                break;
            case PRE_FORMAL:
                platUrl = EleUrlSharePlatform.PRE_FORMAL.getBaseUrl();
                break;
            case FORMAL:
                platUrl = EleUrlSharePlatform.RELEASE.getBaseUrl();
                break;
            case FORMAL_B:
                platUrl = EleUrlSharePlatform.RELEASE.getBaseUrl();
                break;
            case UNKNOWN:
                platUrl = EleUrlSharePlatform.RELEASE.getBaseUrl();
                break;

            case AWS:
                platUrl = EleUrlSharePlatform.AWS.getBaseUrl();
                break;
            case PARTY_HOME:
                platUrl = EleUrlSharePlatform.DYEJIA.getBaseUrl();
                break;
            default:
                platUrl = EleUrlSharePlatform.DEV.getBaseUrl();
                break;

        }
        return platUrl;
    }

    @Deprecated
    private void initPlatUrl(ProtocolConstant.ENV_TYPE envType) {
        switch (envType) {
            case TEST:
                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.TEST);
                break;
            case PRESSUER_TEST:
                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.TEST);
                break;
            case INTEGRATION:
                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.TEST);
                break;
            case DEV:
                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.DEV);
                break;
            case PRE_FORMAL:
                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.PRE_FORMAL);
                break;
            case FORMAL:
                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.RELEASE);
                break;
            case FORMAL_B:
                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.RELEASE);
                break;
            case UNKNOWN:
                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.RELEASE);
                break;

            case AWS:
                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.AWS);
                break;
            case PARTY_HOME:
                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.DYEJIA);
                break;
            default:
                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.RELEASE);
                break;

        }
    }


    private void initSharePlatform() {

        ComponentBase base = AppFactory.instance().getComponent("com.nd.sdp.component.elearning-share");
        if (base != null) {
            isShareWeibo = base.getPropertyBool("flag_weibo", true);
            isShareIm = base.getPropertyBool("flag_im", true);
            isShareQrcode = base.getPropertyBool("flag_qrcode", false);
            isShareMore = base.getPropertyBool("flag_more", false);
        }

    }


    /**
     * 设置分享平台
     */
    public void setSharePlatform(boolean isShareWeibo, boolean isShareIm, boolean isShareQrcode, boolean isShareMore) {
        this.isShareMore = isShareMore;
        this.isShareQrcode = isShareQrcode;
        this.isShareIm = isShareIm;
        this.isShareWeibo = isShareWeibo;

    }

    public void setShareIm(boolean shareIm) {
        isShareIm = shareIm;
    }

    public void setShareWeibo(boolean shareWeibo) {
        isShareWeibo = shareWeibo;
    }

    public void setShareMore(boolean shareMore) {
        isShareMore = shareMore;
    }

    public void setShareQrcode(boolean shareQrcode) {
        isShareQrcode = shareQrcode;
    }

    public boolean isShareIm() {
        return isShareIm;
    }

    public boolean isShareMore() {
        return isShareMore;
    }

    public boolean isShareQrcode() {
        return isShareQrcode;
    }

    public boolean isShareWeibo() {
        return isShareWeibo;
    }

    /**
     * Builds the share dependency component around a new data module that holds the given context
     * and a new UcClient, then hands it to EleShareManagerComponent; each call builds a fresh
     * module.
     */
    public void onComponentInit(Context context) {
        EleShareManagerComponent.Instance.init(DaggerProEleShareComponent.builder()
                .eleShareDataModule(new EleShareDataModule(context, new UcClient())).build());
    }
}
