/*
 * Callback that reports a tapped view together with its position in the list.
 */
package com.nd.hy.android.sdp.qa.view.callback;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
