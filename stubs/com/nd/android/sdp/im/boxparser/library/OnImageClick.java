// Stand-in for the IM box-parser library (the maker's, not served): a tap on the index-th picture of a box.
package com.nd.android.sdp.im.boxparser.library;

import java.util.ArrayList;

public interface OnImageClick {
    void onClick(int index, ArrayList<String> urls);
}
