/*
 * An immutable, generic row of the catalog list. The item type selects the layout and view holder,
 * the data is the row's payload typed by T, and the level is stored exactly as given.
 */
package com.nd.hy.android.platform.course.core.views.common;

/**
 * 目录列表的一行：类型、数据（PlatformCatalog 或 PlatformResource）与层级
 */
public class CatalogListItem<T> {

    private final ItemType mItemType;
    private final T mData;
    private final int mLevel;

    public CatalogListItem(ItemType itemType, T data, int level) {
        mItemType = itemType;
        mData = data;
        mLevel = level;
    }

    public ItemType getItemType() {
        return mItemType;
    }

    public T getData() {
        return mData;
    }

    public int getLevel() {
        return mLevel;
    }
}
