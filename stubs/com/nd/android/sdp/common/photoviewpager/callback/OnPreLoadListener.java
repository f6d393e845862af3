// Stand-in for the photo viewer SDK's callback with the picture's file once it is loaded.
package com.nd.android.sdp.common.photoviewpager.callback;

import java.io.File;

public interface OnPreLoadListener {
    void onPreLoad(File file);
}
