// Stand-in for the skin library (com.nd.android.skin), not served: the default skin only.
package com.nd.android.skin;

/** Marks a page that takes part in skin changes. */
public interface ISkinDelegate {
}
