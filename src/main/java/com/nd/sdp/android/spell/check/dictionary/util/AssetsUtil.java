/*
 * Reads bundled assets through the context's AssetManager, either into one String or byte for byte
 * into a file at a given path. The two methods are independent and each opens the asset itself.
 * Each one reports an IOException by printing its stack trace and returning null, and closes its
 * streams in finally.
 */
package com.nd.sdp.android.spell.check.dictionary.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class AssetsUtil {

    /**
     * Lines are appended with no separator, so the asset's line breaks are lost: an asset with the
     * lines "a" and "b" yields "ab". Returns null when the asset can't be opened or read.
     */
    public static String getStringFromFile(Context context, String assetName) {
        StringBuilder sb = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;
        BufferedReader bfReader = null;
        try {
            inputStream = assetManager.open(assetName);
            bfReader = new BufferedReader(new InputStreamReader(inputStream));
            String s;
            while ((s = bfReader.readLine()) != null) {
                sb.append(s);
            }
            bfReader.close();
            inputStream.close();
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bfReader != null) {
                    bfReader.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * srcFilePath is an asset name and destFilePath a filesystem path. An existing file there is
     * overwritten, and a missing parent directory makes FileOutputStream throw, which gives null.
     */
    public static File copyToStorage(Context context, String srcFilePath, String destFilePath) {
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            inputStream = assetManager.open(srcFilePath);
            File destFile = new File(destFilePath);
            outputStream = new FileOutputStream(destFile);
            byte[] buffer = new byte[1024];
            int read;
            // Copies in 1024-byte chunks and writes only the count actually read, since the last
            // chunk is usually shorter. The finally block closes both streams before the caller
            // receives destFile.
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            return destFile;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
