/*
 * Shows one local image file full screen in a bare ImageView, with the title taken from the
 * intent.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 看大图（上传前的本地照片），标题为照片标题
 */
public class CloudalbumBigPhotoActivity extends CloudalbumAbsActivity {

    /**
     * Only path and title are sent; no owner extras are set, so the owner fields stay null.
     */
    public static void start(Context context, String path, String title) {
        Intent intent = new Intent(context, CloudalbumBigPhotoActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        setContentView(image);
        setTitle(getIntent().getStringExtra("title"));
        ImageLoader.getInstance().displayImage("file://" + getIntent().getStringExtra("path"), image);
    }
}
