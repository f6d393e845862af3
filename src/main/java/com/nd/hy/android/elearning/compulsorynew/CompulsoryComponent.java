package com.nd.hy.android.elearning.compulsorynew;

import com.nd.smartcan.appfactory.component.ComponentBase;

/**
 * The component that forced study runs in (the e-learning hub, whose channel it is); its
 * service host is the forced-study gateway.
 */
public class CompulsoryComponent {
    public static ComponentBase sComponent;
}
