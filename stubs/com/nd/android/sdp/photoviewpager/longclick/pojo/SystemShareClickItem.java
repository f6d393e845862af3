// Stand-in for the photo viewer long-click plugin's "share": the system share sheet with the picture's address.
package com.nd.android.sdp.photoviewpager.longclick.pojo;

import android.content.Context;
import android.content.Intent;

public class SystemShareClickItem implements LongClickItem {
    @Override
    public String getLabel(Context context) {
        return "分享";
    }

    @Override
    public boolean isEnable(String url) {
        return url != null;
    }

    @Override
    public void onClick(Context context, String url) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url);
        context.startActivity(Intent.createChooser(send, getLabel(context)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
