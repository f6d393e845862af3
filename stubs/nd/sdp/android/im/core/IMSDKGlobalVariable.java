// Stand-in for the IM SDK's globals: its context is the application's.
package nd.sdp.android.im.core;

import android.content.Context;

import com.nd.smartcan.frame.util.AppContextUtils;

public class IMSDKGlobalVariable {

    public static Context getContext() {
        return AppContextUtils.getContext();
    }
}
