// Stand-in for the e-learning page framework (com.nd.hy.android.hermes.frame), not served.
package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/** The page delegate of a fragment; its arguments are the fragment's arguments. */
public class FragmentRxPageDelegate extends RxPageDelegate {

    public FragmentRxPageDelegate(Object hoster, ICallback<Bundle> savedInstanceCallback) {
        super(hoster, savedInstanceCallback);
    }

    @Override
    protected Bundle getArguments() {
        return ((Fragment) mHoster).getArguments();
    }
}
