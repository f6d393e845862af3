/*
 * Suggestion span that also carries the SpellSpan type, so spell-check code can tell it apart from
 * other suggestion spans; each of the four constructors passes its arguments unchanged to the
 * matching SuggestionSpan constructor.
 */
package com.nd.sdp.android.check.spell.view.span;

import android.content.Context;
import android.os.Parcel;
import android.text.style.SuggestionSpan;

import java.util.Locale;

public class CustomSuggestionSpan extends SuggestionSpan implements SpellSpan {
    public CustomSuggestionSpan(Context context, String[] suggestions, int flags) {
        super (context, suggestions, flags);
    }

    public CustomSuggestionSpan(Locale locale, String[] suggestions, int flags) {
        super (locale, suggestions, flags);
    }

    public CustomSuggestionSpan(Context context, Locale locale, String[] suggestions, int flags, Class<?> notificationTargetClass) {
        super (context, locale, suggestions, flags, notificationTargetClass);
    }

    /**
     * Rebuilds the span from a Parcel written by the platform span's writeToParcel.
     */
    public CustomSuggestionSpan(Parcel src) {
        super (src);
    }
}
