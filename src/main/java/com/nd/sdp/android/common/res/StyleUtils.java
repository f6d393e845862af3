package com.nd.sdp.android.common.res;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.StyleRes;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

/**
 * Theme helpers for views that are inflated with a module theme over the host's context.
 */
public final class StyleUtils {

    private StyleUtils() {
    }

    /**
     * Unwraps theme wrappers down to the activity below them, or null when there is none.
     */
    public static Activity contextThemeWrapperToActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * An inflater whose views take the given theme over the context's own.
     */
    public static LayoutInflater getThemeInflater(Context context, @StyleRes int theme) {
        return LayoutInflater.from(new ContextThemeWrapper(context, theme));
    }
}
