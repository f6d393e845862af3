package com.nd.module_cloudalbum;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.module_cloudalbum.sdk.CloudalbumHttpCom;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.enumConst.ImageSize;
import com.nd.module_cloudalbum.sdk.util.CloudalbumOperator;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.util.PhotoOperator;
import com.nd.module_cloudalbum.sdk.util.Transmit.PraiseOperator;
import com.nd.module_cloudalbum.ui.activity.CloudalbumGroupPageActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumMainActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumScanPhotoActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumSelectPhotoActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumUCropActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumlPhotoListActivity;
import com.nd.module_cloudalbum.ui.service.UploadPhotoService;
import com.nd.component.MainContainerActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.SplashActivity;
import com.nd.smartcan.appfactory.demo.StartExample;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import localserver.LocalServer;

import static com.nd.smartcan.appfactory.host.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs A1 to A6: the album screens, opened through the component's pages, on the local server. */
@RunWith(RobolectricTestRunner.class)
public class CloudalbumPagesTest {
    private static final String CMP = "cmp://com.nd.social.cloudalbum/";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final AlbumOwner me = AlbumOwner.build("10001", AlbumOwner.OWNER_TYPE_USER);

    @Before
    public void setUp() {
        LocalServer.start(folder.getRoot());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }


    private static Intent open(String page) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(host, CMP + page);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void a1_userHomeListsAlbums() throws Exception {
        CloudalbumOperator.addAlbum("trip", Album.CATEGORY_NORMAL, me);
        CloudalbumOperator.addAlbum("mine", Album.CATEGORY_DEFAULT, me);
        Intent next = open("cloudalbum_main_page?uid=u:10001");
        assertEquals(CloudalbumMainActivity.class.getName(), next.getComponent().getClassName());
        CloudalbumMainActivity main = Robolectric.buildActivity(CloudalbumMainActivity.class, next).setup().get();
        final RecyclerView list = main.findViewById(R.id.rv_album_list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
            }
        });
    }

    @Test
    public void a1_albumIsATabOfTheMainContainer() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainContainerActivity main = (MainContainerActivity) StartExample.follow(shadowOf(splash).getNextStartedActivity());
        ArrayList<View> tabs = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(tabs, "相册", View.FIND_VIEWS_WITH_TEXT);
        tabs.get(0).performClick();
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof CloudalbumMainActivity);
    }

    private Photo upload(String albumId, String title) throws Exception {
        File img = folder.newFile(title + ".jpg");
        Files.write(img.toPath(), title.getBytes());
        PhotoOperator.multiUploadPhotos(albumId, new ArrayList<>(Collections.singletonList(img.getAbsolutePath())), me);
        Photo photo = PhotoOperator.getPhotoList(albumId, null, null, me).get(0);
        return PhotoOperator.editPhoto(photo, title, "d", me);
    }

    @Test
    public void a2_groupHomeShowsClassAlbums() throws Exception {
        AlbumOwner group = AlbumOwner.build("77", AlbumOwner.OWNER_TYPE_GROUP);
        CloudalbumOperator.addAlbum("class trip", Album.CATEGORY_NORMAL, group);
        Intent next = open("cloudalbum_main_page?uid=g:77");
        assertEquals(CloudalbumGroupPageActivity.class.getName(), next.getComponent().getClassName());
        CloudalbumGroupPageActivity page = Robolectric.buildActivity(CloudalbumGroupPageActivity.class, next).setup().get();
        final RecyclerView list = page.findViewById(R.id.rv_album_list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == 1;
            }
        });
    }

    @Test
    public void a3_albumPageListsItsPhotos() throws Exception {
        Album album = CloudalbumOperator.addAlbum("trip", Album.CATEGORY_NORMAL, me);
        upload(album.getAlbumId(), "sea");
        upload("other", "hill");
        Intent next = open("cloudalbum_album_page?u=10001&album_id=" + album.getAlbumId());
        assertEquals(CloudalbumlPhotoListActivity.class.getName(), next.getComponent().getClassName());
        CloudalbumlPhotoListActivity page = Robolectric.buildActivity(CloudalbumlPhotoListActivity.class, next).setup().get();
        final RecyclerView list = page.findViewById(R.id.recycleView);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == 1;
            }
        });
    }

    @Test
    public void a4_photoPageShowsThePhoto() throws Exception {
        Photo photo = upload("5", "sea");
        Intent next = open("cloudalbum_photo_page?u=10001&photo_id=" + photo.getPhotoId());
        assertEquals(CloudalbumScanPhotoActivity.class.getName(), next.getComponent().getClassName());
        CloudalbumScanPhotoActivity page = Robolectric.buildActivity(CloudalbumScanPhotoActivity.class, next).setup().get();
        final TextView name = page.findViewById(R.id.tv_photodetail_name);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "sea".equals(name.getText().toString());
            }
        });
        final String id = photo.getPhotoId();
        page.findViewById(R.id.tv_photodetail_praise).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return PraiseOperator.getPraiseList(id, me).size() == 1;
            }
        });
        page.findViewById(R.id.tv_photodetail_praise).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return PraiseOperator.getPraiseList(id, me).isEmpty();
            }
        });
    }

    private String image(String name) throws Exception {
        File img = folder.newFile(name);
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(name.length() * 1000);
        try (OutputStream out = new FileOutputStream(img)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return img.getAbsolutePath();
    }

    private static Intent picked(String... paths) {
        return new Intent().putExtra("SELECTED_PHOTOS_V2", new PhotoPickerResult(new ArrayList<>(Arrays.asList(paths)), false));
    }

    @Test
    public void a5_pickedPhotosAreUploadedToTheFirstAlbum() throws Exception {
        final Album album = CloudalbumOperator.addAlbum("mine", Album.CATEGORY_DEFAULT, me);
        Intent next = open("cloudalbum_main_page");
        final CloudalbumMainActivity main = Robolectric.buildActivity(CloudalbumMainActivity.class, next).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                RecyclerView list = main.findViewById(R.id.rv_album_list);
                return list.getAdapter() != null && list.getAdapter().getItemCount() == 1;
            }
        });
        main.findViewById(R.id.fab_select_photo).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, picked(image("a.jpg"), image("bb.jpg")));
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return PhotoOperator.getPhotoList(album.getAlbumId(), null, null, me).size() == 2;
            }
        });
    }

    @Test
    public void a6_portraitIsCroppedAndUploaded() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(host, CMP + "cloudalbum_upload_portrait_page");
        Intent next = shadowOf(host).getNextStartedActivity();
        CloudalbumSelectPhotoActivity select = Robolectric.buildActivity(CloudalbumSelectPhotoActivity.class, next).setup().get();
        Intent pick = shadowOf(select).getNextStartedActivityForResult().intent;
        shadowOf(select).receiveResult(pick, Activity.RESULT_OK, picked(image("face.jpg")));
        Intent crop = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals(CloudalbumUCropActivity.class.getName(), crop.getComponent().getClassName());
        CloudalbumUCropActivity cropPage = Robolectric.buildActivity(CloudalbumUCropActivity.class, crop).setup().get();
        shadowOf(cropPage).clickMenuItem(R.id.crop_photo_complete_action);
        Intent service = shadowOf(cropPage).getNextStartedService();
        assertEquals(UploadPhotoService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildIntentService(UploadPhotoService.class, service).create().get().onStartCommand(service, 0, 1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return CloudalbumHttpCom.getInstance().getDownloadPortraitUrl(me, ImageSize.SMALL) != null;
            }
        });
    }
}
