// Stand-in for the photo viewer long-click plugin's QR-code reader: no QR decoder is in the app, so it is not offered.
package com.nd.android.sdp.photoviewpager.longclick.pojo;

import android.content.Context;

public class QRDetectClickItem implements LongClickItem {
    @Override
    public String getLabel(Context context) {
        return "识别二维码";
    }

    @Override
    public boolean isEnable(String url) {
        return false;
    }

    @Override
    public void onClick(Context context, String url) {
    }
}
