/*
 * Names download files and resolves name clashes. getFilePath hashes the resource URI with MD5,
 * writes the hash in base 36 and places it under the configured root directory, so the same URI
 * always maps to the same path. When a path already exists, onConflict adds or raises a "(n)"
 * counter in the file name through getNewName until it reaches a path that does not exist on disk.
 */
package com.nd.sdp.ele.android.download.core.service.thread.strategy;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.ele.android.download.core.base.Config;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.logger.Logger;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DefaultFileNamingStrategy implements IDownloadFileNamingStrategy {
    public static final String TAG = "DefaultFileNamingStrategy";

    /**
     * Matches a counter such as "(12)"; the second pattern pulls the digits out of it.
     */
    protected Pattern mPatternAddition = Pattern.compile("\\(\\d+\\)");
    protected Pattern mPatternNumber = Pattern.compile("\\d+");
    protected static final String HASH_ALGORITHM = "MD5";
    protected static final int RADIX = 10 + 26; // 10 digits + 26 letters

    @Override
    public String getFilePath(DownloadResource downloadResource) {
        String fileName = null;
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance(HASH_ALGORITHM);
            messageDigest.reset();
            // getBytes() uses the platform default charset, so a non-ASCII URI may hash
            // differently on devices with different defaults.
            messageDigest.update(downloadResource.getUri().getBytes());
            byte[] resultByte = messageDigest.digest();
            // The 16-byte digest is read as a signed number and abs() removes any minus sign.
            // Leading zero digits are not kept, so name lengths vary.
            BigInteger bigInt = new BigInteger(resultByte);
            fileName = bigInt.abs().toString(RADIX);
            Logger.getLogger().debug(TAG, "get filename from uri to md5: " + fileName);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // fileName stays null only when MD5 is unavailable; every resource then shares the
        // fallback name, and conflicts are left to onConflict.
        if (TextUtils.isEmpty(fileName)) {
            Logger.getLogger().debug(TAG, "set local path to default filename");
            fileName = "defaultFileName";
        }

        String localPath = Config.DOWNLOAD_ROOT_DIRECTORY + File.separator + fileName;
        Logger.getLogger().info(TAG, downloadResource.getUri() + " will be saved to " + localPath);
        return localPath;
    }

    @Override
    public boolean isRenameOnConflict() {
        return true;
    }

    @Override
    public String onConflict(@NonNull String absolutelyFilePath) {
        String renameFilePath = getNewName(absolutelyFilePath);
        File renameFile = new File(renameFilePath);
        // Recurses one step per existing file: if file(1).txt and file(2).txt both exist, file.txt
        // goes to file(1).txt, then file(2).txt, and ends at file(3).txt.
        if (renameFile.exists()) {
            renameFilePath = onConflict(renameFilePath);
        }

        Logger.getLogger().info(TAG, absolutelyFilePath + " filePath conflict, will be saved to " + renameFilePath);
        return renameFilePath;
    }

    /**
     * 获取文件名
     * /data/download/file.txt -> /data/download/file(1).txt
     * /data/download/file(1).txt -> /data/download/file(2).txt
     * /data/download/file -> /data/download/file(1)
     */
    protected String getNewName(@NonNull String absolutelyFilePath) {
        StringBuilder stringBuilder = new StringBuilder(absolutelyFilePath);
        Matcher matcherAddition = mPatternAddition.matcher(absolutelyFilePath);
        // The search starts after the last '/', so "(n)" in a directory name is never changed.
        // With no '/' at all, -1 + 1 = 0 searches the whole string.
        matcherAddition.region(absolutelyFilePath.lastIndexOf("/") + 1, absolutelyFilePath.length());
        // Only the last "(n)" in the file name is changed. For example, /d/a(2)b(7).txt becomes
        // /d/a(2)b(8).txt.
        if (matcherAddition.find()) {
            int lastIndexStart = matcherAddition.start();
            int lastIndexEnd = matcherAddition.end();
            while (matcherAddition.find()) {
                lastIndexStart = matcherAddition.start();
                lastIndexEnd = matcherAddition.end();
            }

            String numStr = absolutelyFilePath.substring(lastIndexStart, lastIndexEnd);
            Matcher matcherNumber = mPatternNumber.matcher(numStr);
            // Always finds digits, because the text it reads is a match of "\(\d+\)".
            matcherNumber.find();
            String number = matcherNumber.group();  // the number inside the last (...)
            // parseInt throws NumberFormatException when the counter exceeds the int range, for
            // example "(99999999999)".
            stringBuilder.replace(lastIndexStart, lastIndexEnd, "(" + (Integer.parseInt(number) + 1) + ")");
        } else {
            int lastIndexOf = absolutelyFilePath.lastIndexOf(".");

            // True when the last dot lies in a directory part, for example /data/v1.2/file becomes
            // /data/v1.2/file(1). It is also true when the path contains neither '/' nor '.',
            // since then both indexes are -1.
            if (absolutelyFilePath.lastIndexOf("/") >= lastIndexOf) {
                stringBuilder.append("(1)");
                return stringBuilder.toString();
            }

            if (lastIndexOf >= 0) {
                // Only the last dot is used: /d/a.tar.gz becomes /d/a.tar(1).gz, and /d/.cfg
                // becomes /d/(1).cfg.
                stringBuilder.replace(lastIndexOf, lastIndexOf + 1, "(1).");
            } else {
                stringBuilder.append("(1)");
            }
        }
        return stringBuilder.toString();
    }
}
