// Stand-in for the personal-page SDK's PageManager: keeps the page server URL the component gives.
package com.nd.android.pagesdk;

import android.content.Context;

public final class PageManager {
    private static final PageManager INSTANCE = new PageManager();
    private String url;

    public static PageManager getInstance() {
        return INSTANCE;
    }

    public void iniConfig(Context context, String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
