// Stand-in for the IM box-parser library (the maker's, not served): how a box is shown (ConfigBuilder makes it).
package com.nd.android.sdp.im.boxparser.library;

public class Config {
    ImageUrlGetter imageUrlGetter;
    OnImageClick onImageClick;
    OnSpanClick onSpanClick;
    int defaultBgColor;
    int defaultHrColor;
    int defaultButtonColor;
    int arrowResId;
    ExtraDecoder extraDecoder;

    public void setArrowResId(int arrowResId) {
        this.arrowResId = arrowResId;
    }

    public void setExtraDecoder(ExtraDecoder extraDecoder) {
        this.extraDecoder = extraDecoder;
    }
}
