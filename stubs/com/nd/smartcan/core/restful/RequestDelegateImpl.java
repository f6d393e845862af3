// Stand-in for the smartcan SDK's RequestDelegateImpl: a ClientResource and its method as the
// request that UCManager makes the authorisation header for.
package com.nd.smartcan.core.restful;

import com.nd.smartcan.core.security.IRequestDelegate;

public class RequestDelegateImpl implements IRequestDelegate {
    private static final String[] METHODS = {"GET", "POST", "PUT", "PATCH", "DELETE"};

    private final ClientResource cr;
    private final int method;

    /** method: 0 GET, 1 POST, 2 PUT, 3 PATCH, 4 DELETE. */
    public RequestDelegateImpl(ClientResource cr, int method) {
        this.cr = cr;
        this.method = method;
    }

    @Override
    public String getMethod() { return METHODS[method]; }

    @Override
    public String getUrl() { return cr.getUri(); }
}
