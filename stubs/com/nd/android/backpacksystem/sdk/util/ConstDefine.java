// Stand-in for the backpack SDK's ConstDefine: the item type of flowers in the backpack.
package com.nd.android.backpacksystem.sdk.util;

import android.content.Context;

public final class ConstDefine {
    public static final int FLOWER_ITEM_TYPE = 1;

    private ConstDefine() {
    }

    public static int getFlowerItemType(Context context) {
        return FLOWER_ITEM_TYPE;
    }
}
