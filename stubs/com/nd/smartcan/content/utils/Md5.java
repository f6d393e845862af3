// Stand-in for the content-service SDK's Md5: the hex MD5 of a file.
package com.nd.smartcan.content.utils;

import com.nd.smartcan.commons.util.security.MD5;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class Md5 {
    private Md5() {
    }

    /** Lower-case hex MD5 of the file, or null when it can't be read. */
    public static String getFileMD5(File file) {
        try {
            return MD5.getMD5(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            return null;
        }
    }
}
