/*
 * Reads and writes whole text files as UTF-8, and creates folders and files. Read and write
 * failures are logged through Logger and come back as null or false instead of being thrown.
 */
package com.dralerio.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 文本文件读写
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** 文件的全部文本(UTF-8), 读取失败时为null */
    public static String readString(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Logger.error("FileUtils", "read " + path, e);
            return null;
        }
    }

    /** 以文本替换文件内容 */
    public static boolean writeString(String path, String text) {
        try {
            // Any existing content is replaced, and a missing file is created. A missing parent
            // folder makes the write fail, so it returns false.
            Files.write(new File(path).toPath(), text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            Logger.error("FileUtils", "write " + path, e);
            return false;
        }
    }

    public static boolean mkdirs(String path) {
        // This also returns false when the folder already exists, so false alone does not mean the
        // folder is missing.
        return new File(path).mkdirs();
    }

    public static void createFile(File file) throws IOException {
        // A regular file that already exists counts as success. It throws only when creation
        // failed and no file is there.
        if (!file.createNewFile() && !file.isFile()) {
            throw new IOException("can not create " + file);
        }
    }
}
