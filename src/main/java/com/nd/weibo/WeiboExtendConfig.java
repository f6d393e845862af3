package com.nd.weibo;

import android.content.Context;

import com.nd.android.cmtirt.CmtIrtConfig;
import com.nd.android.cmtirt.ICmtIrtConfigInterface;
import com.nd.android.weibo.IMicroblogConfigInterface;
import com.nd.android.weibo.service.MicroblogServiceFactory;

/**
 * Hands the current user and the server URLs to the microblog and the comment/interaction SDKs.
 */
public final class WeiboExtendConfig {
    private WeiboExtendConfig() {
    }

    public static void initConfig(Context context, IMicroblogConfigInterface microblogConfig,
                                  ICmtIrtConfigInterface cmtIrtConfig) {
        MicroblogServiceFactory.INSTANCE.setConfig(microblogConfig);
        CmtIrtConfig.setConfig(cmtIrtConfig);
    }
}
