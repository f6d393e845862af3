// Stand-in for the photo viewer SDK (com.nd.android.sdp.common.photoviewpager): the caller's thumbnail of a url.
package com.nd.android.sdp.common.photoviewpager;

import android.widget.ImageView;

public interface Callback {

    ImageView getPreviewView(String url);
}
