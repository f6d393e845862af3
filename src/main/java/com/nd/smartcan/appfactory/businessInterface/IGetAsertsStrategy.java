/*
 * Supplies the directory from which the local assets configuration is read.
 */
package com.nd.smartcan.appfactory.businessInterface;

/**
 * 读取assets配置的策略: 配置所在的目录
 */
public interface IGetAsertsStrategy {

    String getLocalConfig();
}
