// Stand-in for the SDP download manager (com.nd.android.sdp.dm): holds the context it is set up with.
package com.nd.android.sdp.dm;

import android.content.Context;

public enum DownloadManager {
    INSTANCE;

    private Context context;

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
