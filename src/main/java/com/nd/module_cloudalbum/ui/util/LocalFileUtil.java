/*
 * Local file helpers for the album module. saveImage and saveImageToGallery both fetch a photo
 * through the private download method. download builds the full URL, streams the response into a
 * temporary file and renames it into place. The gallery variant then broadcasts a media scan, and
 * getBasePath supplies the module's own storage folder.
 */
package com.nd.module_cloudalbum.ui.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 本地文件：判断、扩展名、相册的本地目录，下载照片到本地或相册（图库）
 */
public class LocalFileUtil {

    public LocalFileUtil(Context context) {
    }

    public static boolean isExistFile(String path) {
        // Null or empty paths and directories both give false.
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /**
     * 扩展名（不含点，小写），没有时为 ""
     */
    public static String getFileExtensionName(String path) {
        // path must not be null, since the File constructor rejects null. Only the last segment is
        // inspected: dir.v2/photo.JPG gives jpg, and a name ending in a dot gives an empty string.
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }

    public static String getBasePath() {
        Context context = AppFactory.instance().getApplicationContext();
        // getExternalFilesDir returns null when external storage is unavailable, and the folder
        // then falls back to internal app storage; mkdirs creates it on first use and its result
        // is ignored.
        File dir = context.getExternalFilesDir("cloudalbum");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "cloudalbum");
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * 把照片下载到相册的本地目录，返回本地路径；失败时为 null
     */
    public static String saveImage(String title, String imageSrc) {
        // Here the title names the file, so a second save with the same title targets the same
        // file name.
        File file = download(imageSrc, new File(getBasePath()), title);
        return file == null ? null : file.getAbsolutePath();
    }

    /**
     * 把照片下载到图库目录并通知媒体库
     *
     * @param overwrite 同名文件是否覆盖（否则另起名字）
     */
    public static boolean saveImageToGallery(String title, String imageSrc, boolean overwrite) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = download(imageSrc, dir, overwrite ? title : null);
        if (file == null) {
            return false;
        }
        // The scan broadcast lets the media library index the new file so it appears in gallery
        // apps.
        Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
        AppFactory.instance().getApplicationContext().sendBroadcast(scan);
        return true;
    }

    private static File download(String imageSrc, File dir, String title) {
        String url = CommonUtils.getImageNormalUrl(imageSrc);
        // Returns null when the URL is empty or the target folder is missing and cannot be
        // created.
        if (TextUtils.isEmpty(url) || (dir == null || !dir.isDirectory() && !dir.mkdirs())) {
            return null;
        }
        String name = TextUtils.isEmpty(title) ? "cloudalbum_" + System.currentTimeMillis() + ".jpg" : new File(title).getName();
        File file = new File(dir, name);
        // Data is written to name.tmp and renamed only after the stream ends, so a failed transfer
        // never leaves a partial file under the final name.
        File tmp = new File(dir, name + ".tmp");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Any status of 400 or above counts as failure before any file is created.
            if (conn.getResponseCode() >= 400) {
                return null;
            }
            InputStream in = conn.getInputStream();
            OutputStream out = null;
            try {
                out = new FileOutputStream(tmp);
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
                if (out != null) {
                    out.close();
                }
            }
            if (!tmp.renameTo(file)) {
                tmp.delete();
                return null;
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            // On an I/O error the temporary file is deleted; the outer finally disconnects the
            // connection whenever one was opened.
            tmp.delete();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
