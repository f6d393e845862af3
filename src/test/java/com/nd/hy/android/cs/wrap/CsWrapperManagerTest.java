/*
 * Checks that after CsWrapperManager.init an UploadTask saved twice is stored as a single row of
 * the UploadTask table. The row is read back with a raw query through CsDatabaseHelper, and the
 * test checks that it holds the local file, an empty data object, the progress and the state set
 * before the second save.
 */
package com.nd.hy.android.cs.wrap;

import android.database.Cursor;

import com.nd.hy.android.cs.wrap.db.CsDatabaseHelper;
import com.nd.hy.android.cs.wrap.model.UploadTask;
import com.nd.smartcan.content.model.ExtendUploadData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The upload database that CsWrapperManager.init opens (DBFlow CswDatabase through SqlBrite). */
@RunWith(RobolectricTestRunner.class)
public class CsWrapperManagerTest {

    @Test
    public void initOpensTheUploadDatabase() {
        CsWrapperManager.init(RuntimeEnvironment.getApplication());
        UploadTask task = new UploadTask();
        task.mTaskId = "t-1";
        task.mLocalFile = "/sdcard/a.png";
        task.mExtendUploadData = new ExtendUploadData();
        task.mProgress = 40;
        task.save();
        // The second save follows a change of state. The query below must find exactly one row,
        // carrying state 2 and the earlier progress 40.
        task.mState = 2;
        task.save();

        Cursor cursor = CsDatabaseHelper.getDatabase().query("SELECT * FROM UploadTask WHERE mTaskId = ?", "t-1");
        try {
            assertTrue(cursor.moveToFirst());
            assertEquals("/sdcard/a.png", cursor.getString(cursor.getColumnIndex("mLocalFile")));
            // An ExtendUploadData with nothing set is stored in the column "data" as the text
            // "{}".
            assertEquals("{}", cursor.getString(cursor.getColumnIndex("data")));
            assertEquals(40, cursor.getLong(cursor.getColumnIndex("mProgress")));
            assertEquals(2, cursor.getInt(cursor.getColumnIndex("mState")));
            assertFalse(cursor.moveToNext());
        } finally {
            // The cursor is closed in finally, so it is released even when an assertion above
            // throws.
            cursor.close();
        }
    }
}
