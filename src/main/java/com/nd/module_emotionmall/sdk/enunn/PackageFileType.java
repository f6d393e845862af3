/*
 * Names the kinds of package file, each with the string getValue returns.
 */
package com.nd.module_emotionmall.sdk.enunn;

public enum PackageFileType {
    ZIP("zip"),
    BANNER("banner"),
    COVER("cover"),//表情包封面
    ;

    private String value;
    PackageFileType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
