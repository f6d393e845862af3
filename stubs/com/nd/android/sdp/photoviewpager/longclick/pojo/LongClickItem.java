// Stand-in for the photo viewer long-click plugin's menu item: a label and what it does with the picture's address.
package com.nd.android.sdp.photoviewpager.longclick.pojo;

import android.content.Context;

public interface LongClickItem {
    String getLabel(Context context);

    /** Whether the item is offered for that picture. */
    boolean isEnable(String url);

    void onClick(Context context, String url);
}
