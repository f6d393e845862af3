/*
 * Loads an image into a view through the chat image loader. IMStringUtils.getFullImageUrl first
 * turns the given address and size into the full URL, and the shared chat display options are
 * applied.
 */
package com.nd.module_im.im.util;

import android.widget.ImageView;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.im.widget.ChatImageLoader;

/**
 * 公众号消息的工具
 */
public final class PspUtils {
    /** 显示公众号文章的图片（地址或内容服务上的文件） */
    public static void setImage(String url, ImageView view, int size) {
        ChatImageLoader.displayImage(view, IMStringUtils.getFullImageUrl(url, size), IMGlobalVariable.chatDisplayOptions);
    }
}
