// Stand-in for the media recorder module's video recorder (a camera device, which can't be had here):
// it "records" a small file (a one-second placeholder video and a grey thumbnail) and answers it as
// "video_info" (VideoInfo).
package com.nd.android.social.mediaRecorder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.nd.android.social.mediaRecorder.bean.VideoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class RecordVideoActivity extends Activity {
    private static final int SIZE = 64;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            File video = File.createTempFile("record", ".mp4", getCacheDir());
            try (OutputStream out = new FileOutputStream(video)) {
                out.write(new byte[1024]);
            }
            File thumb = new File(video.getPath() + ".jpg");
            Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.GRAY);
            try (OutputStream out = new FileOutputStream(thumb)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            VideoInfo info = new VideoInfo(video.getAbsolutePath(), thumb.getAbsolutePath(), 1, video.length(), SIZE, SIZE);
            setResult(RESULT_OK, new Intent().putExtra("video_info", info));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
