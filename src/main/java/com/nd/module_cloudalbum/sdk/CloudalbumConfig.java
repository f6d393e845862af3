/*
 * Holds the cloud album module's server settings as one shared singleton: a base album URL, an IM
 * group URL and a group avatar service name. setBaseUrl picks all three together from the
 * environment type. setConfigBean can then replace only the base album URL with a value from the
 * app's configuration. The getters return whatever the latest calls left, and they return null
 * until setBaseUrl has run.
 */
package com.nd.module_cloudalbum.sdk;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * INSTANCE is the only value, so every caller reads and writes the same three fields.
 */
public enum CloudalbumConfig {
    INSTANCE;
    /**
     * Each SERVER_* constant is paired with the IM_GROUP_SERVER_* constant for the same
     * environment, and setBaseUrl always assigns a pair together.
     */
    public static final String SERVER_AWS = "http://im-album.aws.cloud.example/v0.1";
    public static final String IM_GROUP_SERVER_AWS = "http://im-group.aws.cloud.example/v0.2";
    public static final String SERVER_DEV = "http://im-album.dev.cloud.example/v0.1";
    public static final String IM_GROUP_SERVER_DEV = "http://im-group.dev.cloud.example/v0.2";
    public static final String SERVER_TEST = "http://im-album.debug.cloud.example/v0.1";
    public static final String IM_GROUP_SERVER_TEST = "http://im-group.debug.cloud.example/v0.2";
    public static final String SERVER_PRESSUER_TEST = "http://im-album.qa.cloud.example/v0.1";
    public static final String IM_GROUP_SERVER_PRESSUER_TEST = "http://im-group.qa.cloud.example/v0.2";
    public static final String SERVER_PRE_FORMAL = "http://im-album.beta.cloud.example/v0.1";
    public static final String IM_GROUP_SERVER_PRE_FORMAL = "http://im-group.beta.cloud.example/v0.2";
    public static final String SERVER_FORMAL = "http://im-album.social.cloud.example/v0.1";
    public static final String IM_GROUP_SERVER_FORMAL = "https://imgroup.cloud.example/v0.2";

    /**
     * Property key read from the config bean in setConfigBean; a non-empty value there overrides
     * mBaseUrl.
     */
    private static final String CLOUDALBUM_ENVKEY = "CLOUDALBUM_ENVKEY";
    private String mBaseUrl;
    private String mImGroupUrl;
    /**
     * Service names for group avatars; setBaseUrl stores one of them in mGroupAvatarService for
     * each environment.
     */
    private static final String GROUP_AVATAR_SERVICE_TEST = "qa_content_im_group_file";
    private static final String GROUP_AVATAR_SERVICE_PARTYHOME = "im_group";
    private static final String GROUP_AVATAR_SERVICE_PREFORMAL = "preproduction_content_im_group_f";
    private static final String GROUP_AVATAR_SERVICE_FORMAL = "im_group_file";
    private static final String GROUP_AVATAR_SERVICE_FORMAL_B = "im_group_file";
    private static final String GROUP_AVATAR_SERVICE_DEV = "dev_content_im_group_file";
    private static final String GROUP_AVATAR_SERVICE_AWS = "im_group_file";
    private String mGroupAvatarService;
    CloudalbumConfig() {

    }

    /**
     * Switching on a null enum throws NullPointerException, so the environment argument must not
     * be null.
     */
    public void setBaseUrl(ProtocolConstant.ENV_TYPE baseUrl) {
        switch (baseUrl) {
            case DEV:
                mBaseUrl = SERVER_DEV;
                mImGroupUrl = IM_GROUP_SERVER_DEV;
                mGroupAvatarService = GROUP_AVATAR_SERVICE_DEV;
                break;
            case TEST:
                mBaseUrl = SERVER_TEST;
                mImGroupUrl = IM_GROUP_SERVER_TEST;
                mGroupAvatarService = GROUP_AVATAR_SERVICE_TEST;
                break;
            // PRESSUER_TEST keeps its own two URLs but shares the TEST avatar service name.
            case PRESSUER_TEST:
                mBaseUrl = SERVER_PRESSUER_TEST;
                mImGroupUrl = IM_GROUP_SERVER_PRESSUER_TEST;
                mGroupAvatarService = GROUP_AVATAR_SERVICE_TEST;
                break;
            case PRE_FORMAL:
                mBaseUrl = SERVER_PRE_FORMAL;
                mImGroupUrl = IM_GROUP_SERVER_PRE_FORMAL;
                mGroupAvatarService = GROUP_AVATAR_SERVICE_PREFORMAL;
                break;
            case FORMAL:
                mBaseUrl = SERVER_FORMAL;
                mImGroupUrl = IM_GROUP_SERVER_FORMAL;
                mGroupAvatarService = GROUP_AVATAR_SERVICE_FORMAL;
                break;
            // AWS has its own URLs but takes the FORMAL avatar service name.
            case AWS:
                mBaseUrl = SERVER_AWS;
                mImGroupUrl = IM_GROUP_SERVER_AWS;
                mGroupAvatarService = GROUP_AVATAR_SERVICE_FORMAL;
                break;
            // Any other environment gets empty-string URLs rather than null, and falls back to the
            // FORMAL avatar service name.
            default:
                mBaseUrl = "";
                mImGroupUrl = "";
                mGroupAvatarService = GROUP_AVATAR_SERVICE_FORMAL;
                break;
        }
    }

    /**
     * Call this after setBaseUrl, because a later setBaseUrl overwrites mBaseUrl again; the IM
     * group URL and avatar service are never changed here.
     */
    public void setConfigBean(IConfigBean mIConfigBean) {
        String ci = mIConfigBean.getProperty(CLOUDALBUM_ENVKEY, null);
        // TextUtils.isEmpty is true for both null and "", so a missing or blank property leaves
        // the environment's URL in place.
        if(!TextUtils.isEmpty(ci)) {
            mBaseUrl = ci;
        }
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public String getImGroupUrl() {
        return mImGroupUrl;
    }

    public String getGroupAvatarService() {
        return mGroupAvatarService;
    }
}
