package com.nd.module_cloudalbum.ui.Fragment.group;

import com.nd.module_cloudalbum.ui.Fragment.CloudalbumTimeLineFragment;

/**
 * 群相册的时间线
 */
public class CloudalbumGroupTimeLineFragment extends CloudalbumTimeLineFragment {
}
