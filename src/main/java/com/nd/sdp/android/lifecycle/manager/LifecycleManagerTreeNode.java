/*
 * Tree node of lifecycle managers that hands out the managers below it.
 */
package com.nd.sdp.android.lifecycle.manager;

import java.util.Set;

/**
 * @description:生命周期管理器树节点，提供其下的子管理器
 */
public interface LifecycleManagerTreeNode {

    Set<LifecycleManager> getDescendants();
}
