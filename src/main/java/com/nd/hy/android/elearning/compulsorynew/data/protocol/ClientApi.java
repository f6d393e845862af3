package com.nd.hy.android.elearning.compulsorynew.data.protocol;

/**
 * 强制学习 v1 接口 (forced-study gateway); no call of the module goes through it yet.
 */
public interface ClientApi {
}
