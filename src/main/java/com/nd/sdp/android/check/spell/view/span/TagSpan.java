/*
 * Foreground color span typed as SpellSpan, created from a color int or read back from a Parcel.
 */
package com.nd.sdp.android.check.spell.view.span;

import android.os.Parcel;
import android.text.style.ForegroundColorSpan;

public class TagSpan extends ForegroundColorSpan implements SpellSpan {

    public TagSpan(int color) {
        super (color);
    }

    public TagSpan(Parcel src) {
        super (src);
    }

}
