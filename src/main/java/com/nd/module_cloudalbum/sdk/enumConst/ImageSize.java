/*
 * Enumerates the two image sizes, each carrying the lowercase text value that getTypeString
 * returns.
 */
package com.nd.module_cloudalbum.sdk.enumConst;

/**
 * 头像尺寸：small 为头像小图，origin 为原图
 */
public enum ImageSize {
    SMALL("small"),
    ORIGIN("origin");

    private final String mTypeString;

    ImageSize(String typeString) {
        mTypeString = typeString;
    }

    public String getTypeString() {
        return mTypeString;
    }
}
