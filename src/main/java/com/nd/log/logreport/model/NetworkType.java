/*
 * The three connection states that NetworkUtil reports.
 */
package com.nd.log.logreport.model;

/**
 * 当前网络类型
 */
public enum NetworkType {
    TypeNone, TypeWifi, TypeMobile
}
