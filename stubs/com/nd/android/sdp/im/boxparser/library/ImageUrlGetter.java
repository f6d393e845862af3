// Stand-in for the IM box-parser library (the maker's, not served): gives the address and placeholder of a box's picture.
package com.nd.android.sdp.im.boxparser.library;

public interface ImageUrlGetter {
    String getImageUrl(String url, int index);

    int getDefaultImg(String url);
}
