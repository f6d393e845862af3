/*
 * Exposes two asynchronous JS methods, select and cut, that open PhotoHandlerActivity in the
 * matching mode with options read from the JS parameters. Each method registers a result callback
 * on the hosting activity before starting the activity. When the activity returns, the callback
 * passes the result path through Tools.getFileString and reports that value as success, or else
 * reports failure. After a success, the local file at the returned path is deleted.
 */
package com.nd.android.sdp.common.photopicker.js;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.frame.js.ActivityResultCallback;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class PhotoPickerJsInterface {

    /**
     * 有多选，单选
     */
    @JsMethod(sync = false)
    public void select(final INativeContext context, JSONObject params) {
        JSONObject previewZoom = params.optJSONObject(Constants.KEY_PREVIEW_ZOOM);
        JSONObject zoom = params.optJSONObject(Constants.KEY_ZOOM);
        // Defaults to 1 when the JS side sends no multi value.
        int multi = params.optInt(Constants.KEY_MULTI, 1);

        Intent intent = new Intent();
        intent.setClass(context.getContext(), PhotoHandlerActivity.class);
        // Zoom options are passed on as x/y maps only when the JS side supplied them; absent
        // extras are left unset.
        if (previewZoom != null)
            intent.putExtra(Constants.KEY_PREVIEW_ZOOM, JsonToMap(previewZoom));
        if (zoom != null)
            intent.putExtra(Constants.KEY_ZOOM, JsonToMap(zoom));
        intent.putExtra(Constants.KEY_MULTI, multi);
        intent.putExtra(Constants.KEY_MODE, Constants.SELECT);
        // The callback is set before startActivityForResult so the activity's result is routed to
        // it; requestCode is not checked.
        context.getActivity().setActivityResultCallback(new ActivityResultCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (data != null) {
                    String path = data.getStringExtra(Constants.RESULT);
                    if (!TextUtils.isEmpty(path)) {
                        // A result that is not OK but has a path reports that path as the failure
                        // message; an OK result whose converted value is empty falls through to
                        // the generic failure below.
                        if (resultCode == Activity.RESULT_OK) {
                            String serverPath = Tools.getFileString(path);
                            if (!TextUtils.isEmpty(serverPath)) {
                                context.success(serverPath);
                                // The local file is removed only after success has been reported.
                                File file = new File(path);
                                if (file.exists()) {
                                    file.delete();
                                }
                                return;
                            }
                        } else {
                            context.fail(path);
                            return;
                        }
                    }
                }
                // Also reached when no data, an empty path, or an empty converted value came back.
                context.fail("no data return!");
            }
        });
        context.getActivity().startActivityForResult(intent, Constants.SELECT_REQUEST_CODE);
    }

    /**
     * 从JS接受参数，设置矫正图片的宽度
     */
    @JsMethod(sync = false)
    public void cut(final INativeContext context, JSONObject params) {
        JSONObject previewZoom = params.optJSONObject(Constants.KEY_PREVIEW_ZOOM);
        JSONObject zoom = params.optJSONObject(Constants.KEY_ZOOM);
        // Unlike select, cut sends only the x widths as plain ints, using 0 when an object is
        // missing.
        int previewWidth = previewZoom != null ? previewZoom.optInt("x") : 0;
        int cutWidth = zoom != null ? zoom.optInt("x") : 0;

        Intent intent = new Intent();
        intent.setClass(context.getContext(), PhotoHandlerActivity.class);
        intent.putExtra(Constants.KEY_MODE, Constants.CUT);
        intent.putExtra(Constants.KEY_PREVIEW_ZOOM, previewWidth);
        intent.putExtra(Constants.KEY_ZOOM, cutWidth);
        context.getActivity().setActivityResultCallback(new ActivityResultCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (data != null) {
                    String path = data.getStringExtra(Constants.RESULT);
                    if (!TextUtils.isEmpty(path)) {
                        if (resultCode == Activity.RESULT_OK) {
                            String serverPath = Tools.getFileString(path);
                            if (!TextUtils.isEmpty(serverPath)) {
                                context.success(serverPath);
                                File file = new File(path);
                                if (file.exists()) {
                                    file.delete();
                                }
                                return;
                            }
                        } else {
                            context.fail(path);
                            return;
                        }
                    }
                }
                context.fail("no data return!");
            }
        });
        context.getActivity().startActivityForResult(intent, Constants.CUT_REQUEST_CODE);
    }

    /**
     * Returns null for null input; missing x or y keys become 0 through optInt, so {x:100} gives
     * {x=100, y=0}.
     */
    private HashMap<String, Integer> JsonToMap(JSONObject jsonObject) {
        HashMap<String, Integer> map = null;
        if (jsonObject != null) {
            map = new HashMap<>();
            map.put("x", jsonObject.optInt("x"));
            map.put("y", jsonObject.optInt("y"));
        }
        return map;
    }
}
