// Stand-in for the IM box-parser library's BoxView (the maker's, not served): a box shown full width on a card.
package com.nd.android.sdp.im.boxparser.library;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

public class BoxView extends CardView {
    private final BoxContent mContent;

    public BoxView(Context context) {
        this(context, null);
    }

    public BoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContent = new BoxContent(context);
        addView(mContent);
    }

    public void loadBoxData(String content, Config config) {
        mContent.loadBoxData(content, config, null);
    }

    public int getBoxWeightSum() {
        return mContent.getBoxWeightSum();
    }

    public void setOnLongClickListenerFix(OnLongClickListener listener) {
        setOnLongClickListener(listener);
        mContent.setOnLongClickListenerFix(listener);
    }
}
