// Stand-in for the IM SDK's globals: its context is the application's, its user the signed-in one.
package nd.sdp.android.im.core;

import android.content.Context;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.util.AppContextUtils;

public class IMSDKGlobalVariable {

    public static Context getContext() {
        return AppContextUtils.getContext();
    }

    /** The signed-in user's uri (uid). */
    public static String getCurrentUri() {
        return String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid());
    }
}
