// Stand-in for the photo viewer long-click plugin's "save": copies the loaded picture (the image loader's file) into
// the Pictures folder.
package com.nd.android.sdp.photoviewpager.longclick.pojo;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class SaveClickItem implements LongClickItem {
    @Override
    public String getLabel(Context context) {
        return "保存图片";
    }

    @Override
    public boolean isEnable(String url) {
        return url != null;
    }

    @Override
    public void onClick(Context context, String url) {
        File source = url.startsWith("file://") ? new File(url.substring(7))
                : DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache());
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        try {
            dir.mkdirs();
            Files.copy(source.toPath(), new File(dir, System.currentTimeMillis() + ".jpg").toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
            Toast.makeText(context, "已保存到 " + dir.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }
}
