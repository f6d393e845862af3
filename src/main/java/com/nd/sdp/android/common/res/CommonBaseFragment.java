package com.nd.sdp.android.common.res;

import android.support.v4.app.Fragment;

/**
 * Base fragment of the pages hosted by a CommonBaseCompatActivity, which already sets the theme
 * and the font style.
 */
public class CommonBaseFragment extends Fragment {
}
