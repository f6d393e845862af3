// Stand-in for the shared top-level utils.RtlUtils (not in the tree): whether the app's language is
// written right to left.
package utils;

import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;

import java.util.Locale;

public final class RtlUtils {
    private RtlUtils() {
    }

    public static boolean isRtl() {
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }
}
