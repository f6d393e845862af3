/*
 * A lazily created singleton subclass of the image loader. Its init points the disk cache at an
 * unbounded folder under the app cache directory. The static displayImage overloads all route
 * through that single instance, so init must run before any display.
 */
package com.nd.module_im.im.widget;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import android.widget.ImageView;

import java.util.Map;

import java.io.File;

/**
 * 聊天图片的图片加载器，磁盘缓存与通用加载器分开
 */
public class ChatImageLoader extends ImageLoader {
    /**
     * Marked volatile so the double-checked locking in getInstance sees a fully built instance
     * from any thread.
     */
    private static volatile ChatImageLoader sInstance;

    public static ChatImageLoader getInstance() {
        if (sInstance == null) {
            synchronized (ChatImageLoader.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from creating two loaders.
                if (sInstance == null) {
                    sInstance = new ChatImageLoader();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context) {
        // Once a configuration is set, repeated calls do nothing, so the cache folder from the
        // first context wins.
        if (!isInited()) {
            init(new ImageLoaderConfiguration.Builder(context)
                    .diskCache(new UnlimitedDiskCache(new File(context.getCacheDir(), "im_chat_images")))
                    .build());
        }
    }

    /** 按地址显示图片（key 为缓存键，与地址相同） */
    public void displayImage(String uri, String key, ImageView view, DisplayImageOptions options,
                             com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener) {
        // Wraps the view in an ImageViewAware, the target type that the base loader's display
        // method accepts here.
        displayImage(uri, new ImageViewAware(view), options, listener);
    }

    public void displayImage(String uri, String key, ImageView view, DisplayImageOptions options) {
        displayImage(uri, key, view, options, null);
    }

    public static void displayImage(ImageView view, String uri, DisplayImageOptions options) {
        // Delegates to the singleton's base display method, so every static call shares the one
        // cache configured by init.
        getInstance().displayImage(uri, view, options);
    }

    public static void displayImage(ImageView view, String uri, DisplayImageOptions options,
                                    ImageLoadingListener listener, Map<String, String> headers) {
        getInstance().displayImage(uri, view, options, listener);
    }
}
