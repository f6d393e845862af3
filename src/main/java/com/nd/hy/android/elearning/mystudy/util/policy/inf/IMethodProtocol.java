/*
 * Pairs a call that takes any number of string parameters with a string returned by getCmpUri.
 */
package com.nd.hy.android.elearning.mystudy.util.policy.inf;

/**
 * 跳转方法协议
 */
public interface IMethodProtocol {
    void doAPICall(String... params);

    String getCmpUri();
}
