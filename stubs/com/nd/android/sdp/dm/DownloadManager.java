// Stand-in for the SDP download-manager SDK: only its set-up call, which keeps the context.
package com.nd.android.sdp.dm;

import android.content.Context;

public enum DownloadManager {
    INSTANCE;

    private Context context;

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
