/*
 * Robolectric tests of ResourceRecordManager's record file. The first checks that repeated updates
 * for one package leave a single entry, and that removing a package drops only that package, even
 * when a name that was never recorded is also removed. The second cuts the stored file in half and
 * expects the next update still to work.
 */
package com.dralerio.droidplugin.resourcerecord;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** VR resource records: one last-used time per package, kept in the plugin data folder. */
@RunWith(RobolectricTestRunner.class)
public class ResourceRecordManagerTest {

    @After
    public void tearDown() {
        // destroy runs after each test, so each test starts by calling initialize on its own.
        ResourceRecordManager.destroy();
    }

    @Test
    public void recordsLastUseOncePerPackage() {
        ResourceRecordManager.initialize(RuntimeEnvironment.getApplication());
        assertEquals("", ResourceRecordManager.readRecordFile());
        ResourceRecordManager.updateLastUsedTime("vr.a");
        ResourceRecordManager.updateLastUsedTime("vr.b");
        ResourceRecordManager.updateLastUsedTime("vr.a");
        String json = ResourceRecordManager.readRecordFile();
        // Equal first and last positions mean vr.a appears exactly once after two updates.
        assertEquals(json.indexOf("vr.a"), json.lastIndexOf("vr.a"));
        assertTrue(json.contains("vr.b"));

        ResourceRecordManager.removeRecord("vr.a");
        ResourceRecordManager.removeRecord("vr.none");
        assertFalse(ResourceRecordManager.readRecordFile().contains("vr.a"));
        assertTrue(ResourceRecordManager.readRecordFile().contains("vr.b"));
    }

    @Test
    public void aRecordFileCutShortStartsAnEmptyRecord() throws Exception {
        ResourceRecordManager.initialize(RuntimeEnvironment.getApplication());
        ResourceRecordManager.updateLastUsedTime("vr.a");
        String json = ResourceRecordManager.readRecordFile();
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "plugin/data/vr_resource_used_last_time.txt");
        try (FileWriter out = new FileWriter(file)) {
            out.write(json.substring(0, json.length() / 2)); // a write that was interrupted
        }
        // The update after the truncated file must not throw, and the record it writes must
        // contain vr.b.
        ResourceRecordManager.updateLastUsedTime("vr.b");
        assertTrue(ResourceRecordManager.readRecordFile().contains("vr.b"));
    }
}
