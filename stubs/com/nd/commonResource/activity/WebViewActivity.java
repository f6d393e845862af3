// Stand-in for the common-resource library's web page: only its check of a component page address is called.
package com.nd.commonResource.activity;

import android.text.TextUtils;

public class WebViewActivity {
    private static final String CMP_PREFIX = "cmp://";

    private WebViewActivity() {
    }

    /** True for a cmp:// address that names a page. */
    public static boolean isValidCmpUrl(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith(CMP_PREFIX) && url.length() > CMP_PREFIX.length();
    }
}
