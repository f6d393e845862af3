package com.nd.smartcan.appfactory.businessInterface;

/**
 * 容纳其他页面的容器页(如主页的Tab容器); 被容纳的页面通过getParent()判断
 */
public interface IContainInterface {
}
