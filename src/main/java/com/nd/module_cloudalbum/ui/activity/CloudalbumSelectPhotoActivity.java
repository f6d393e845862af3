/*
 * Runs a pick of one photo, then a crop, then returns the crop screen's result. onCreate opens the
 * picker only on first creation. onActivityResult turns the picked path into a Photo for the crop
 * screen and passes the crop result straight back.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.util.CloudalbumGlobalParam;
import com.nd.module_cloudalbum.ui.widget.ImageCrop.UCropIntent;

/**
 * 设置头像：选一张照片，按 3:4 裁剪后上传；裁剪页的结果（result、error）原样交回调用方
 */
public class CloudalbumSelectPhotoActivity extends CloudalbumAbsActivity {
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_CROP = 2;

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CloudalbumSelectPhotoActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance skips this, so recreating the activity doesn't open a second picker.
        if (savedInstanceState == null) {
            PickerConfig config = new PickerConfig.Builder().setMaxCount(1).setNeedOriginal(false).setShowCamera(true)
                    .setVideo(false).setDoneTextRes(R.string.cloudalbum_select).build();
            PhotoPickerActivity.startWithConfig(this, REQUEST_PICK, config);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancel or missing data ends the flow without setting a result, so the caller sees a
        // cancel.
        if (resultCode != RESULT_OK || data == null) {
            finish();
        } else if (requestCode == REQUEST_PICK) {
            PhotoPickerResult result = data.getParcelableExtra("SELECTED_PHOTOS_V2");
            // An empty selection also ends the flow.
            if (result == null || result.getPathList() == null || result.getPathList().isEmpty()) {
                finish();
                return;
            }
            Photo photo = new Photo();
            photo.setUserId(CloudalbumGlobalParam.getCurrentUid());
            Image image = new Image();
            // Only the first path is used; the picker was limited to one photo.
            image.setSrc(result.getPathList().get(0));
            photo.setImage(image);
            UCropIntent.startActivityForResult(this, photo, REQUEST_CROP);
        } else {
            // Any request code other than the pick lands here, and its intent is returned
            // unchanged.
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
