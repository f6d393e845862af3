// Stand-in for the NDR item parser's configuration (com.nd.ele.ndr.parse, not served): keeps the base host it is given.
package com.nd.ele.ndr.parse.config;

public enum EleItemParseConfig {
    INSTANCE;

    private String mBaseHost;

    public void init(String baseHost) {
        mBaseHost = baseHost;
    }

    public String getBaseHost() {
        return mBaseHost;
    }
}
