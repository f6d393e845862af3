package com.nd.module_im;

/**
 * IM模块常量
 */
public final class IMConst {
    /** 大图的尺寸 */
    public static final int DEFAULT_BIG_SIZE = 640;
    /** 缩略图的尺寸 */
    public static final int DEFAULT_THUMB_SIZE = 160;
}
