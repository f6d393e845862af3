// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): short name of ContentUtils
package com.raizlabs.android.dbflow.structure.b;

import android.net.Uri;

import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

public class b_2 extends ContentUtils {

    public static Uri a(String baseContentUri, String authority, String... paths) {
        return buildUri(baseContentUri, authority, paths);
    }
}
