/*
 * Lists the states a package can show, each with an int that getValue returns and fromInt maps
 * back to the constant.
 */
package com.nd.module_emotionmall.sdk.enunn;

public enum PackageStatus {
    StatusBuy(0),//收费
    StatusUnDownload(1),//未下载
    StatusDownloading(2),//下载中
    StatusDownloaded(3),//已下载
    ;

    private int pValue;
    PackageStatus(int value) {
        this.pValue = value;
    }
    public int getValue() {
        return pValue;
    }
    public void setValue(int type) {
        this.pValue = type;
    }

    //根据Int返回相应的item类型
    public static PackageStatus fromInt(int value) {
        // Any number outside 0 to 3, such as 7 or -1, maps to StatusUnDownload, the same default
        // Package uses.
        switch (value) {
            case 0:
                return PackageStatus.StatusBuy;
            case 1:
                return PackageStatus.StatusUnDownload;
            case 2:
                return PackageStatus.StatusDownloading;
            case 3:
                return PackageStatus.StatusDownloaded;
            default:
                return PackageStatus.StatusUnDownload;
        }
    }
}
