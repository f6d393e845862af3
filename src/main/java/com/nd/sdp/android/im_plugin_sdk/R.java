package com.nd.sdp.android.im_plugin_sdk;

public final class R {
    public R(){}
    public static final class string {
        public static final int app_name=0x7f0801a1;
    }
}
