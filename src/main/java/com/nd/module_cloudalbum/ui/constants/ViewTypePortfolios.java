/*
 * Plain two-value enum whose declaration order makes WaterFall ordinal 0 and Thumbnail ordinal 1.
 */
package com.nd.module_cloudalbum.ui.constants;

/**
 * 照片列表的显示方式：瀑布流或缩略图
 */
public enum ViewTypePortfolios {
    WaterFall,
    Thumbnail
}
