// Stand-in for the photo viewer SDK: a long press on the shown picture (its url).
package com.nd.android.sdp.common.photoviewpager.callback;

import android.view.View;

public interface OnPictureLongClickListenerV2 {
    boolean onLongClick(View view, String url);
}
