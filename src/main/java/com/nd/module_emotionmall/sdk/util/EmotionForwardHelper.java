package com.nd.module_emotionmall.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.nd.module_emotionmall.sdk.mall.EmotionMallOperator;
import com.nd.module_emotionmall.utils.FileUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转发表情辅助类。
 *
 */
public enum EmotionForwardHelper {
    INSTANCE;

    private final static String EVENT_IM_MESSAGE_FORWARD = "event_ims_message_forward";
    private final static String KEY_MESSAGE_JSON = "message";

    /**
     * 转发表情。
     *
     * @param context  the context
     * @param emotCode 表情code
     */
    public void forwardEmotion(Context context, String emotCode) {
        // These defaults (0 and "") go into the message when the image cannot be decoded or no
        // file is found.
        int width = 0;
        int height = 0;
        long fileSize = 0;
        String mime = "";
        String uri = EmotionMallOperator.getEmotionUri(context, emotCode);
        // loadImageSync blocks until the image is loaded, so forwardEmotion blocks too.
        Bitmap bitmap = ImageLoader.getInstance().loadImageSync(uri);
        if (bitmap != null) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
        if (uri.startsWith("file://")) {
            File localFile = new File(uri.replace("file://", ""));
            mime = FileUtil.getFileExtensionName(uri.replace("file://", ""));
            if (TextUtils.isEmpty(mime)) {
                mime = "gif";
            }
            fileSize = localFile.length();
        } else {
            // mime is still "" here, so a cached file always gets "gif". fileSize stays 0 when the
            // URI is not in the disk cache.
            File file = DiskCacheUtils.findInCache(uri, ImageLoader.getInstance().getDiskCache());
            if (file != null && file.exists()) {
                if (TextUtils.isEmpty(mime)) {
                    mime = "gif";
                }
                fileSize = file.length();
            }
        }

        // The resulting shape is
        // [{"content":{"image":{"smiley":code},"mime":...,"width":...,"height":...,"size":...},"content_type":"IMAGE"}].
        JSONArray jo = new JSONArray();
        try {
            JSONObject image = new JSONObject();
            image.put("smiley", emotCode);
            JSONObject imageInfo = new JSONObject();
            imageInfo.put("image", image);
            imageInfo.put("mime", mime);
            imageInfo.put("width", width);
            imageInfo.put("height", height);
            imageInfo.put("size", fileSize);

            JSONObject json = new JSONObject();
            json.put("content", imageInfo);
            json.put("content_type", "IMAGE");
            jo.put(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONArray prints at least "[]", so this branch runs even when building the object
        // threw.
        if (!TextUtils.isEmpty(jo.toString())) {
            MapScriptable par = new MapScriptable();
            // The whole array is passed as a string under the "message" key.
            par.put(KEY_MESSAGE_JSON, jo.toString());
            AppFactory.instance().triggerEvent(context, EVENT_IM_MESSAGE_FORWARD, par);
        }
    }
}
