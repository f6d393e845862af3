/*
 * Checks uploads of group files through the upload manager against a local server, and the
 * database step that moves upload records to version 26. Each test starts the server in a fresh
 * temporary folder and stops it afterwards. A listener appends one string per progress, success or
 * failure to events. The local waitFor polls until that list reaches a count, then asserts it is
 * exactly that count. support wraps a file and an optional md5 as the upload input the manager
 * reads.
 */
package nd.sdp.android.im.sdk.fileTransmit;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.smartcan.content.model.Dentry;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo26;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Group file uploads through the content service, their records, and the version 26 rekeying. */
@RunWith(RobolectricTestRunner.class)
public class CSFileUploadManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Shared by the listener and waitFor; its order is the order the callbacks arrived in.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        LocalServer.start(folder.getRoot());
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    @Test
    public void uploadIsRecordedAndListenersHearIt() throws Exception {
        CSFileUploadManager manager = UploadManagerFactory.INSTANCE.getUploadManager("conv-1");
        // The factory hands out one manager per conversation id, so listeners and records are
        // shared through it.
        assertSame(manager, UploadManagerFactory.INSTANCE.getUploadManager("conv-1"));
        manager.addUploadListener(new ICSFileUploadListener() {
            public void onSuccess(Dentry dentry, String path) {
                events.add("ok " + dentry.getINode().getSize());
            }

            public void onProgress(String path, long now, long total) {
                events.add(now + "/" + total);
            }

            public void onFail(String path, Exception exception) {
                events.add("fail " + new File(path).getName());
            }
        });
        File file = folder.newFile("doc.txt");
        Files.write(file.toPath(), "hello".getBytes());
        String md5 = "5d41402abc4b2a76b9719d911017c592";

        // The 5-byte file is uploaded first without an md5 and then with one. Together they are
        // expected to give exactly one progress event at 5/5 and one success of size 5.
        manager.doUpload(support(file, null));
        manager.doUpload(support(file, md5));
        waitFor(2);
        assertEquals("[5/5, ok 5]", events.toString());
        // The record can be looked up both by md5 and by path, and both lookups must give the same
        // dentry id.
        UploadInfo info = manager.getUploadInfoByMD5(md5);
        assertEquals(file.getPath(), info.getPath());
        assertTrue(info.isUploadSuccess());
        assertEquals(info.getDentryId(), manager.getUploadInfo(file.getPath()).getDentryId());

        // A file that does not exist, sent with the same md5, is expected to fail rather than
        // reuse the earlier record. It must also leave no upload in progress.
        manager.doUpload(support(new File(folder.getRoot(), "gone.txt"), md5));
        waitFor(3);
        assertEquals("fail gone.txt", events.get(2));
        assertFalse(manager.isUploading(new File(folder.getRoot(), "gone.txt").getPath()));

        // Clearing the records removes both the md5 lookup and the path lookup.
        manager.deleteAllUploadInfo();
        assertNull(manager.getUploadInfoByMD5(md5));
        assertNull(manager.getUploadInfo(file.getPath()));
    }

    @Test
    public void upgradeTo26KeysRecordsByMd5AndUploadId() {
        Context ctx = RuntimeEnvironment.getApplication();
        DbUtils db = DbUtils.create(ctx, "old.db", 25, null);
        // A database without the UploadInfo table makes the upgrade return false, as does a null
        // database.
        assertFalse(UpgradeTo26.upgrade(db));
        assertFalse(UpgradeTo26.upgrade(null));
        // The old schema is keyed by md5 alone; after the upgrade the key becomes md5, an
        // underscore and uploadId, so 'abc' with 'u1' gives "abc_u1".
        db.getDatabase().execSQL("create table UploadInfo (md5 TEXT PRIMARY KEY, uploadId TEXT)");
        db.getDatabase().execSQL("insert into UploadInfo values ('abc', 'u1')");
        assertTrue(UpgradeTo26.upgrade(db));
        Cursor cursor = db.getDatabase().rawQuery("select md5 from UploadInfo", null);
        assertTrue(cursor.moveToFirst());
        assertEquals("abc_u1", cursor.getString(0));
        cursor.close();
    }

    private static IUploadSupport support(final File file, final String md5) {
        // The entity is built anew on each call, and resetSession does nothing, so no session
        // state is kept between uploads.
        return new IUploadSupport() {
            public ContentServiceUploadEntity getUploadEntity() {
                ContentServiceUploadEntity entity = new ContentServiceUploadEntity();
                entity.file = file;
                entity.fileMd5 = md5;
                return entity;
            }

            public void resetSession(ContentServiceUploadEntity entity) {
            }
        };
    }

    private void waitFor(int count) throws Exception {
        com.nd.smartcan.appfactory.host.Jobs.waitFor(() -> events.size() >= count);
        // The exact count also fails the test when extra events arrive, such as a second success.
        assertEquals(count, events.size());
    }
}
