/*
 * Opens the album screens the way the app does, through goPage on cmp URIs, and checks them
 * against LocalServer, started on the temporary folder before each test. Tests seed the server's
 * store through the SDK operators (albums, uploads, praises, comments) or directly. The activity a
 * page starts is built from its intent with Robolectric. Screens load from the server after setup,
 * so most checks are conditions handed to waitFor rather than immediate assertions. Helpers lay
 * out lists so rows exist, fill album-name dialogs, make upload files and picker results, and
 * check photos in select mode; every call acts as the owner me.
 */
package com.nd.module_cloudalbum;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.support.design.widget.TabLayout;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_cloudalbum.sdk.bean.Comment;
import com.nd.module_cloudalbum.sdk.bean.PraiseAction;
import com.nd.module_cloudalbum.sdk.bean.TimeLineItems;
import com.nd.module_cloudalbum.sdk.db.PilotAlbumManager;
import com.nd.module_cloudalbum.sdk.db.dao.PilotAlbumExtDao;
import com.nd.module_cloudalbum.sdk.util.CloudalbumGlobalParam;
import com.nd.module_cloudalbum.ui.activity.CloudalbumAllAdmirersActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumPhotoInteractionActivity;
import com.nd.module_cloudalbum.ui.adapter.GroupAlbumDisplayAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.module_cloudalbum.sdk.CloudalbumHttpCom;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.enumConst.ImageSize;
import com.nd.module_cloudalbum.sdk.util.CloudalbumOperator;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbum;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;
import com.nd.module_cloudalbum.sdk.util.PhotoOperator;
import com.nd.module_cloudalbum.sdk.util.Transmit.PraiseOperator;
import com.nd.module_cloudalbum.ui.activity.CloudalbumGroupPageActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumMainActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumScanPhotoActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumSelectPhotoActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumUCropActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumUploadPhotoActivity;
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
import org.robolectric.android.controller.ActivityController;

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

/** The album screens, opened through the component's pages, on the local server. */
@RunWith(RobolectricTestRunner.class)
public class CloudalbumPagesTest {
    /**
     * Prefix of every page URI; the page name and its query follow it.
     */
    private static final String CMP = "cmp://com.nd.social.cloudalbum/";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * User 10001 as a user owner; the u= and uid=u: values in the page URIs name the same user.
     */
    private final AlbumOwner me = AlbumOwner.build("10001", AlbumOwner.OWNER_TYPE_USER);

    @Before
    public void setUp() {
        LocalServer.start(folder.getRoot());
        // Downloads are written into the shared Pictures directory, which the download test
        // counts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }


    /**
     * goPage needs an activity to start from, so a throwaway host is built. The returned intent is
     * the page it started, not yet built; callers build the page's activity from it so its extras
     * reach that activity.
     */
    private static Intent open(String page) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(host, CMP + page);
        return shadowOf(host).getNextStartedActivity();
    }

    /**
     * A RecyclerView creates view holders only after measure and layout, so the list is laid out
     * at exactly 480 by 800 on every call. A position that does not fit on that screen gives null,
     * which is how the tests check row heights.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Types the name into the album dialog that is showing and presses OK. */
    private static MaterialDialog nameAlbum(String name) {
        // Returns the dialog so a caller can check that it is still open after a rejected name.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.getCustomView().findViewById(R.id.edt_titile)).setText(name);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        return dialog;
    }

    /**
     * Server titles for one category, in server order. In the first test, "0" gives the normal
     * albums and leaves out the default album and the one added with category 2.
     */
    private List<String> titles(String category) throws Exception {
        List<String> titles = new ArrayList<>();
        for (Album album : CloudalbumOperator.getAlbumList(category, me)) {
            titles.add(album.getTitle());
        }
        return titles;
    }

    @Test
    public void userHomeListsTemplateAlbumsFirstAndManagesAlbums() throws Exception {
        // One album of each of three categories; the home grid then holds them plus the new-album
        // row, four items, with the category-2 album first.
        CloudalbumOperator.addAlbum("trip", Album.CATEGORY_NORMAL, me);
        CloudalbumOperator.addAlbum("mine", Album.CATEGORY_DEFAULT, me);
        CloudalbumOperator.addAlbum("best", 2, me);
        Intent next = open("cloudalbum_main_page?uid=u:10001");
        assertEquals(CloudalbumMainActivity.class.getName(), next.getComponent().getClassName());
        CloudalbumMainActivity main = Robolectric.buildActivity(CloudalbumMainActivity.class, next).setup().get();
        final RecyclerView list = main.findViewById(R.id.rv_album_list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The adapter may still be null before the first load, so the count is read only
                // once it exists.
                return list.getAdapter() != null && list.getAdapter().getItemCount() == 4;
            }
        });
        assertEquals("best", ((GroupAlbumDisplayAdapter) list.getAdapter()).getData().get(0).getTitle());
        // three albums and the "new album" row fit on one screen (two rows of two)
        assertTrue(row(list, 3) != null);

        // Position 3 is the new-album row. A name of only spaces is refused: the dialog stays open
        // with its error tip and nothing is created. "sea" then joins trip among the normal albums
        // and the grid grows to five.
        row(list, 3).itemView.performClick();
        MaterialDialog dialog = nameAlbum("  ");
        assertTrue(dialog.isShowing());
        assertTrue(dialog.getCustomView().findViewById(R.id.tv_error_tips).isShown());
        nameAlbum("sea");
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return titles("0").equals(Arrays.asList("trip", "sea")) && list.getAdapter().getItemCount() == 5;
            }
        });

        // A long press shows the row's own rename and delete buttons; position 2 holds trip here,
        // which is renamed to river.
        row(list, 2).itemView.performLongClick();
        row(list, 2).itemView.findViewById(R.id.tv_rename_album).performClick();
        nameAlbum("river");
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return titles("0").equals(Arrays.asList("river", "sea"));
            }
        });
        // Waits for the grid to be back at five items before position 2, now holding river, is
        // laid out and pressed again.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 5;
            }
        });
        // Deleting river after confirming leaves sea as the only normal album.
        row(list, 2).itemView.performLongClick();
        row(list, 2).itemView.findViewById(R.id.tv_delete_album).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return titles("0").equals(Collections.singletonList("sea"));
            }
        });
    }

    @Test
    public void albumIsATabOfTheMainContainer() {
        // StartExample.follow is given the intent the splash screen started, and its result is
        // used as the main container. That container's tab labelled "相册" must embed the album home
        // as its current activity.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainContainerActivity main = (MainContainerActivity) StartExample.follow(shadowOf(splash).getNextStartedActivity());
        ArrayList<View> tabs = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(tabs, "相册", View.FIND_VIEWS_WITH_TEXT);
        tabs.get(0).performClick();
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof CloudalbumMainActivity);
    }

    @Test
    public void albumTabSwitchesBackAfterTheHomeIsRecreatedOnTheTimeline() throws Exception {
        // Tab 1 is the timeline. After the activity is recreated with it selected, selecting tab 0
        // must bring the album grid back into view.
        ActivityController<CloudalbumMainActivity> controller = Robolectric.buildActivity(CloudalbumMainActivity.class, open("cloudalbum_main_page")).setup();
        ((TabLayout) controller.get().findViewById(R.id.tabs)).getTabAt(1).select();
        final CloudalbumMainActivity main = controller.recreate().get();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(0).select();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return main.findViewById(R.id.rv_album_list).isShown();
            }
        });
    }

    /**
     * The file holds the title's bytes, not an image. After the upload, element 0 of the album's
     * photo list is taken as the new photo, so that list must put the newest first. The photo is
     * then retitled with description "d", and the edited photo is returned.
     */
    private Photo upload(String albumId, String title) throws Exception {
        File img = folder.newFile(title + ".jpg");
        Files.write(img.toPath(), title.getBytes());
        PhotoOperator.multiUploadPhotos(albumId, new ArrayList<>(Collections.singletonList(img.getAbsolutePath())), me);
        Photo photo = PhotoOperator.getPhotoList(albumId, null, null, me).get(0);
        return PhotoOperator.editPhoto(photo, title, "d", me);
    }

    @Test
    public void groupHomeShowsClassAlbums() throws Exception {
        // Group 77, opened with uid=g:77, goes to the group page instead of the user home; its
        // grid holds the one class album plus one more item.
        AlbumOwner group = AlbumOwner.build("77", AlbumOwner.OWNER_TYPE_GROUP);
        CloudalbumOperator.addAlbum("class trip", Album.CATEGORY_NORMAL, group);
        Intent next = open("cloudalbum_main_page?uid=g:77");
        assertEquals(CloudalbumGroupPageActivity.class.getName(), next.getComponent().getClassName());
        CloudalbumGroupPageActivity page = Robolectric.buildActivity(CloudalbumGroupPageActivity.class, next).setup().get();
        final RecyclerView list = page.findViewById(R.id.rv_album_list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
            }
        });
    }

    @Test
    public void albumPageShowsItsPhotosAndTheirPraisesAndComments() throws Exception {
        // sea goes into the album and hill into album "other", so the album page shows exactly one
        // photo. The praise with action 1 and the comment on sea appear as the header texts "赞 1"
        // and "评论 1".
        Album album = CloudalbumOperator.addAlbum("trip", Album.CATEGORY_NORMAL, me);
        Photo sea = upload(album.getAlbumId(), "sea");
        upload("other", "hill");
        PraiseAction praise = new PraiseAction();
        praise.setAction(1);
        PraiseOperator.postPraise(sea.getPhotoId(), praise, me);
        Comment comment = new Comment();
        comment.setContent("nice");
        CloudalbumHttpCom.getInstance().postComment(sea.getPhotoId(), comment, me);
        Intent next = open("cloudalbum_album_page?u=10001&album_id=" + album.getAlbumId());
        assertEquals(CloudalbumlPhotoListActivity.class.getName(), next.getComponent().getClassName());
        final CloudalbumlPhotoListActivity page = Robolectric.buildActivity(CloudalbumlPhotoListActivity.class, next).setup().get();
        final RecyclerView list = page.findViewById(R.id.recycleView);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == 1
                        && "赞 1".equals(((TextView) page.findViewById(R.id.staggered_header_praise_count)).getText().toString())
                        && "评论 1".equals(((TextView) page.findViewById(R.id.staggered_header_comments_count)).getText().toString());
            }
        });
        assertEquals("最热", ((TextView) page.findViewById(R.id.tab_tv_hotest)).getText().toString());

        // an album with no photos yet shows its hint, not a blank screen
        Album empty = CloudalbumOperator.addAlbum("later", Album.CATEGORY_NORMAL, me);
        final CloudalbumlPhotoListActivity emptyPage = Robolectric.buildActivity(CloudalbumlPhotoListActivity.class,
                open("cloudalbum_album_page?u=10001&album_id=" + empty.getAlbumId())).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return emptyPage.findViewById(R.id.tv_empty_tips).isShown();
            }
        });
    }

    @Test
    public void albumPageDownloadsAndDeletesCheckedPhotos() throws Exception {
        // Three photos in one album; the list must show all three before select mode is entered.
        Album album = CloudalbumOperator.addAlbum("trip", Album.CATEGORY_NORMAL, me);
        upload(album.getAlbumId(), "sea");
        upload(album.getAlbumId(), "hill");
        upload(album.getAlbumId(), "lake");
        final CloudalbumlPhotoListActivity page = Robolectric.buildActivity(CloudalbumlPhotoListActivity.class,
                open("cloudalbum_album_page?u=10001&album_id=" + album.getAlbumId())).setup().get();
        final RecyclerView list = page.findViewById(R.id.recycleView);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == 3;
            }
        });
        // 选择, two photos checked, 下载: both are saved to the gallery
        checkTwoPhotos(page, list);
        page.findViewById(R.id.ll_download).performClick();
        final File gallery = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The selection menu hiding marks the end of the download; only then are the toast and the
        // saved file count read.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !page.findViewById(R.id.ll_selcect_menu).isShown();
            }
        });
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, gallery.list().length);
        // 选择 again, the same two checked, 删除 and 确定: both leave the server and the list
        checkTwoPhotos(page, list);
        // Delete asks for confirmation. Only after the positive button do the two photos leave the
        // server (three becomes one), leave the list, and end select mode.
        page.findViewById(R.id.ll_delete).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        final String albumId = album.getAlbumId();
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return PhotoOperator.getPhotoList(albumId, null, null, me).size() == 1 && list.getAdapter().getItemCount() == 1
                        && !page.findViewById(R.id.ll_selcect_menu).isShown();
            }
        });
    }

    /**
     * The select menu item turns on select mode; tapping rows 0 and 1 checks them, and the action
     * bar title shows the count.
     */
    private static void checkTwoPhotos(CloudalbumlPhotoListActivity page, RecyclerView list) {
        shadowOf(page).clickMenuItem(R.id.menu_select);
        row(list, 0).itemView.performClick();
        row(list, 1).itemView.performClick();
        assertEquals("已选 2 张", page.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void photoPageShowsThePhotoAndItsTimeAndCountsADownload() throws Exception {
        // Uploaded into album "5"; the same id is used later to read the download count.
        final Photo photo = upload("5", "sea");
        Intent next = open("cloudalbum_photo_page?u=10001&photo_id=" + photo.getPhotoId());
        assertEquals(CloudalbumScanPhotoActivity.class.getName(), next.getComponent().getClassName());
        final CloudalbumScanPhotoActivity page = Robolectric.buildActivity(CloudalbumScanPhotoActivity.class, next).setup().get();
        final TextView name = page.findViewById(R.id.tv_photodetail_name);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "sea".equals(name.getText().toString());
            }
        });
        // The time text only has to contain a digit, since the upload time is not fixed.
        assertTrue(((TextView) page.findViewById(R.id.tv_photodetail_time)).getText().toString().matches(".*\\d.*"));
        assertEquals("赞", ((TextView) page.findViewById(R.id.tv_photodetail_praise)).getText().toString());
        final String id = photo.getPhotoId();
        // Each tap on praise toggles the user's praise on the server: the first adds one, the
        // second removes it.
        page.findViewById(R.id.tv_photodetail_praise).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return PraiseOperator.getPraiseList(id, me).size() == 1;
            }
        });
        // a second tap by mistake takes the praise back
        page.findViewById(R.id.tv_photodetail_praise).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return PraiseOperator.getPraiseList(id, me).isEmpty();
            }
        });
        // The download tap raises the photo's download count on the server to 1 and changes the
        // label to "下载 1 次".
        page.findViewById(R.id.tv_photodetail_download).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return PhotoOperator.getPhotoExtList("5", null, null, null, me).get(0).getInteraction().getDownload() == 1
                        && "下载 1 次".equals(((TextView) page.findViewById(R.id.tv_photodetail_downloadtimes)).getText().toString());
            }
        });
    }

    /**
     * Writes a real 40 by 60 JPEG at quality 90, filled with a colour equal to the name's length
     * times 1000. "a.jpg" gives 5000 and "bb.jpg" gives 6000, so files whose names differ in
     * length also differ in content.
     */
    private String image(String name) throws Exception {
        File img = folder.newFile(name);
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(name.length() * 1000);
        try (OutputStream out = new FileOutputStream(img)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return img.getAbsolutePath();
    }

    /**
     * Builds the result intent of the photo picker, carrying the chosen paths under
     * SELECTED_PHOTOS_V2.
     */
    private static Intent picked(String... paths) {
        return new Intent().putExtra("SELECTED_PHOTOS_V2", new PhotoPickerResult(new ArrayList<>(Arrays.asList(paths)), false));
    }

    @Test
    public void pickedPhotosAreUploadedToTheDefaultAlbum() throws Exception {
        // A default album and a template album; the grid shows them plus one more item, three in
        // all.
        final Album album = CloudalbumOperator.addAlbum("mine", Album.CATEGORY_DEFAULT, me);
        final Album template = CloudalbumOperator.addAlbum("best", Album.CATEGORY_SPECIAL, me);
        Intent next = open("cloudalbum_main_page");
        final CloudalbumMainActivity main = Robolectric.buildActivity(CloudalbumMainActivity.class, next).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                RecyclerView list = main.findViewById(R.id.rv_album_list);
                return list.getAdapter() != null && list.getAdapter().getItemCount() == 3;
            }
        });
        // The floating button starts the photo picker for a result; feeding two images back
        // uploads both into the default album.
        main.findViewById(R.id.fab_select_photo).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, picked(image("a.jpg"), image("bb.jpg")));
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return PhotoOperator.getPhotoList(album.getAlbumId(), null, null, me).size() == 2;
            }
        });
        // the template album, shown first on the grid, gets none of them
        assertTrue(PhotoOperator.getPhotoList(template.getAlbumId(), null, null, me).isEmpty());
    }

    @Test
    public void photoForAPilotAlbumNotYetCreatedLandsInTheNewAlbum() throws Exception {
        // An album with pilot id p1 and category 4 that exists only on the client. Passing it and
        // matching pilot data to the upload page makes the upload create exactly one category-4
        // album on the server, holding the photo.
        Album album = new Album();
        album.setTitle("Selfie week");
        album.setPilotAlbumId("p1");
        album.setCategory(4);
        PilotAlbumExt ext = new PilotAlbumExt();
        ext.setPilotAlbum(new PilotAlbum());
        ext.getPilotAlbum().setPilotAlbumId("p1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudalbumUploadPhotoActivity.class)
                .putExtra("cloudalbum_key_owner_uri", "10001").putExtra("cloudalbum_key_owner_type", AlbumOwner.OWNER_TYPE_USER)
                .putExtra("imagePath", image("new.jpg")).putExtra("albumInfo", album).putExtra("pilot_data", (Parcelable) ext);
        CloudalbumUploadPhotoActivity page = Robolectric.buildActivity(CloudalbumUploadPhotoActivity.class, intent).setup().get();
        shadowOf(page).clickMenuItem(R.id.cloudalbum_menu_upload);
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                List<Album> created = CloudalbumOperator.getAlbumList("4", me);
                return created.size() == 1 && PhotoOperator.getPhotoList(created.get(0).getAlbumId(), null, null, me).size() == 1;
            }
        });
    }

    @Test
    public void portraitIsCroppedAndUploaded() throws Exception {
        // The portrait page opens the select screen, which at once starts the picker for a result.
        // The picked image leads on to the crop screen, and finishing the crop starts
        // UploadPhotoService.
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
        // services that the app's components start at init come first
        while (service != null && !service.getComponent().getClassName().equals(UploadPhotoService.class.getName())) {
            service = shadowOf(cropPage).getNextStartedService();
        }
        assertEquals(UploadPhotoService.class.getName(), service.getComponent().getClassName());
        // The service is run by hand, created and then given its start intent; afterwards the
        // server has a small portrait URL for the user.
        Robolectric.buildIntentService(UploadPhotoService.class, service).create().get().onStartCommand(service, 0, 1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return CloudalbumHttpCom.getInstance().getDownloadPortraitUrl(me, ImageSize.SMALL) != null;
            }
        });
    }

    @Test
    public void admirersOpenFromTheInteractionScreen() throws Exception {
        // The user's own praise goes through the SDK. The user center gets a record naming 10002
        // Bob, and two raw praise records are added to the store for 10002 and 10404.
        Photo photo = upload("5", "sea");
        PraiseAction praise = new PraiseAction();
        praise.setAction(1);
        PraiseOperator.postPraise(photo.getPhotoId(), praise, me);
        LocalServer.get().store().put("/uc/users", "10002", new HashMap<String, Object>(Collections.singletonMap("nick_name", "Bob")));
        String praises = "/cloudalbum/users/10001/photos/" + photo.getPhotoId() + "/praises";
        // an admirer the user center does not know is still listed, by id
        for (String uri : Arrays.asList("10002", "10404")) {
            LocalServer.get().store().add(praises, new HashMap<String, Object>(Collections.singletonMap("uri", uri)), "id");
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Request code 1; on the interaction screen, the praise count opens the admirers list.
        CloudalbumPhotoInteractionActivity.startForResult(host, "10001", AlbumOwner.OWNER_TYPE_USER, photo, 1);
        CloudalbumPhotoInteractionActivity interaction = Robolectric.buildActivity(CloudalbumPhotoInteractionActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        interaction.findViewById(R.id.tv_interaction_praises).performClick();
        Intent next = shadowOf(interaction).getNextStartedActivity();
        assertEquals(CloudalbumAllAdmirersActivity.class.getName(), next.getComponent().getClassName());
        final CloudalbumAllAdmirersActivity admirers = Robolectric.buildActivity(CloudalbumAllAdmirersActivity.class, next).setup().get();
        final ListView list = admirers.findViewById(R.id.lv_admirers);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 3;
            }
        });
        // Listed in order: the user's own praise shown as "local", then Bob from the user center,
        // then 10404 by its id.
        assertEquals(Arrays.asList("local", "Bob", "10404"), Arrays.asList(list.getAdapter().getItem(0), list.getAdapter().getItem(1), list.getAdapter().getItem(2)));
    }

    @Test
    public void timelineGroupsPhotosByDayAndPages() throws Exception {
        // lake's create_time is moved on the server to 2016-05-01, so it forms an earlier day than
        // sea and hill; the three photos go into albums 4, 5 and 6.
        Photo lake = upload("4", "lake");
        LocalServer.get().store().get("/cloudalbum/users/10001/photos", lake.getPhotoId()).put("create_time", "2016-05-01T09:00:00.000+0800");
        Photo sea = upload("5", "sea");
        Photo hill = upload("6", "hill");
        Intent next = open("cloudalbum_main_page");
        final CloudalbumMainActivity main = Robolectric.buildActivity(CloudalbumMainActivity.class, next).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabs);
        // Tab 1 is the timeline: two day rows plus the footer make three items.
        tabs.getTabAt(1).select();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                RecyclerView list = main.findViewById(R.id.rv_timeline);
                return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 3;
            }
        });
        // the day rows are as high as their photos: the footer below them is on the same screen
        RecyclerView list = main.findViewById(R.id.rv_timeline);
        assertTrue(row(list, 2) != null);
        // the later day keeps its date, its point and, in select mode, its select box
        View earlier = row(list, 1).itemView;
        assertEquals("2016-05-01", ((TextView) earlier.findViewById(R.id.tv_timeline_item_time)).getText().toString());
        assertTrue(earlier.findViewById(R.id.tv_timeline_item_time).isShown() && earlier.findViewById(R.id.iv_timeline_item_point).isShown());
        // mTvSelection turns on select mode, which also shows a select box on the earlier day.
        main.mTvSelection.performClick();
        assertTrue(row(list, 1).itemView.findViewById(R.id.cb_timeline_item_selector).isShown());
        // With third argument "1", each call fetches one photo. The first call gives hill, the
        // newest, on the same day as sea, while the total still counts all three.
        TimeLineItems day = CloudalbumOperator.getTimeLine(null, null, "1", me);
        assertEquals(3, day.getTotal());
        assertEquals(hill.getPhotoId(), day.getItems().get(0).getPhotos().get(0).getPhoto().getPhotoId());
        assertEquals(sea.getCreateTime().substring(0, 10), day.getItems().get(0).getDate());
        // the next page joins the same day, the one after starts the earlier day; asking past the last photo adds nothing
        CloudalbumOperator.getTimeLine(day, hill.getPhotoId(), "1", me);
        CloudalbumOperator.getTimeLine(day, sea.getPhotoId(), "1", me);
        CloudalbumOperator.getTimeLine(day, lake.getPhotoId(), "1", me);
        // Paging after hill adds sea to the first day, paging after sea starts the second day with
        // lake, and paging after lake adds nothing. That leaves two days, the first with two
        // photos.
        assertEquals(2, day.getItems().size());
        assertEquals(2, day.getItems().get(0).getPhotos().size());
        // 选择 (pressed above) and a photo checked on each day: the label counts them; download saves both, delete removes both
        checkOnePhotoOfEachDay(main, list);
        // After the download, select mode ends: the label returns to "选择" and the cancel button
        // hides.
        main.findViewById(R.id.tv_timeline_download).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "选择".equals(main.mTvSelection.getText().toString()) && !main.mTvCancelSelect.isShown();
            }
        });
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
        // Select mode again. Deleting the two checked photos leaves one day row plus the footer,
        // and one photo on the server, read with a page size of 20.
        main.mTvSelection.performClick();
        checkOnePhotoOfEachDay(main, list);
        main.findViewById(R.id.tv_timeline_delete).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return list.getAdapter().getItemCount() == 2 && CloudalbumOperator.getTimeLine(null, null, "20", me).getTotal() == 1
                        && "选择".equals(main.mTvSelection.getText().toString());
            }
        });
    }

    /**
     * Expects select mode to be on already. Taps the first photo in each of the two day grids, so
     * the label reads "已选 2 张".
     */
    private static void checkOnePhotoOfEachDay(CloudalbumMainActivity main, RecyclerView list) {
        assertTrue(main.findViewById(R.id.ll_timeline_operation).isShown() && main.mTvCancelSelect.isShown());
        for (int day = 0; day < 2; day++) {
            ((ViewGroup) row(list, day).itemView.findViewById(R.id.gv_timeline_item)).getChildAt(0).findViewById(R.id.iv_timeline_griditem_photo).performClick();
        }
        assertEquals("已选 2 张", main.mTvSelection.getText().toString());
    }

    @Test
    public void pilotAlbumShowsItsBannerOnce() throws Exception {
        // A pilot album p1 with one banner, stored directly; the home grid shows it plus one more
        // item.
        Map<String, Object> banner = new HashMap<>();
        banner.put("pilot_banner_id", "b1");
        banner.put("pilot_album_id", "p1");
        banner.put("banner", Collections.singletonMap("src", "http://127.0.0.1/banner.png"));
        Map<String, Object> pilot = new HashMap<>();
        pilot.put("pilot_album", new HashMap<>(Map.of("pilot_album_id", "p1", "title", "Selfie week")));
        pilot.put("banners", Collections.singletonList(banner));
        LocalServer.get().store().add("/cloudalbum/users/10001/pilot_albums", pilot, "id");
        Intent next = open("cloudalbum_main_page");
        final CloudalbumMainActivity main = Robolectric.buildActivity(CloudalbumMainActivity.class, next).setup().get();
        final RecyclerView list = main.findViewById(R.id.rv_album_list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
            }
        });
        // Tapping row 0 opens the album page with the pilot data attached. The page shows the
        // banner and marks p1 seen in the local database.
        row(list, 0).itemView.performClick();
        Intent album = shadowOf(main).getNextStartedActivity();
        assertTrue(album.hasExtra("pilot_album_info"));
        CloudalbumlPhotoListActivity page = Robolectric.buildActivity(CloudalbumlPhotoListActivity.class, album).setup().get();
        assertTrue(page.findViewById(R.id.photolist_banner).isShown());
        assertEquals(PilotAlbumManager.STATUS_SEEN, PilotAlbumExtDao.getPilotAlbumExtById(main, "p1", me, CloudalbumGlobalParam.getEnv()).getStatus());
        // opened again by mistake: the banner is shown, the album stays seen
        page = Robolectric.buildActivity(CloudalbumlPhotoListActivity.class, album).setup().get();
        assertTrue(page.findViewById(R.id.photolist_banner).isShown());
    }
}
