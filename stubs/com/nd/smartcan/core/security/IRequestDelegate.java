// Stand-in for the smartcan SDK's IRequestDelegate: the request that a sign-in header is made for.
package com.nd.smartcan.core.security;

public interface IRequestDelegate {
    String getMethod();

    String getUrl();
}
