/*
 * Foreground color span that also carries the SpellSpan type, created from a color int or restored
 * from a Parcel by the platform span.
 */
package com.nd.sdp.android.check.spell.view.span;

import android.os.Parcel;
import android.text.style.ForegroundColorSpan;

public class CustomForegroundColorSpan extends ForegroundColorSpan implements SpellSpan {

    public CustomForegroundColorSpan(int color) {
        super (color);
    }

    public CustomForegroundColorSpan(Parcel src) {
        super (src);
    }
}
