/*
 * Tree node with no descendants, returning an immutable empty set on every call.
 */
package com.nd.sdp.android.lifecycle.manager;

import java.util.Collections;
import java.util.Set;

final class EmptyTreeNode implements LifecycleManagerTreeNode{
    @Override
    public Set<LifecycleManager> getDescendants() {
        return Collections.emptySet();
    }
}
