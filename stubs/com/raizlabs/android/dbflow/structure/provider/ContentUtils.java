// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): ContentUtils: builds provider URIs
package com.raizlabs.android.dbflow.structure.provider;

import android.net.Uri;

public class ContentUtils {

    public static final String BASE_CONTENT_URI = "content://";

    public static Uri buildUri(String baseContentUri, String authority, String... paths) {
        Uri.Builder builder = Uri.parse(baseContentUri + authority).buildUpon();
        for (String path : paths) {
            builder.appendPath(path);
        }
        return builder.build();
    }

}
