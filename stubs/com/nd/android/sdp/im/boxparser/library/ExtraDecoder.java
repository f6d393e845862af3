// Stand-in for the IM box-parser library (the maker's, not served): a last pass over each text of a box.
package com.nd.android.sdp.im.boxparser.library;

import android.text.Spannable;

public interface ExtraDecoder {
    Spannable decode(Spannable text);
}
