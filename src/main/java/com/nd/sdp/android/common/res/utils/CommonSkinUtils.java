package com.nd.sdp.android.common.res.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;

import com.nd.android.skin.loader.SkinManager;

/**
 * Resources of the current skin (the default skin: the app's own resources).
 */
public final class CommonSkinUtils {

    private CommonSkinUtils() {
    }

    public static int getColor(Context context, @ColorRes int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static Drawable getDrawable(Context context, @DrawableRes int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    /**
     * The drawable with this resource name, or null when the skin has none (or no name is given).
     */
    public static Drawable getDrawable(String resName) {
        if (resName == null) {
            return null;
        }
        Context context = SkinManager.getInstance().getSystemSkinContext();
        int id = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }
}
