// Stand-in for the photo viewer SDK's extra view laid over the pager (the host app's own controls).
package com.nd.android.sdp.common.photoviewpager.ability;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;

public interface IExternalView {
    View getView(Context context, PhotoViewPagerFragment fragment, Bundle arg);
}
