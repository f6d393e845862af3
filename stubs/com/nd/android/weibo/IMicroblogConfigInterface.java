// Stand-in for the microblog SDK's config callback: the current user and the microblog server URL.
package com.nd.android.weibo;

public interface IMicroblogConfigInterface {
    long getCurrentUid();

    String getMicroblogUrl();
}
