// Stand-in for the skin library (com.nd.android.skin), not served: the default skin only.
package com.nd.android.skin.loader;

import android.content.Context;
import android.content.ContextWrapper;

import com.nd.smartcan.frame.util.AppContextUtils;

/** With the default skin, the skin context is the application itself. */
public final class SkinManager {

    private static final SkinManager INSTANCE = new SkinManager();

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    public SkinContext getSystemSkinContext() {
        return new SkinContext(AppContextUtils.getContext());
    }

    /** The context whose resources make up the skin. */
    public static class SkinContext extends ContextWrapper {

        SkinContext(Context base) {
            super(base);
        }

        public int getDimensionPixelSize(int resId) {
            return getResources().getDimensionPixelSize(resId);
        }
    }
}
