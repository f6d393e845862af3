/* Stand-in for the skin SDK: only the default skin exists; it keeps the views registered as skin-changeable. */
package com.nd.android.skin;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class Skin {

    private final List<Object[]> mChangeableViews = new ArrayList<Object[]>();

    public void addSkinChangeableView(Activity activity, View view, String attrName, int resId) {
        mChangeableViews.add(new Object[]{activity, view, attrName, resId});
    }
}
