// Stand-in for the contacts module's CommonUtil: the layout direction of the app's current locale.
package com.nd.android.mycontact.common;

import android.support.v4.text.TextUtilsCompat;

import java.util.Locale;

public final class CommonUtil {
    private CommonUtil() {
    }

    public static int getLayoutDirection() {
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
    }
}
