/*
 * Drives the local file picker from start to finish under Robolectric. The storage list starts the
 * folder browser for a result with request code 2 and the root path. The browser lists a temporary
 * folder, goes into a subfolder and back, and a click on a file returns its path in a "paths"
 * string list. That intent is passed to the storage list's onActivityResult by hand, after which
 * the storage list finishes with RESULT_OK. A second test turns a system picker's file URI into
 * the same list and checks that the older FMLocalFileActivity answers RESULT_FIRST_USER.
 */
package com.nd.android.sdp.module_file_explorer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pick a local file through the storage list and the folder browser. */
@RunWith(RobolectricTestRunner.class)
public class FileExplorerTest {

    /**
     * A fresh directory for each test, so the browser lists exactly the entries created below.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pickAFileFromThePhoneStorage() throws Exception {
        LocalFileExplorerActivity storages = Robolectric.setupActivity(LocalFileExplorerActivity.class);
        ListView list = (ListView) storages.findViewById(R.id.fm_localfile_lv);
        // The first row is the phone storage entry and the last is the system files entry,
        // whatever storages lie between.
        assertEquals("手机存储", label(list, 0));
        assertEquals("系统文件", label(list, list.getAdapter().getCount() - 1));
        // The row view is built and clicked directly, so its own click listener starts the browser
        // rather than an item click on the list.
        list.getAdapter().getView(0, null, list).performClick();
        ShadowActivity.IntentForResult next = shadowOf(storages).getNextStartedActivityForResult();
        assertEquals(2, next.requestCode);
        assertEquals("/", next.intent.getStringExtra(FileExplorerActivity.CUR_PATH));

        // The root then holds one folder, "b" with "x.txt" inside, and one file, "a.txt".
        File sub = folder.newFolder("b");
        File file = new File(sub, "x.txt");
        assertTrue(file.createNewFile());
        folder.newFile("a.txt");
        FileExplorerActivity explorer = Robolectric.buildActivity(FileExplorerActivity.class,
                new Intent().putExtra(FileExplorerActivity.CUR_PATH, folder.getRoot().getPath())).setup().get();
        ListView files = (ListView) explorer.findViewById(R.id.fm_localfile_lv);
        // The folder comes before the file and carries a trailing slash, which the next clicks
        // rely on to find it at position 0.
        assertEquals(Arrays.asList("b/", "a.txt"), Arrays.asList(files.getAdapter().getItem(0), files.getAdapter().getItem(1)));
        // Clicking the folder row reloads the same adapter with the folder's contents, so position
        // 0 becomes "x.txt".
        shadowOf(files).performItemClick(0);
        assertEquals("x.txt", files.getAdapter().getItem(0));
        // Back returns the listing to the parent instead of closing the browser.
        explorer.onBackPressed();
        assertEquals("b/", files.getAdapter().getItem(0));
        // The first click enters "b" again; the second picks "x.txt" and sets the result.
        shadowOf(files).performItemClick(0);
        shadowOf(files).performItemClick(0);
        Intent result = shadowOf(explorer).getResultIntent();
        assertEquals(Arrays.asList(file.getPath()), result.getStringArrayListExtra("paths"));

        storages.onActivityResult(2, Activity.RESULT_OK, result);
        assertEquals(Activity.RESULT_OK, shadowOf(storages).getResultCode());
        assertTrue(storages.isFinishing());
    }

    @Test
    public void systemPickerAnswerBecomesAPathList() {
        LocalFileExplorerActivity storages = Robolectric.setupActivity(LocalFileExplorerActivity.class);
        storages.onActivityResult(LocalFileExplorerActivity.FILE_SELECT_CODE, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("file:///sdcard/a.doc")));
        assertEquals(Arrays.asList("/sdcard/a.doc"), shadowOf(storages).getResultIntent().getStringArrayListExtra("paths"));

        FMLocalFileActivity old = Robolectric.setupActivity(FMLocalFileActivity.class);
        old.onActivityResult(2, Activity.RESULT_OK, new Intent());
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(old).getResultCode());
    }

    /**
     * Reads the label text of the row built for a position; the row layout must contain
     * fm_memory_label.
     */
    private static String label(ListView list, int position) {
        return ((android.widget.TextView) list.getAdapter().getView(position, null, list)
                .findViewById(R.id.fm_memory_label)).getText().toString();
    }
}
