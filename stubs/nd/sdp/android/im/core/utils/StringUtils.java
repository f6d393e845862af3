// Stand-in for the IM SDK core's string helpers.
package nd.sdp.android.im.core.utils;

public final class StringUtils {

    private StringUtils() {
    }

    /** The number that text holds, or 0. */
    public static long getLong(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
