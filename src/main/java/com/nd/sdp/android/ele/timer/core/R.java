package com.nd.sdp.android.ele.timer.core;

public final class R {

    /**
     * <p>
     * Declaration of resource id for string resource
     * </p>
     */
    public static final class string {

        public static final int app_name = 2131231137;
    }

}
