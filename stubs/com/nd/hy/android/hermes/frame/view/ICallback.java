// Stand-in for the e-learning page framework (com.nd.hy.android.hermes.frame), not served.
package com.nd.hy.android.hermes.frame.view;

public interface ICallback<T> {
    void callback(T t);
}
