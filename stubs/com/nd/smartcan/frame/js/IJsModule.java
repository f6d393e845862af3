// Stand-in for the smartcan frame's IJsModule: a native module offered to a web page's scripts.
package com.nd.smartcan.frame.js;

public interface IJsModule {
    /** The names the scripts reach the module by (comma separated). */
    String getEntryName();
}
