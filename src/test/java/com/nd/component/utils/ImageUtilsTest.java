/*
 * Compresses a picture into a smaller PNG under the app's temporary folder. The test writes a 400
 * by 200 JPEG, compresses it to fit 100 by 100, and reads back only the dimensions of the output.
 * It then checks that a GIF, a zero size and a missing file each give null instead of a path.
 */
package com.nd.component.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Picture compression: a jpg/png becomes a smaller PNG in the app's temp folder. */
@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {

    @Test
    public void compressesPicture() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File source = new File(context.getFilesDir(), "big.jpg");
        try (OutputStream out = new FileOutputStream(source)) {
            // A blank 400 by 200 bitmap saved as JPEG at quality 90 gives the source a width the
            // output can be compared against.
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The returned path is passed as the assertion message, so a failure shows where the file
        // went.
        String path = ImageUtils.compressPicture(context, source.getPath(), 100, 100);
        assertTrue(path, path.contains("appfactoryTemp") && path.endsWith(".png"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read: outWidth is filled and no bitmap is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        assertTrue(options.outWidth > 0 && options.outWidth < 400);

        // refused: other types, sizes not above 0, missing files
        File gif = new File(context.getFilesDir(), "a.gif");
        // The file is empty; the ".gif" extension alone is enough for a refusal.
        gif.createNewFile();
        assertNull(ImageUtils.compressPicture(context, gif.getPath(), 100, 100));
        assertNull(ImageUtils.compressPicture(context, source.getPath(), 0, 100));
        assertNull(ImageUtils.compressPicture(context, "/no/such.png", 100, 100));
    }
}
