/*
 * Displays images through the Universal Image Loader singleton using preset DisplayImageOptions,
 * and saves or evicts cached downloads. Each display method picks a preset or caller-supplied
 * options. Where an ImgLoadingLintener is given, it forwards every loader and progress callback to
 * it, skipping them when the listener is null. savePhoto relies on the disk cache these presets
 * fill: it copies the cached file for a URL into the public Pictures directory and asks the media
 * scanner to index it. clearImageloaderCach removes a URL from both caches, after which savePhoto
 * fails for that URL until it is loaded again.
 */
package com.nd.module_cloudalbum.ui.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.sdp.im.common.lib.Utils;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.ui.widget.CircleProcessor;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

// 加载图片工具类
public class ImageUtils {
    /**
     * Extensions appended to the saved file name. .gif is used only when the cached file is
     * detected as a GIF; every other cached file gets .jpg.
     */
    private static final String EXT_JPG = ".jpg";
    private static final String EXT_GIF = ".gif";

    /**
     * Default preset. It shows a placeholder while loading and a failure drawable for an empty URI
     * or errors, and caches in memory and on disk. RGB_565 decoding uses 2 bytes per pixel instead
     * of ARGB_8888's 4, halving bitmap memory at the cost of alpha and colour depth. EXACTLY
     * scales the decoded image down to the target view size.
     */
    public static final DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.cloudalbum_home_icon_default)             // 设置图片在加载前显示的图片
            .showImageForEmptyUri(R.drawable.cloudalbum_home_icon_default_failure)     // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.cloudalbum_home_icon_default_failure)          // 设置图片加载或解码过程中发生错误显示的图片
            .cacheOnDisk(true)                      // 设置下载的图片是否缓存在SD卡中
            .cacheInMemory(true)                    // 设置下载的图片是否缓存在内存中
            .bitmapConfig(Bitmap.Config.RGB_565)    // 质量
            .imageScaleType(ImageScaleType.EXACTLY) // 缩放比例
            .build();

    /**
     * Same as mOptions but with no bitmapConfig, so the loader's default ARGB_8888 applies. Used
     * by display8888dImage.
     */
    public static final DisplayImageOptions mOptions8888 = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.cloudalbum_home_icon_default)             // 设置图片在加载前显示的图片
            .showImageForEmptyUri(R.drawable.cloudalbum_home_icon_default_failure)     // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.cloudalbum_home_icon_default_failure)          // 设置图片加载或解码过程中发生错误显示的图片
            .cacheOnDisk(true)                      // 设置下载的图片是否缓存在SD卡中
            .cacheInMemory(true)                    // 设置下载的图片是否缓存在内存中
            .imageScaleType(ImageScaleType.EXACTLY) // 缩放比例
            .build();

    /**
     * Sets no stub, empty-URI or failure drawable, and keeps the library's default bitmap config,
     * unlike the presets around it.
     */
    public static final DisplayImageOptions mOptionsForPortrait = new DisplayImageOptions.Builder()
            .showImageOnLoading(null)             // 设置图片在加载前显示的图片
            .cacheOnDisk(true)                      // 设置下载的图片是否缓存在SD卡中
            .cacheInMemory(true)                    // 设置下载的图片是否缓存在内存中
            .imageScaleType(ImageScaleType.EXACTLY) // 缩放比例
            .build();

    /**
     * Like mOptions but with no loading placeholder. Its empty-URI image is the normal default
     * icon rather than the failure icon.
     */
    public final static DisplayImageOptions mNoBgOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(null)             // 设置图片在加载前显示的图片
            .showImageForEmptyUri(R.drawable.cloudalbum_home_icon_default)     // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.cloudalbum_home_icon_default_failure)          // 设置图片加载或解码过程中发生错误显示的图片
            .cacheOnDisk(true)                      // 设置下载的图片是否缓存在SD卡中
            .cacheInMemory(true)                    // 设置下载的图片是否缓存在内存中
            .bitmapConfig(Bitmap.Config.RGB_565)    // 质量
            .imageScaleType(ImageScaleType.EXACTLY) // 缩放比例
            .build();

    /**
     * Private and used only by displayCircleImage. CircleProcessor is set as a pre-processor,
     * which the loader runs before storing the bitmap in the memory cache.
     */
    private static final DisplayImageOptions mCircleDisplayOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.contentservice_ic_circle_default)
            .showImageForEmptyUri(R.drawable.contentservice_ic_circle_default)
            .showImageOnFail(R.drawable.contentservice_ic_circle_default)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .preProcessor(new CircleProcessor()).build();

    /**
     * Banner preset with its own loading and failure drawables. Caching, RGB_565 and scaling are
     * the same as mOptions.
     */
    public static final DisplayImageOptions mBannerCoverOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.cloudalbum_image_loading)             // 设置图片在加载前显示的图片
            .showImageForEmptyUri(R.drawable.cloudalbum_image_failed)     // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.cloudalbum_image_failed)          // 设置图片加载或解码过程中发生错误显示的图片
            .cacheOnDisk(true)                      // 设置下载的图片是否缓存在SD卡中
            .cacheInMemory(true)                    // 设置下载的图片是否缓存在内存中
            .bitmapConfig(Bitmap.Config.RGB_565)    // 质量
            .imageScaleType(ImageScaleType.EXACTLY) // 缩放比例
            .build();

    public static void displayBannerCover(ImageView img, String imageUrl) {
        ImageLoader.getInstance().displayImage(imageUrl, img, mBannerCoverOptions, null);
    }

    /**
     * 保存照片时使用
     */
    public static void savePhoto(Context context, final String url, String title) {
        // The file comes from the image loader's disk cache, which is keyed by the download URL,
        // so only http and https URLs are accepted. A local path or an empty URL shows the failure
        // toast.
        if (TextUtils.isEmpty(url) || (!url.startsWith("http://") && !url.startsWith("https://"))) {
            ToastUtils.display(context, R.string.cloudalbum_save_image_failed);
            return;
        }

        // The image must already have been downloaded with disk caching on, as the presets in this
        // class set. Nothing is fetched here, so an uncached URL fails.
        File file = DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache());
        if (file == null || !file.exists()) {
            ToastUtils.display(context, R.string.cloudalbum_save_image_failed);
            return;
        }

        // copy the cached image into the public pictures directory
        String filename = "";
        File targetFile = null;
        File sourceFile = file;
        File f = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String ext = EXT_JPG;
        if (Utils.isGifFile(sourceFile.getAbsolutePath())) {
            ext = EXT_GIF;
        }
        // The title becomes the base name: title "beach" with a GIF cache file gives
        // Pictures/beach.gif. With no title, the cache file's own name is used, plus the chosen
        // extension.
        if (!TextUtils.isEmpty(title)) {
            filename = title;
        } else {
            filename = file.getName();
        }
        targetFile = new File(f, filename + ext);
        // A title containing segments such as "../" can resolve outside Pictures. Such targets are
        // refused with the failure toast before anything is written.
        if (!isInsideDirectory(f, targetFile)) {
            ToastUtils.display(context, R.string.cloudalbum_save_image_failed);
            return;
        }
        Utils.copyfile(sourceFile, targetFile, true);
        // The media-scanner broadcast makes the copied file visible to gallery apps.
        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        Uri contentUri = Uri.fromFile(targetFile);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
        ToastUtils.display(context, R.string.cloudalbum_save_complete);
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The appended separator
     * stops a sibling directory with the same prefix from passing: with dir /sdcard/Pictures,
     * /sdcard/Pictures2/a.jpg does not start with "/sdcard/Pictures/". Any IOException counts as
     * outside.
     */
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    public static void displayImage(ImageView img, String imageUrl) {
        ImageLoader.getInstance().displayImage(imageUrl, img, mOptions, null);
    }

    public static void display8888dImage(ImageView img, String imageUrl) {
        ImageLoader.getInstance().displayImage(imageUrl, img, mOptions8888, null);
    }

    public static void displayImage(ImageView img, String thumbUrl, String imageUrl) {
        ImageLoader.getInstance().displayImage(imageUrl, img, mOptions, null);
    }

    public static void displayCircleImage(ImageView img, String imageUrl) {
        ImageLoader.getInstance().displayImage(imageUrl, img, mCircleDisplayOptions);
    }

    /**
     * Uses mOptions. A null listener is allowed, because every callback checks for it. The
     * progress listener's int counts are widened to long for ImgLoadingLintener.onProgressUpdate.
     */
    public static void displayImage(ImageView img, String imageUrl, final ImgLoadingLintener imgLoadingLintener) {
        ImageLoader.getInstance().displayImage(imageUrl, img, mOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (imgLoadingLintener != null) {
                    imgLoadingLintener.onLoadingStarted(imageUri, view);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (imgLoadingLintener != null) {
                    imgLoadingLintener.onLoadingFailed(imageUri, view, failReason);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (imgLoadingLintener != null) {
                    imgLoadingLintener.onLoadingComplete(imageUri, view, loadedImage);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (imgLoadingLintener != null) {
                    imgLoadingLintener.onLoadingCancelled(imageUri, view);
                }
            }

            @Override
            public void onLoadingProgress(long current, long total) {
                if (imgLoadingLintener != null) {
                    imgLoadingLintener.onLoadingProgress(current, total);
                }
            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                if (imgLoadingLintener != null) {
                    imgLoadingLintener.onProgressUpdate(imageUri, view, current, total);
                }
            }
        });
    }


    /**
     * Same forwarding as the three-argument overload, but the caller chooses the options.
     */
    public static void displayImage(ImageView img, String imageUrl, DisplayImageOptions options, final ImgLoadingLintener imgLoadingLintener) {
        ImageLoader.getInstance().displayImage(imageUrl, img, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (imgLoadingLintener != null) {
                    imgLoadingLintener.onLoadingStarted(imageUri, view);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (imgLoadingLintener != null) {
                    imgLoadingLintener.onLoadingFailed(imageUri, view, failReason);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (imgLoadingLintener != null) {
                    imgLoadingLintener.onLoadingComplete(imageUri, view, loadedImage);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (imgLoadingLintener != null) {
                    imgLoadingLintener.onLoadingCancelled(imageUri, view);
                }
            }

            @Override
            public void onLoadingProgress(long current, long total) {
                if (imgLoadingLintener != null) {
                    imgLoadingLintener.onLoadingProgress(current, total);
                }
            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                if (imgLoadingLintener != null) {
                    imgLoadingLintener.onProgressUpdate(imageUri, view, current, total);
                }
            }
        });
    }

    /**
     * Its body matches the four-argument displayImage exactly.
     */
    public static void displayForPortraitImage(ImageView img, String imageUrl, DisplayImageOptions options, final ImgLoadingLintener imgLoadingLintener) {
        ImageLoader.getInstance().displayImage(imageUrl, img, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (imgLoadingLintener != null) {
                    imgLoadingLintener.onLoadingStarted(imageUri, view);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (imgLoadingLintener != null) {
                    imgLoadingLintener.onLoadingFailed(imageUri, view, failReason);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (imgLoadingLintener != null) {
                    imgLoadingLintener.onLoadingComplete(imageUri, view, loadedImage);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (imgLoadingLintener != null) {
                    imgLoadingLintener.onLoadingCancelled(imageUri, view);
                }
            }

            @Override
            public void onLoadingProgress(long current, long total) {
                if (imgLoadingLintener != null) {
                    imgLoadingLintener.onLoadingProgress(current, total);
                }
            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                if (imgLoadingLintener != null) {
                    imgLoadingLintener.onProgressUpdate(imageUri, view, current, total);
                }
            }
        });
    }


    /**
     * Goes through the shared Utils.displayImage rather than ImageLoader directly, with mOptions
     * and the same null-checked forwarding.
     */
    public static void displayGifImage(ImageView imageView, String photourl, final ImgLoadingLintener imgLoadingLintener) {
        Utils.displayImage(imageView, photourl, mOptions, new com.nostra13.universalimageloader.core.assist.ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (imgLoadingLintener != null) {
                    imgLoadingLintener.onLoadingStarted(imageUri, view);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (imgLoadingLintener != null) {
                    imgLoadingLintener.onLoadingFailed(imageUri, view, failReason);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (imgLoadingLintener != null) {
                    imgLoadingLintener.onLoadingComplete(imageUri, view, loadedImage);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (imgLoadingLintener != null) {
                    imgLoadingLintener.onLoadingCancelled(imageUri, view);
                }
            }

            @Override
            public void onLoadingProgress(long current, long total) {
                if (imgLoadingLintener != null) {
                    imgLoadingLintener.onLoadingProgress(current, total);
                }
            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                if (imgLoadingLintener != null) {
                    imgLoadingLintener.onProgressUpdate(imageUri, view, current, total);
                }
            }
        });
    }


    /**
     * Implementers must provide all six methods. onLoadingProgress arrives through the loading
     * listener, while onProgressUpdate arrives through the separate progress listener with its int
     * counts widened to long.
     */
    public interface ImgLoadingLintener {
        public abstract void onLoadingStarted(String imageUri, View view);

        public abstract void onLoadingFailed(String imageUri, View view, FailReason failReason);

        public abstract void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

        public abstract void onLoadingCancelled(String imageUri, View view);

        public abstract void onLoadingProgress(long current, long total);

        public abstract void onProgressUpdate(String imageUri, View view, long current, long total);
    }

    /**
     * The argument is opened as a local file path, not a URL. Returns null when the file doesn't
     * exist, and BitmapFactory also returns null when the bytes can't be decoded. The whole image
     * is decoded at full size with no sampling. The stream is closed in finally, and errors on
     * close are ignored.
     */
    public static Bitmap getLoacalBitmap(String url) {
        try {
            FileInputStream fis = new FileInputStream(url);
            try {
                return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片
            } finally {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 清除缓存
     */
    public static void clearImageloaderCach(String url) {
        // A null or empty URL is ignored. MemoryCacheUtils.removeFromCache drops every cached size
        // of that URL, because memory cache keys combine the URL with the target size.
        if (TextUtils.isEmpty(url)) return;
        DiskCacheUtils.removeFromCache(url, ImageLoader.getInstance().getDiskCache());
        MemoryCacheUtils.removeFromCache(url, ImageLoader.getInstance().getMemoryCache());
    }
}
