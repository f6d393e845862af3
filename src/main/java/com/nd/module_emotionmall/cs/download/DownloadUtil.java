/*
 * Static helpers for the downloader: percent-encoding non-ASCII characters in a URL, reading a
 * whole stream into a string, and replacing a file by renaming.
 */
package com.nd.module_emotionmall.cs.download;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;

public final class DownloadUtil {
    private DownloadUtil() {
    }

    /** 只对地址中的非 ASCII 字符做 UTF-8 编码，保留地址本身的结构 */
    public static String utf8URLencode(String url) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (char c : url.toCharArray()) {
            // Characters below 128, including spaces and reserved ones, are copied as is; each
            // other char is encoded on its own. Example: "a/é" becomes "a/%C3%A9".
            if (c < 128) {
                sb.append(c);
            } else {
                sb.append(URLEncoder.encode(String.valueOf(c), "UTF-8"));
            }
        }
        return sb.toString();
    }

    public static String readInputStream(InputStream in, String charset) throws IOException {
        if (in == null) {
            return "";
        }
        // Bytes are collected first and decoded once at the end, so multi-byte characters split
        // across reads still decode correctly.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[DownloadConfig.BUFFER_SIZE];
        int n;
        try {
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            // The stream is closed here even when reading fails.
            in.close();
        }
        return out.toString(charset);
    }

    public static boolean renameFile(File file, String newPath) {
        File target = new File(newPath);
        if (target.exists()) {
            // An existing target is deleted first and stays deleted if the rename then fails.
            target.delete();
        }
        return file.renameTo(target);
    }
}
