package com.nd.module_im.im.widget;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

/**
 * 聊天图片的图片加载器，磁盘缓存与通用加载器分开
 */
public class ChatImageLoader extends ImageLoader {
    private static volatile ChatImageLoader sInstance;

    public static ChatImageLoader getInstance() {
        if (sInstance == null) {
            synchronized (ChatImageLoader.class) {
                if (sInstance == null) {
                    sInstance = new ChatImageLoader();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context) {
        if (!isInited()) {
            init(new ImageLoaderConfiguration.Builder(context)
                    .diskCache(new UnlimitedDiskCache(new File(context.getCacheDir(), "im_chat_images")))
                    .build());
        }
    }
}
