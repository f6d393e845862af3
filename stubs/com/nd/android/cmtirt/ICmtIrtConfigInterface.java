// Stand-in for the comment/interaction ("cmtirt") SDK's config callback: the current user and the
// interaction server URL.
package com.nd.android.cmtirt;

public interface ICmtIrtConfigInterface {
    long getCurrentUid();

    String getCmtIrtUrl();
}
