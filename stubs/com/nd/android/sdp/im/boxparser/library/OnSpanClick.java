// Stand-in for the IM box-parser library (the maker's, not served): a tap on a box's link, button or arrow row.
package com.nd.android.sdp.im.boxparser.library;

public interface OnSpanClick {
    void onClick(String url);
}
