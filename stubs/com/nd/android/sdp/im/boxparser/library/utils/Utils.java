// Stand-in for the IM box-parser library's Utils (the maker's, not served).
package com.nd.android.sdp.im.boxparser.library.utils;

import android.content.Context;

public final class Utils {
    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
