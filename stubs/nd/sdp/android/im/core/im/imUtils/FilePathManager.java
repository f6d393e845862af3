// Stand-in for the IM SDK core's file folders: sent and received files, images, audio and video,
// on the SD card cache (external cache dir) and in the system cache (cache dir).
package nd.sdp.android.im.core.im.imUtils;

import android.content.Context;

import java.io.File;

public class FilePathManager {

    private static String sd(Context context, String name) {
        File dir = context.getExternalCacheDir();
        return new File(dir == null ? context.getCacheDir() : dir, "im/" + name).getAbsolutePath();
    }

    private static String sys(Context context, String name) {
        return new File(context.getCacheDir(), "im/" + name).getAbsolutePath();
    }

    public static String getFileParentPathInSDCardCache(Context context) { return sd(context, "file"); }

    public static String getFileParentPathInSysCache(Context context) { return sys(context, "file"); }

    public static String getImageParentPathInSDCardCache(Context context) { return sd(context, "image"); }

    public static String getImageFileParentPathInSysCache(Context context) { return sys(context, "image"); }

    public static String getAudioParentPathInSDCardCache(Context context, String sub) { return sd(context, "audio/" + sub); }

    public static String getAudioParentPathInSysCache(Context context) { return sys(context, "audio"); }

    public static String getVideoParentPathInSDCardCache(Context context) { return sd(context, "video"); }

    public static String getVideoParentPathInSysCache(Context context) { return sys(context, "video"); }

    /** A file of that name in the image cache (on the SD card cache or in the system cache), its folder made. */
    public static File getImageCacheFile(Context context, String name, boolean inSDCard) {
        File dir = new File(inSDCard ? getImageParentPathInSDCardCache(context) : getImageFileParentPathInSysCache(context));
        dir.mkdirs();
        return new File(dir, name);
    }
}
