/*
 * Resolves the URI to show for picture and video messages. Each method prefers an existing local
 * file, wrapped as a file URI with Universal Image Loader's scheme helper. Otherwise it builds a
 * network URL with IMStringUtils.getFullImageUrl at a given size. The PictureKeyMessage variants
 * switch to the thumbnail fields when the name marks a video, while the IPictureFile variants
 * always use path and url. GIF thumbnails fetched over the network get GIF_SUFFIX appended to
 * request a jpg.
 */
package com.nd.module_im.im.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.module_im.IMConst;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;
import nd.sdp.android.im.sdk.im.file.IPictureFile;

public final class PictureKeyMessageUtil {

    /**
     * Despite the name, this asks the server for a jpg rendering, and it is appended only to
     * network thumbnail URLs of GIFs.
     */
    public static final String GIF_SUFFIX = "&ext=jpg";

    private PictureKeyMessageUtil() {
    }

    /**
     * @return 如果原图路径有效则为本地路径（用Scheme.File.wrap()包裹）,否则为网络路径
     */
    @NonNull
    public static String getBigPath(@NonNull PictureKeyMessage pictureKeyMessage) {
        String baseUrl;
        String smallUrl;
        // For videos, the local thumbnail path and remote thumb replace the picture's path and
        // url, because the video itself is not an image to show.
        boolean videoFile = PictureKeyTableOperator.isVideo(pictureKeyMessage.getName());
        if (videoFile) {
            baseUrl = pictureKeyMessage.getThumbPath();
        } else {
            baseUrl = pictureKeyMessage.getPath();
        }
        if (videoFile) {
            smallUrl = pictureKeyMessage.getThumb();
        } else {
            smallUrl = pictureKeyMessage.getUrl();
        }
        // The local file wins only if the path is non-empty and the file exists at call time; a
        // stale path falls through to the network URL.
        if (!TextUtils.isEmpty(baseUrl)) {
            File file = new File(baseUrl);
            if (file.exists()) {
                return ImageDownloader.Scheme.FILE.wrap(baseUrl);
            }
        }
        // For example, an image without a local file gives getFullImageUrl(url, DEFAULT_BIG_SIZE),
        // while a video gives getFullImageUrl(thumb, 0).
        return IMStringUtils.getFullImageUrl(smallUrl, videoFile ? 0 : IMConst.DEFAULT_BIG_SIZE);
    }

    /**
     * 原图。如果本地有文件，返回本地路径；否则返回图片网络地址
     */
    public static String getOriginalPath(@NonNull PictureKeyMessage pictureKeyMessage) {
        String futherUrl;
        String baseUrl = pictureKeyMessage.getPath();
        if (!TextUtils.isEmpty(baseUrl)) {
            File file = new File(baseUrl);
            if (file.exists()) {
                futherUrl = ImageDownloader.Scheme.FILE.wrap(baseUrl);
            } else {
                futherUrl = IMStringUtils.getFullImageUrl(pictureKeyMessage.getUrl(), 0);
            }
        } else {
            futherUrl = IMStringUtils.getFullImageUrl(pictureKeyMessage.getUrl(), 0);
        }
        // A null URL from getFullImageUrl is turned into an empty string here.
        return futherUrl == null ? "" : futherUrl;
    }

    /**
     * @return 返回缩略图路径，如果原图路径有效则为本地路径（用Scheme.File.wrap()包裹）,否则为网络路径
     */
    @NonNull
    public static String getThumbPath(@NonNull PictureKeyMessage pictureKeyMessage) {
        String baseUrl;
        String smallUrl;
        boolean videoFile = PictureKeyTableOperator.isVideo(pictureKeyMessage.getName());
        if (videoFile) {
            baseUrl = pictureKeyMessage.getThumbPath();
        } else {
            baseUrl = pictureKeyMessage.getPath();
        }
        if (!TextUtils.isEmpty(baseUrl)) {
            File file = new File(baseUrl);
            if (file.exists()) {
                return ImageDownloader.Scheme.FILE.wrap(baseUrl);
            }
        }
        // Unlike getBigPath, the remote side always uses getThumb, for images as well as videos.
        smallUrl = pictureKeyMessage.getThumb();
        String fullImageUrl = IMStringUtils.getFullImageUrl(smallUrl, IMConst.DEFAULT_THUMB_SIZE);
        // The suffix is skipped for empty results and for URLs starting with "asset". For example,
        // a GIF whose URL comes back as "u" ends as "u&ext=jpg".
        if (!TextUtils.isEmpty(fullImageUrl)
                && PictureKeyTableOperator.isGif(pictureKeyMessage.getName())
                && !fullImageUrl.startsWith("asset")) {// GIF图的缩略图取jpg格式
            fullImageUrl = fullImageUrl + GIF_SUFFIX;
        }
        return fullImageUrl;
    }

    /**
     * @return 返回缩略图路径，如果原图路径有效则为本地路径（用Scheme.File.wrap()包裹）,否则为网络路径
     */
    @NonNull
    public static String getPicThumbPath(@NonNull IPictureFile pictureKeyMessage)
    {
        // Same steps as getThumbPath, but with no video branch: the local path and remote url are
        // always used.
        String baseUrl = pictureKeyMessage.getPath();
        if (!TextUtils.isEmpty(baseUrl))
        {
            File file = new File(baseUrl);
            if (file.exists())
            {
                return ImageDownloader.Scheme.FILE.wrap(baseUrl);
            }
        }
        String smallUrl = pictureKeyMessage.getUrl();
        String fullImageUrl = IMStringUtils.getFullImageUrl(smallUrl, IMConst.DEFAULT_THUMB_SIZE);
        if (!TextUtils.isEmpty(fullImageUrl)
            && PictureKeyTableOperator.isGif(pictureKeyMessage.getName())
            && !fullImageUrl.startsWith("asset"))
        {// GIF图的缩略图取jpg格式
            fullImageUrl = fullImageUrl + GIF_SUFFIX;
        }
        return fullImageUrl;
    }

    /**
     * 原图。如果本地有文件，返回本地路径；否则返回图片网络地址
     */
    @NonNull
    public static String getPicOriginalPath(@NonNull IPictureFile pictureKeyMessage) {
        String futherUrl;
        String baseUrl = pictureKeyMessage.getPath();
        if (!TextUtils.isEmpty(baseUrl)) {
            File file = new File(baseUrl);
            if (file.exists()) {
                futherUrl = ImageDownloader.Scheme.FILE.wrap(baseUrl);
            } else {
                futherUrl = IMStringUtils.getFullImageUrl(pictureKeyMessage.getUrl(), 0);
            }
        } else {
            futherUrl = IMStringUtils.getFullImageUrl(pictureKeyMessage.getUrl(), 0);
        }
        // Same lookup as getOriginalPath, but the result of getFullImageUrl is returned without
        // the empty-string substitution.
        return futherUrl;
    }

    /**
     * @return 如果原图路径有效则为本地路径（用Scheme.File.wrap()包裹）,否则为网络路径
     */
    @NonNull
    public static String getPicBigPath(@NonNull IPictureFile pictureKeyMessage)
    {
        String baseUrl;
        String smallUrl;
        baseUrl = pictureKeyMessage.getPath();
        smallUrl = pictureKeyMessage.getUrl();
        if (!TextUtils.isEmpty(baseUrl))
        {
            File file = new File(baseUrl);
            if (file.exists())
            {
                return ImageDownloader.Scheme.FILE.wrap(baseUrl);
            }
        }
        // Same as getBigPath's image case: the local file if present, otherwise url at
        // DEFAULT_BIG_SIZE.
        return IMStringUtils.getFullImageUrl(smallUrl, IMConst.DEFAULT_BIG_SIZE);
    }
}
