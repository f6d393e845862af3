// Stand-in for the skin library (com.nd.android.skin), not served: the default skin only.
package com.nd.android.skin.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/** An activity that applies its theme styles before it is created. */
public class BaseAppCompatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyThemeStyle();
        super.onCreate(savedInstanceState);
    }

    /** The default skin adds no style; subclasses add their own. */
    protected void applyThemeStyle() {
    }
}
