// Stand-in for the skin library (com.nd.android.skin), not served: the default skin only.
package com.nd.android.skin;

import android.app.Activity;
import android.view.View;

/**
 * Views whose attribute follows the current skin. Only the default skin exists here, and the
 * caller has already set the view's default resource, so there is nothing to re-apply.
 */
public class Skin {

    public void addSkinChangeableView(Activity activity, View view, String attrName, int resId) {
    }
}
