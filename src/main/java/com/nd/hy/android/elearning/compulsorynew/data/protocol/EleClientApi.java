package com.nd.hy.android.elearning.compulsorynew.data.protocol;

/**
 * e-learning gateway interface (PLATFORM's Ele URL); no call of the module goes through it yet.
 */
public interface EleClientApi {
}
