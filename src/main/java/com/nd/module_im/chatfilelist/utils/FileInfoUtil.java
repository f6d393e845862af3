/*
 * Opens a local file in another app by guessing its MIME type from the extension, and shows a
 * toast when no app can take it.
 */
package com.nd.module_im.chatfilelist.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;

import java.io.File;

/**
 * 聊天文件的打开：交给能打开该类型的应用
 */
public final class FileInfoUtil {
    public static void openFile(Context context, String path) {
        File file = new File(path);
        String name = file.getName();
        // Only the part after the last dot counts, lowercased: "Report.Tar.GZ" gives "gz", and a
        // name with no dot gives an empty extension.
        String ext = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), mime == null ? "*/*" : mime);
        // Needed because the context passed in may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.display(context, R.string.im_chat_no_app_to_open_file);
        }
    }
}
