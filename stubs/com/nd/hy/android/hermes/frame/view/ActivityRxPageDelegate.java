// Stand-in for the e-learning page framework (com.nd.hy.android.hermes.frame), not served.
package com.nd.hy.android.hermes.frame.view;

import android.app.Activity;
import android.os.Bundle;

/** The page delegate of an activity; its arguments are the intent's extras. */
public class ActivityRxPageDelegate extends RxPageDelegate {

    public ActivityRxPageDelegate(Object hoster, ICallback<Bundle> savedInstanceCallback) {
        super(hoster, savedInstanceCallback);
    }

    @Override
    protected Bundle getArguments() {
        return ((Activity) mHoster).getIntent().getExtras();
    }
}
