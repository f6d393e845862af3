// Stand-in for the SDP download manager's Md5TempFileNameStragedy: a download's temp file is named
// by the MD5 of its URL.
package com.nd.android.sdp.dm.options;

import com.nd.smartcan.commons.util.security.MD5;

import java.nio.charset.StandardCharsets;

public class Md5TempFileNameStragedy {
    public String getTempFileName(String uri) {
        return MD5.getMD5(uri.getBytes(StandardCharsets.UTF_8));
    }
}
