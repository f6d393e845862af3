// Stand-in for the e-learning commons library (com.nd.hy.android.commons), not served.
package com.nd.hy.android.commons.util.net;

import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

public final class NetStateManager {

    private NetStateManager() {
    }

    /** Whether the device is on a network now. */
    public static boolean onNet2() {
        return AndroidUtil.networkStatusOK(AppContextUtil.getContext());
    }
}
