// Stand-in for the photo viewer long-click plugin's "open in browser": the picture's web address in a browser.
package com.nd.android.sdp.photoviewpager.longclick.pojo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ViewInBrowseClickItem implements LongClickItem {
    @Override
    public String getLabel(Context context) {
        return "在浏览器中打开";
    }

    @Override
    public boolean isEnable(String url) {
        return url != null && url.startsWith("http");
    }

    @Override
    public void onClick(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
