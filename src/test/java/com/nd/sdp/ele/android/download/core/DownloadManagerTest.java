/*
 * Runs DownloadManager end to end against an HttpServer on a loopback port that serves fixed byte
 * arrays, so each downloaded file can be compared byte for byte. Each test resets the manager
 * singleton, maps every repository to one file, and records each listener callback as name:taskId
 * in mEvents. The tests wait for a named event and then check database rows and files. The server
 * also records Range headers and can hold the gate.bin request until mGate opens, which lets a
 * download save while another thread holds a database transaction.
 */
package com.nd.sdp.ele.android.download.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask_Table;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.core.service.repository.AbsRepositoryHandler;
import com.nd.sdp.ele.android.download.core.data.model.DownloadDatabase;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * DownloadManager with its service downloads from a loopback server the test starts.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    private HttpServer mServer;
    /**
     * Sizes and seeds differ, so each file has its own length and content.
     */
    private final byte[] mFileA = bytes(30000, 3);
    private final byte[] mFileB = bytes(12345, 7);
    /**
     * At 4000 bytes per write with a 15 ms sleep after each, 400000 bytes take 100 writes and
     * about 1.5 seconds, long enough to pause midway.
     */
    private final byte[] mSlow = bytes(400000, 11);
    /**
     * Server threads and the main looper write these lists while the test thread reads them, so
     * both are synchronized.
     */
    private final List<String> mRanges = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> mEvents = Collections.synchronizedList(new ArrayList<String>());
    private DownloadManager mManager;
    /**
     * mGate holds the gate.bin request until the test opens it; mAtGate opens as soon as that
     * request reaches the server.
     */
    private final java.util.concurrent.CountDownLatch mGate = new java.util.concurrent.CountDownLatch(1);
    private final java.util.concurrent.CountDownLatch mAtGate = new java.util.concurrent.CountDownLatch(1);

    /** Resolves each repository to the one file at its uri. */
    static class UriHandler extends AbsRepositoryHandler {
        @Override
        public ResourceCreator query(ResourceRepository repository, long taskId) {
            // Each repository becomes one resource, built from its uri and name.
            return new ResourceCreator().addResource(repository.getUri(), repository.getName(), null);
        }
    }

    private final DownloadListener mListener = new DownloadListener() {
        private void event(String name, long taskId) {
            // Every callback must arrive on the main looper; a callback on any other thread fails
            // this assertion.
            assertTrue(Looper.myLooper() == Looper.getMainLooper());
            mEvents.add(name + ":" + taskId);
        }

        public void onAdd(long taskId) { event("add", taskId); }
        public void onWait(long taskId) { event("wait", taskId); }
        public void onPrepared(long taskId) { event("prepared", taskId); }
        public void onStart(long taskId, int progress) { event("start", taskId); }
        public void onProgress(long taskId, int progress) { event("progress", taskId); }
        // Speed is not recorded, so mEvents never holds speed events.
        public void onSpeed(long taskId, long bytesPerSecond) { }
        public void onPause(long taskId, DownloadStatus status) { event("pause", taskId); }
        public void onComplete(long taskId) { event("complete", taskId); }
        public void onError(long taskId, ErrorType errorType) { event("error:" + errorType.getMessage(), taskId); }
        public void onDeleted(long taskId) { event("deleted", taskId); }
        public void onReDownload(long taskId) { event("reDownload", taskId); }
    };

    @Before
    public void setUp() throws Exception {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The gate request first reports its arrival, then blocks for up to 60 seconds; an
            // interrupt drops the request without a reply.
            if (path.equals("/gate.bin")) {
                mAtGate.countDown();
                try {
                    mGate.await(60, java.util.concurrent.TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    return;
                }
            }
            // gate.bin serves the same bytes as a.bin, and any other unknown path gets a 404 with
            // no body.
            byte[] body = path.equals("/a.bin") || path.equals("/gate.bin") ? mFileA : path.equals("/b.bin") ? mFileB : path.equals("/slow.bin") ? mSlow : null;
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            String range = exchange.getRequestHeaders().getFirst("Range");
            // The offset is all the digits of the Range header: bytes=1234- becomes 1234, and no
            // header means 0.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            // An offset at or past the end gets 416 with no body, for example 400000 for slow.bin.
            if (from >= body.length) {
                exchange.sendResponseHeaders(416, -1); // range not satisfiable, as real servers answer
                exchange.close();
                return;
            }
            // Only ranged requests are recorded, so mRanges lists the resume offsets the client
            // asked for.
            if (range != null) {
                mRanges.add(range);
            }
            // A full body gets 200 and a ranged one 206, and the length counts only the bytes from
            // the offset: 10000 of the 30000 in a.bin when asked from 20000.
            exchange.sendResponseHeaders(range == null ? 200 : 206, body.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = from; i < body.length; i += 4000) {
                    out.write(body, i, Math.min(4000, body.length - i));
                    if (body == mSlow) {
                        Thread.sleep(15);
                    }
                }
            } catch (Exception e) {
                // the client stopped reading (pause)
            }
        });
        mServer.start();

        // A fresh process: the manager is a process-wide singleton, made again for this application.
        Field instance = DownloadManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        DownloadManager.init(RuntimeEnvironment.getApplication());
        mManager = DownloadManager.getInstance();
        mManager.setDefaultRepositoryHandler(new UriHandler());
        mManager.setRootDownloadDirectory(new File(RuntimeEnvironment.getApplication().getFilesDir(), "dl").getPath());
        mManager.addDownloadListener(mListener);
        // Running the main looper's queue delivers whatever the manager posted during setup before
        // a test begins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        mManager.finish();
        mServer.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + path;
    }

    private static byte[] bytes(int size, int seed) {
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            // Each value wraps at byte size: with seed 3, position 100 gives 300, which is stored
            // as 44.
            data[i] = (byte) (i * seed);
        }
        return data;
    }

    private void await(String event) throws Exception {
        // This polls until the event is recorded and then asserts, so a wait that ends without the
        // event fails with the full event list.
        com.nd.smartcan.appfactory.host.Jobs.waitFor(() -> mEvents.contains(event));
        assertTrue(event + " not in " + mEvents, mEvents.contains(event));
    }

    private String[] taskRow(long taskId) {
        // Opens the download database file read-only, apart from the manager's own connection.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("hy_download.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // Returns the task's status, its progress and its number of completed resources as
        // strings, such as STATUS_COMPLETED, 100 and 2 for a finished two-file task; it returns
        // null once the task row is gone.
        try (Cursor cursor = db.rawQuery("SELECT t.status, t.progress, (SELECT COUNT(*) FROM DownloadResource r"
                + " WHERE r.task = t._id AND r.status = 'STATUS_COMPLETED') FROM DownloadTask t WHERE t._id = ?",
                new String[]{String.valueOf(taskId)})) {
            return cursor.moveToFirst() ? new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2)} : null;
        } finally {
            db.close();
        }
    }

    @Test
    public void downloadsTwoFilesThenDeletesThem() throws Exception {
        DownloadTask task = mManager.add(TaskCreator.creator().setTitle("two files")
                .addRepository(null, url("/a.bin"), null).addRepository(null, url("/b.bin"), null));
        long id = task.getTaskId();
        mManager.start(id);
        await("complete:" + id);

        assertTrue(mEvents.containsAll(Arrays.asList("add:" + id, "prepared:" + id, "start:" + id)));
        assertArrayEquals(new String[]{"STATUS_COMPLETED", "100", "2"}, taskRow(id));
        List<DownloadResource> resources = mManager.getDownloadTask(id).getResources();
        assertEquals(2, resources.size());
        for (DownloadResource resource : resources) {
            byte[] expected = resource.getUri().endsWith("/a.bin") ? mFileA : mFileB;
            assertArrayEquals(expected, Files.readAllBytes(new File(resource.getLocalPath()).toPath()));
        }

        // Passing true also removes the downloaded files, as the exists check below confirms.
        mManager.delete(id, true);
        await("deleted:" + id);
        assertEquals(null, taskRow(id));
        assertFalse(new File(resources.get(0).getLocalPath()).exists());
    }

    @Test
    public void duplicateTaskPauseResumeAndFailingUrl() throws Exception {
        // A duplicate checker returns the task already added for the same description.
        TaskCreator.DuplicateChecker sameDescription = new TaskCreator.DuplicateChecker() {
            public List<SQLCondition> getConditions() {
                return Collections.<SQLCondition>singletonList(DownloadTask_Table.description.eq("slow"));
            }

            public boolean isDuplicated(DownloadTask newDownloadTask, DownloadTask oldDownloadTask) {
                return true;
            }
        };
        long id = mManager.add(TaskCreator.creator().setDescription("slow").addRepository(null, url("/slow.bin"), null)
                .setDuplicateChecker(sameDescription)).getTaskId();
        // The second add has no repository, yet it returns the first task's id, and no second task
        // is stored.
        assertEquals(id, mManager.add(TaskCreator.creator().setDescription("slow")
                .setDuplicateChecker(sameDescription)).getTaskId());
        assertEquals(1, mManager.getDownloadTasks(null).size());
        // A task that was added but not started is stored as paused.
        assertEquals(DownloadStatus.STATUS_PAUSE, mManager.getDownloadTask(id).getStatus());

        // Paused midway, the task keeps its part; started again, it asks only for the rest.
        mManager.start(id);
        await("progress:" + id);
        mManager.pause(id);
        await("pause:" + id);
        DownloadResource part = mManager.getDownloadTask(id).getResources().get(0);
        long partLength = new File(part.getLocalPath()).length();
        assertTrue(partLength > 0 && partLength < mSlow.length);
        assertEquals("STATUS_PAUSE", taskRow(id)[0]);
        mManager.start(id);
        await("complete:" + id);
        // The resume request starts exactly at the length of the part on disk, for example
        // bytes=120000- if 120000 bytes were kept.
        assertTrue(mRanges.contains("bytes=" + partLength + "-"));
        assertArrayEquals(mSlow, Files.readAllBytes(new File(part.getLocalPath()).toPath()));

        // A URL that fails ends the task in error, with the HTTP status in its error.
        long failing = mManager.add(TaskCreator.creator().addRepository(null, url("/missing.bin"), null)).getTaskId();
        mManager.start(failing);
        await("error:http error 404:" + failing);
        assertEquals("STATUS_ERROR", taskRow(failing)[0]);
        assertNotNull(mManager.getDownloadTask(failing).getError());
    }

    @Test
    public void taskAddedWhileAnotherDownloadSavesIsAdded() throws Exception {
        long first = mManager.add(TaskCreator.creator().addRepository(null, url("/gate.bin"), null)).getTaskId();
        mManager.start(first);
        // The first download is now held at the server until mGate opens.
        assertTrue(mAtGate.await(60, java.util.concurrent.TimeUnit.SECONDS)); // the download waits for the server's answer
        // the caller holds the database in its transaction (TaskCreator.create) when the download saves its resource
        final List<Long> added = Collections.synchronizedList(new ArrayList<Long>());
        Thread caller = new Thread(new Runnable() {
            public void run() {
                // This thread takes the writable database and opens a transaction. It then opens
                // the gate, so the first download gets its data and tries to save while the
                // transaction is held.
                DatabaseWrapper wrapper = FlowManager.getDatabase(DownloadDatabase.NAME).getWritableDatabase();
                wrapper.beginTransaction();
                try {
                    mGate.countDown();
                    // Polls every 10 ms, for at most 6000 rounds or about 60 seconds, until some
                    // thread is stuck in a model save waiting for a database connection.
                    for (int i = 0; i < 6000 && !downloadWaitsInSave(); i++) {
                        Thread.sleep(10);
                    }
                    // This add runs inside the held transaction, and the test expects it to return
                    // a task id instead of blocking.
                    added.add(mManager.add(TaskCreator.creator().addRepository(null, url("/b.bin"), null)).getTaskId());
                    wrapper.setTransactionSuccessful();
                } catch (InterruptedException e) {
                    return;
                } finally {
                    // The transaction always ends, which frees the connection the waiting save
                    // needs.
                    wrapper.endTransaction();
                }
            }
        });
        caller.setDaemon(true); // a hang fails the test instead of stopping it
        caller.start();
        caller.join(60000);
        // If add blocked, join gives up after 60 seconds and the list is still empty.
        assertEquals(1, added.size());
        await("complete:" + first);
        // The task added during the transaction must also download fully.
        mManager.start(added.get(0));
        await("complete:" + added.get(0));
    }

    @Test
    public void resumingAFileAlreadyWholeCompletes() throws Exception {
        long id = mManager.add(TaskCreator.creator().addRepository(null, url("/slow.bin"), null)).getTaskId();
        mManager.start(id);
        await("progress:" + id);
        mManager.pause(id);
        await("pause:" + id);
        // the last block was written just before the pause took effect
        Files.write(new File(mManager.getDownloadTask(id).getResources().get(0).getLocalPath()).toPath(), mSlow);
        mManager.start(id);
        await("complete:" + id);
        // The task still ends completed, with progress 100 and one completed resource, even though
        // the server answers 416 to a request from that offset.
        assertArrayEquals(new String[]{"STATUS_COMPLETED", "100", "1"}, taskRow(id));
    }

    @Test
    public void taskDeletedWhileItRunsStaysDeletedWhenAnotherStartsRightNow() throws Exception {
        // Downloads run on one thread, so the deleted task and the task started right after it
        // compete for the same slot.
        mManager.setMaxDownloadThreadCount(1);
        long deleted = mManager.add(TaskCreator.creator().addRepository(null, url("/slow.bin"), null)).getTaskId();
        long other = mManager.add(TaskCreator.creator().addRepository(null, url("/b.bin"), null)).getTaskId();
        mManager.start(deleted);
        await("progress:" + deleted);
        mManager.delete(deleted, true);
        // This start happens while the delete is still in progress.
        mManager.startRightNow(other);
        await("deleted:" + deleted);
        await("complete:" + other);
        // The deleted task's row must not come back once the other task has run.
        assertEquals(null, taskRow(deleted));
    }

    private static boolean downloadWaitsInSave() {
        // Scans each live thread's stack for a ModelAdapter.save call that is waiting for an
        // SQLite connection, which is the sign that the download is blocked by the held
        // transaction.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            String trace = Arrays.toString(stack);
            if (trace.contains("ModelAdapter.save") && trace.contains("SQLiteConnectionPool.waitForConnection")) {
                return true;
            }
        }
        return false;
    }
}
