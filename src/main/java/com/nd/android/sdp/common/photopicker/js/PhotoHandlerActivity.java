/*
 * Runs a single-picture pick and turns the chosen picture into a processed JPEG for the calling
 * screen. onCreate opens PhotoPickerActivity with a config limited to one photo and no videos.
 * onActivityResult reads the V2 result, takes its first path, reads the mode and zoom extras from
 * the intent that launched this activity, and passes them to handle. handle decodes the picture,
 * optionally crops it, scales it and writes a new file in the cache folder. This activity then
 * finishes with that path, or with an error message on RESULT_CANCELED.
 */
package com.nd.android.sdp.common.photopicker.js;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * For PhotoPickerJsInterface: picks one picture, then in mode "select" scales it to the width
 * zoom.x, in mode "cut" cuts the centre square and scales it to zoom.x (0: as it is). The result
 * (extra "result") is a new JPEG in the cache folder, which the caller deletes after upload.
 */
public class PhotoHandlerActivity extends Activity {

    private static final int PICK_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is recreated, the picker started earlier is still pending, so
        // launching it again would stack a second picker.
        if (savedInstanceState == null) {
            PickerConfig config = new PickerConfig.Builder().setMaxCount(1).setVideo(false).build();
            startActivityForResult(new Intent(this, PhotoPickerActivity.class)
                    .putExtra(PhotoPickerActivity.EXTRA_KEY_CONFIG, config), PICK_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PhotoPickerResult result = data == null ? null
                : (PhotoPickerResult) data.getParcelableExtra(PhotoPickerActivity.KEY_SELECTED_PHOTOS_V2);
        // A cancelled pick, a missing result extra and an empty path list all end the activity
        // with RESULT_CANCELED and no data.
        if (resultCode != RESULT_OK || result == null || result.getPathList().isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try {
            // Any mode other than CUT, including a missing extra, takes the select path: no crop,
            // only scaling.
            boolean cut = Constants.CUT.equals(getIntent().getStringExtra(Constants.KEY_MODE));
            // The config allows one photo, so only the first path is used.
            String path = handle(result.getPathList().get(0), cut, getWidth());
            setResult(RESULT_OK, new Intent().putExtra(Constants.RESULT, path));
        } catch (IOException e) {
            // The IOException message goes back under the same RESULT key that carries the path on
            // success, now paired with RESULT_CANCELED.
            setResult(RESULT_CANCELED, new Intent().putExtra(Constants.RESULT, e.getMessage()));
        }
        finish();
    }

    /**
     * zoom.x: an int in mode cut, a map {x, y} in mode select.
     */
    private int getWidth() {
        // The zoom extra is an Integer, or a HashMap whose "x" entry is an Integer. For example
        // {x=300, y=200} gives 300. Any other shape, or an absent extra, gives 0, which handle
        // treats as "keep the size".
        Object zoom = getIntent().getSerializableExtra(Constants.KEY_ZOOM);
        if (zoom instanceof Integer) {
            return (Integer) zoom;
        }
        if (zoom instanceof HashMap && ((HashMap) zoom).get("x") instanceof Integer) {
            return (Integer) ((HashMap) zoom).get("x");
        }
        return 0;
    }

    String handle(String source, boolean cut, int width) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(source);
        if (bitmap == null) {
            throw new IOException("not a picture: " + source);
        }
        if (cut) {
            // Centre square crop: a 400x300 picture gives side 300, x offset (400-300)/2 = 50 and
            // y offset 0.
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        }
        // Scaling is skipped when width is 0 or negative, or already equal to the bitmap width.
        if (width > 0 && width != bitmap.getWidth()) {
            // Keeps the aspect ratio. For 300x200 scaled to width 150, height is
            // round(200*150/300) = 100. Math.max keeps at least 1 pixel for very wide pictures.
            int height = Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        // createTempFile picks a unique name in the cache folder, so repeated calls never
        // overwrite an earlier result.
        File file = File.createTempFile("photo", ".jpg", getCacheDir());
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90; a false return from compress is turned into an IOException so
            // the caller gets RESULT_CANCELED.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("bitmap compress returned false");
            }
        }
        return file.getAbsolutePath();
    }
}
