package com.nd.hy.android.elearning.compulsorynew.initial;

/**
 * The two base URLs of an environment: the forced-study gateway and the e-learning gateway.
 */
public interface IPlatform {
    String getBaseUrl();

    String getEleBaseUrl();
}
