// Stand-in for the photo viewer SDK: the viewer's root view (a RelativeLayout) is made; callers add their bars.
package com.nd.android.sdp.common.photoviewpager.callback;

import android.view.View;

public interface OnViewCreatedListener {

    void onViewCreated(View view);
}
