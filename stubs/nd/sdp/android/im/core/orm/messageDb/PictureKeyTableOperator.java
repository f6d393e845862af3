// Stand-in for the IM SDK core's picture-key table (as far as the code asks it about file names).
package nd.sdp.android.im.core.orm.messageDb;

import java.util.Locale;

public final class PictureKeyTableOperator {
    private static String ext(String name) {
        return name == null || name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }

    public static boolean isVideo(String name) {
        String ext = ext(name);
        return ext.equals("mp4") || ext.equals("3gp") || ext.equals("mov");
    }

    public static boolean isGif(String name) {
        return ext(name).equals("gif");
    }
}
