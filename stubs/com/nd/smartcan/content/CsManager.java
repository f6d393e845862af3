// Stand-in for the content-service SDK's CsManager: download URLs of content-service files (by
// dentry id or by path) on the local server.
package com.nd.smartcan.content;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import localserver.LocalServer;

public final class CsManager {
    public enum CS_FILE_SIZE {
        SIZE_80(80), SIZE_120(120), SIZE_160(160), SIZE_240(240), SIZE_320(320), SIZE_480(480), SIZE_960(960);

        private final int size;

        CS_FILE_SIZE(int size) {
            this.size = size;
        }

        public int getSize() {
            return size;
        }
    }

    public enum CS_FILE_TYPE {
        JPG
    }

    private CsManager() {
    }

    /** The file's URL by dentry id, else by path; a size asks for a picture of that size. */
    public static String getDownCsUrlByRange(String dentryId, String path, String session, CS_FILE_SIZE size,
                                             CS_FILE_TYPE type, String range, String ext) {
        try {
            String url = LocalServer.resolve(LocalServer.configuredBaseUrl()) + "/cs/download?"
                    + (dentryId != null ? "dentryId=" + URLEncoder.encode(dentryId, "UTF-8") : "path=" + URLEncoder.encode(path, "UTF-8"));
            return size == null ? url : url + "&size=" + size.getSize();
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getDownCsUrlByRangeDen(String dentryId) {
        return getDownCsUrlByRange(dentryId, null, null, null, null, null, null);
    }

    public static String getDownCsUrlByRangeDen(String dentryId, CS_FILE_SIZE size) {
        return getDownCsUrlByRange(dentryId, null, null, size, null, null, null);
    }

    public static String getDownCsUrlByRangeDen(String dentryId, CS_FILE_SIZE size, CS_FILE_TYPE type) {
        return getDownCsUrlByRange(dentryId, null, null, size, type, null, null);
    }
}
