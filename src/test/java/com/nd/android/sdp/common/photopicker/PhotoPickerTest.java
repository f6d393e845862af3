/*
 * Tests the photo picker's activities, its grid adapter and its JS photo bridge under Robolectric.
 * Picker tests call media() to register the nested Media content provider under authority "media",
 * with one file per folder in the temporary folder and their paths in the static Media.files.
 * Media answers queries made off the main thread only after Media.gate opens, so a test can hold
 * loads while the activity is recreated. Since photos and directories arrive after setup, tests
 * wait with waitFor or idle the main looper before asserting. The helpers picker, grid and
 * directories build a PhotoPickerActivity from a PickerConfig and reach its photo adapter and
 * directory list by view id.
 */
package com.nd.android.sdp.common.photopicker;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.sdp.common.photopicker.adapter.PhotoGridAdapter;
import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.sdp.common.photopicker.event.OnItemCheckListener;
import com.nd.android.sdp.common.photopicker.event.OnPhotoClickListener;
import com.nd.android.sdp.common.photopicker.js.Constants;
import com.nd.android.sdp.common.photopicker.js.PhotoHandlerActivity;
import com.nd.android.sdp.common.photopicker.js.PhotoPickerJsInterface;
import com.nd.android.sdp.common.photopicker.utils.FileTooBigException;
import com.nd.android.sdp.common.photopicker.utils.OverRangeException;
import com.nd.android.sdp.common.photopicker.utils.Utils;
import com.nd.smartcan.frame.js.ActivityResultCallback;
import com.nd.smartcan.frame.js.IActivityProxy;
import com.nd.smartcan.frame.js.INativeContext;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static com.nd.smartcan.appfactory.host.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The picker, the one-image preview and the JS photo bridge. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {

    /**
     * Holds the media files, the sized files made by photo(), and the camera's output directory.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Permissions are granted on this application's shadow, which is what the picker checks.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startWithConfigOpensThePickerOnlyWithStoragePermission() {
        Activity host = Robolectric.setupActivity(Activity.class);
        PickerConfig config = new PickerConfig.Builder().setMaxCount(3).setVideo(false)
                .setDoneTextRes(R.string.picker_done).build();
        PhotoPickerActivity.startWithConfig(host, 5, config);
        // Without WRITE_EXTERNAL_STORAGE granted, startWithConfig starts a permission request
        // instead of the picker.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(host).getNextStartedActivity().getAction());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once granted, the picker is started for a result with the request code passed in, 5.
        PhotoPickerActivity.startWithConfig(host, 5, config);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(5, started.requestCode);
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, started.intent).setup().get();
        // Runs the work posted to the main looper during setup before the title and button are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("所有图片", ((TextView) picker.findViewById(R.id.tvTitle)).getText().toString());
        Button done = (Button) picker.findViewById(R.id.picker_title_done);
        assertEquals("完成", done.getText().toString());
        // Nothing is selected yet, so the done button is disabled.
        assertFalse(done.isEnabled());

        // Backing out with no selection finishes the picker with RESULT_CANCELED.
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }

    @Test
    public void previewReturnsTheShownImage() {
        Activity host = Robolectric.setupActivity(Activity.class);
        PreviewActivity.start(host, "http://127.0.0.1/a.jpg", 19);
        Intent intent = shadowOf(host).getNextStartedActivity();
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Tapping bottom_send returns RESULT_OK with a PhotoPickerResult under
        // KEY_SELECTED_PHOTOS_V2 that holds only the previewed URL and is not marked original.
        preview.findViewById(R.id.bottom_send).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        PhotoPickerResult result = shadowOf(preview).getResultIntent()
                .getParcelableExtra(PhotoPickerActivity.KEY_SELECTED_PHOTOS_V2);
        assertEquals(Arrays.asList("http://127.0.0.1/a.jpg"), result.getPathList());
        assertFalse(result.isOriginal());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void selectionKeepsTheCountAndSizeLimits() throws Exception {
        // The listener returns true, so it lets every check it is asked about go through; checks
        // counts how often it is asked.
        PhotoGridAdapter adapter = new PhotoGridAdapter(app);
        final int[] checks = {0};
        adapter.setOnItemCheckListener(new OnItemCheckListener() {
            @Override
            public boolean OnItemCheck() {
                checks[0]++;
                return true;
            }
        });
        Photo a = photo("a.jpg", 10), b = photo("b.jpg", 10), c = photo("c.jpg", 10);
        // With a maximum of 1, selecting b replaces a instead of failing.
        adapter.setmMaxCount(1);
        adapter.selectPhoto(a);
        adapter.selectPhoto(b);
        assertEquals(Arrays.asList(b), adapter.getSelectedPhotos());

        // With a maximum of 2, a joins b; c would make a third, so OverRangeException is thrown.
        adapter.setmMaxCount(2);
        adapter.selectPhoto(a);
        try {
            adapter.selectPhoto(c);
            fail();
        } catch (OverRangeException expected) {
        }
        // Removing a frees a slot; an image of 10 MiB plus one byte is rejected with
        // FileTooBigException, while a video of the same size is taken.
        adapter.removePhoto(a);
        try {
            adapter.selectPhoto(photo("big.jpg", 10 * 1024 * 1024 + 1));
            fail();
        } catch (FileTooBigException expected) {
        }
        adapter.selectPhoto(photo("big.mp4", 10 * 1024 * 1024 + 1));
        // A path with no file behind it adds nothing: the selection stays b and big.mp4, so the
        // count is 2 and the button reads the done text with (2/2).
        adapter.selectPhoto(new Photo(8, folder.getRoot() + "/missing.jpg", false));
        assertEquals(2, adapter.getChoosePhotoCount());
        assertEquals("完成(2/2)", adapter.getBtnText(app, R.string.picker_done));
        assertEquals(5, checks[0]);
    }

    @Test
    public void tapAfterATakenPhotoIsAddedInFrontOpensTheTappedPhoto() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        // The loader is set up with the application before any cell of the grid is bound.
        Utils.initLoader(app);
        PhotoGridAdapter adapter = new PhotoGridAdapter(host);
        RecyclerView grid = new RecyclerView(host);
        grid.setLayoutManager(new GridLayoutManager(host, 3));
        grid.setAdapter(adapter);
        Photo a = photo("a.jpg", 10), b = photo("b.jpg", 10);
        // With the camera cell at 0, a and b start at positions 1 and 2; the first layout binds
        // holders there.
        adapter.addPhotos(Arrays.asList(a, b));
        layout(grid);
        // After the insert and relayout, positions are camera 0, taken 1, a 2, b 3.
        adapter.addPhoto(0, photo("taken.jpg", 10));
        layout(grid);
        final Photo[] opened = new Photo[1];
        adapter.setOnPhotoClickListener(new OnPhotoClickListener() {
            @Override
            public void onClick(View v, int position, boolean showCamera) {
                // Subtracts one for the camera cell when it is shown, turning an adapter position
                // into an index of the current photos.
                opened[0] = adapter.getCurrentPhotos().get(showCamera ? position - 1 : position);
            }
        });
        // The holder at 3 is b's; a position captured when b was bound at 2 would open a instead.
        grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_photo).performClick();
        assertEquals(b, opened[0]);
    }

    @Test
    public void rotationKeepsTheDirectoriesTheOriginalChoiceAndTheLoadsUnderWay() throws Exception {
        // Two files in two folders make three directory entries, the two folders plus one more.
        media("a.jpg", "b.jpg");
        // A closed gate holds the background queries, so the first load is still under way when
        // the activity is recreated.
        Media.gate = new CountDownLatch(1);
        ActivityController<PhotoPickerActivity> controller = picker(new PickerConfig.Builder().setVideo(false).build());
        controller.recreate();
        // Opening the gate lets the held queries finish; the rotated activity must still show both
        // photos and all three directories.
        Media.gate.countDown();
        final PhotoPickerActivity rotated = controller.get();
        waitFor(() -> grid(rotated).getCurrentPhotos().size() == 2 && directories(rotated).getCount() == 3);
        grid(rotated).setIsOriginal(true);
        // A second recreation, after the original choice is set, must keep both the directories
        // and that choice.
        PhotoPickerActivity again = controller.recreate().get();
        assertEquals(3, directories(again).getCount());
        assertTrue(grid(again).isOriginal());
    }

    @Test
    public void switchingDirectoriesKeepsTheUsersSelectionOverThePreselection() throws Exception {
        media("a.jpg", "b.jpg");
        final PhotoPickerActivity picker = picker(new PickerConfig.Builder().setVideo(false)
                .setChooseImages(new ArrayList<>(Media.files.subList(0, 1))).build()).get();
        final PhotoGridAdapter grid = grid(picker);
        waitFor(() -> grid.getCurrentPhotos().size() == 2 && directories(picker).getCount() == 3);
        assertEquals(Media.files.subList(0, 1), paths(grid.getSelectedPhotos()));
        // The user also picks the second photo; directory position 2 is then clicked, and that
        // folder holds a single photo.
        grid.selectPhoto(grid.getCurrentPhotos().get(1));
        ((ListView) picker.findViewById(R.id.directory_list)).performItemClick(null, 2, 0);
        waitFor(() -> grid.getCurrentPhotos().size() == 1);
        // Both files stay selected, the preselected one and the user's pick, rather than the
        // selection falling back to the preselection alone.
        assertEquals(Media.files, paths(grid.getSelectedPhotos()));
    }

    @Test
    public void aPhotoTakenWhileNoDirectoryIsListedIsSelected() throws Exception {
        // No files, so no photo is listed and the only cell is the camera cell at position 0.
        media();
        final PhotoPickerActivity picker = picker(new PickerConfig.Builder().setVideo(false).build()).get();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Both storage roots point at the temporary folder, so the picture path resolves inside
        // it.
        ShadowEnvironment.setExternalStorageDirectory(folder.getRoot().toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(folder.getRoot().toPath());
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Take";
        // Registers an activity for ACTION_IMAGE_CAPTURE so the capture intent resolves and can be
        // started.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        RecyclerView photos = (RecyclerView) picker.findViewById(R.id.rv_photos);
        layout(photos);
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_photo).performClick();
        ShadowActivity.IntentForResult started = shadowOf(picker).getNextStartedActivityForResult();
        // The photo is written under the public Pictures directory with the name taken from the
        // EXTRA_OUTPUT uri, and added to Media.files so the next query finds it.
        File taken = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                ((Uri) started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        Files.write(taken.toPath(), new byte[]{1});
        Media.files.add(taken.getPath());
        // Returning RESULT_OK to the picker should make it add the taken photo to the selection.
        shadowOf(picker).receiveResult(started.intent, Activity.RESULT_OK, null);
        waitFor(() -> grid(picker).getChoosePhotoCount() == 1);
    }

    private static List<String> paths(List<Photo> photos) {
        List<String> paths = new ArrayList<>();
        for (Photo photo : photos) {
            paths.add(photo.getPath());
        }
        return paths;
    }

    /**
     * Measures and lays out at exactly 480 by 800 so a RecyclerView creates and binds holders for
     * the positions that fit.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    @Test
    public void jsSelectSendsThePictureAndDeletesTheCopy() throws Exception {
        final String[] answer = new String[2];
        final Intent[] started = new Intent[1];
        final ActivityResultCallback[] callback = new ActivityResultCallback[1];
        // Records what the bridge does: the activity it starts, the result callback it sets, and
        // the text it passes to success or fail.
        INativeContext context = new INativeContext() {
            public android.content.Context getContext() {
                return app;
            }

            public IActivityProxy getActivity() {
                return new IActivityProxy() {
                    public void setActivityResultCallback(ActivityResultCallback c) {
                        callback[0] = c;
                    }

                    public void startActivityForResult(Intent intent, int requestCode) {
                        started[0] = intent;
                    }
                };
            }

            public void success(String result) {
                answer[0] = result;
            }

            public void fail(String result) {
                answer[1] = result;
            }
        };
        // The zoom object is handed on as a HashMap extra, so x reads back as 20.
        new PhotoPickerJsInterface().select(context, new JSONObject("{\"zoom\":{\"x\":20,\"y\":10}}"));
        assertEquals(PhotoHandlerActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(Constants.SELECT, started[0].getStringExtra(Constants.KEY_MODE));
        assertEquals(20, ((HashMap) started[0].getSerializableExtra(Constants.KEY_ZOOM)).get("x"));

        File picture = folder.newFile("p.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // A RESULT_OK carrying the path of a three-byte file makes the bridge pass success an
        // encoding of those bytes and delete the file.
        callback[0].onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra(Constants.RESULT, picture.getPath()));
        assertEquals("AQID", answer[0]);
        assertFalse(picture.exists());

        // A cancel with no intent goes to fail with the message "no data return!".
        callback[0].onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertEquals("no data return!", answer[1]);
    }

    /** A media store of these files, each in a folder of its own. */
    private void media(String... names) throws Exception {
        // files is static and shared with the provider, so it is emptied before a test seeds its
        // own.
        Media.files.clear();
        for (String name : names) {
            // Each file goes in a new folder, so every file has its own parent directory; its
            // content is its name's bytes.
            File file = new File(folder.newFolder(), name);
            Files.write(file.toPath(), name.getBytes());
            Media.files.add(file.getPath());
        }
        // Registers Media under authority "media", where the picker's queries are sent.
        Robolectric.setupContentProvider(Media.class, "media");
    }

    /**
     * Returns the controller after setup, not the activity, so tests can recreate it.
     */
    private ActivityController<PhotoPickerActivity> picker(PickerConfig config) {
        Intent intent = new Intent(app, PhotoPickerActivity.class).putExtra(PhotoPickerActivity.EXTRA_KEY_CONFIG, config);
        return Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup();
    }

    private static PhotoGridAdapter grid(Activity picker) {
        return (PhotoGridAdapter) ((RecyclerView) picker.findViewById(R.id.rv_photos)).getAdapter();
    }

    private static ListAdapter directories(Activity picker) {
        return ((ListView) picker.findViewById(R.id.directory_list)).getAdapter();
    }

    /** The external files table: row i is files[i], an image in folder 100 + i; one page; queries off the main thread wait for the gate. */
    public static class Media extends ContentProvider {
        /**
         * Read by the provider's queries and written by tests, including after setup, as the
         * camera test does.
         */
        static final List<String> files = new ArrayList<>();
        /**
         * Starts at a count of 0, so queries do not wait unless a test swaps in a closed gate;
         * volatile so background threads see the swap.
         */
        static volatile CountDownLatch gate = new CountDownLatch(0);

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            try {
                // Only queries off the main thread wait; one on the main thread would otherwise
                // block the test itself.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    gate.await();
                }
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            // A sort order with " limit " yields rows only for " limit 0,", so the first page
            // holds all files and later pages are empty: "limit 0,30" returns rows, "limit 30,30"
            // none.
            for (int i = 0; i < files.size() && (order == null || !order.contains(" limit ") || order.contains(" limit 0,")); i++) {
                String path = files.get(i);
                // args[0], when given, must equal the path; a selection with "parent=" matches row
                // i only if it ends with 100 + i, so "parent=101" matches only the second file.
                if ((args == null || args[0].equals(path)) && (!selection.contains("parent=") || selection.endsWith("parent=" + (100 + i)))) {
                    MatrixCursor.RowBuilder row = cursor.newRow();
                    for (String column : projection) {
                        // _data is the path, _id is i + 1, parent is 100 + i, and every other
                        // column reads 1.
                        row.add(column.equals("_data") ? path : column.equals("_id") ? i + 1 : column.equals("parent") ? 100 + i : 1);
                    }
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Photo photo(String name, long size) throws Exception {
        File file = folder.newFile(name);
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            // setLength gives the file an exact size without writing content, enough for the size
            // checks.
            raf.setLength(size);
        }
        // The id is the name's hash, and only names ending in ".mp4" are videos.
        return new Photo(name.hashCode(), file.getPath(), name.endsWith(".mp4"));
    }
}
