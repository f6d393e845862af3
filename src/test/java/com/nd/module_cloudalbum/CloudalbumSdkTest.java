/*
 * Exercises the cloud album SDK against a local HTTP server. Before each test the server starts on
 * a fresh temporary folder, and the album config points its env key at that server's port. Every
 * call acts for one user owner taken from the current uid. The tests cover listing albums by
 * category, editing and deleting them, uploads that report the paths that failed, and the portrait
 * download URL before and after a portrait is set.
 */
package com.nd.module_cloudalbum;

import android.graphics.Bitmap;

import com.nd.module_cloudalbum.sdk.CloudalbumConfig;
import com.nd.module_cloudalbum.sdk.CloudalbumHttpCom;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.Portrait;
import com.nd.module_cloudalbum.sdk.enumConst.ImageSize;
import com.nd.module_cloudalbum.sdk.util.CloudalbumGlobalParam;
import com.nd.module_cloudalbum.sdk.util.CloudalbumOperator;
import com.nd.module_cloudalbum.sdk.util.PhotoOperator;
import com.nd.module_cloudalbum.ui.constants.OrderTypePhotos;
import com.nd.smartcan.appfactory.Config.Bean.ConfigBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The album SDK on the local server: albums, uploads (quick by MD5, else normal) and the portrait URL that the component's user portrait event answers. */
@RunWith(RobolectricTestRunner.class)
public class CloudalbumSdkTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Built from the current uid as a user owner and passed to every SDK call, so all albums and
     * photos in a test belong to it.
     */
    private final AlbumOwner me = AlbumOwner.build(CloudalbumGlobalParam.getCurrentUid(), AlbumOwner.OWNER_TYPE_USER);

    @Before
    public void setUp() {
        // Gets the rule's folder, which is new for each test, so no test sees another test's
        // albums.
        LocalServer.start(folder.getRoot());
        // Maps CLOUDALBUM_ENVKEY to the local server's address and port, so the SDK's requests
        // reach the server started just above.
        CloudalbumConfig.INSTANCE.setConfigBean(new ConfigBean("com.nd.social.cloudalbum",
                Collections.<String, Object>singletonMap("CLOUDALBUM_ENVKEY", "http://127.0.0.1:18765/cloudalbum")));
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    @Test
    public void albumsAreListedByCategoryRenamedAndDeleted() throws Exception {
        Album a = CloudalbumOperator.addAlbum("trip", Album.CATEGORY_NORMAL, me);
        CloudalbumOperator.addAlbum("mine", Album.CATEGORY_SPECIAL, me);
        // Two albums exist, but category "0" returns only one, and its id is the normal album's,
        // so the special album is left out.
        List<Album> normal = CloudalbumOperator.getAlbumList("0", me);
        assertEquals(1, normal.size());
        assertEquals(a.getAlbumId(), normal.get(0).getAlbumId());
        CloudalbumOperator.editAlbum(a, "sea", null, me);
        assertEquals("sea", CloudalbumOperator.getAlbumList("0", me).get(0).getTitle());
        // The album is removed through deleteFavorite with its id; the emptied list below confirms
        // it.
        assertTrue(CloudalbumOperator.deleteFavorite(a.getAlbumId(), me));
        assertEquals(0, CloudalbumOperator.getAlbumList("0", me).size());
        // A group owner with id "2" sees none of this user's albums, so listings are scoped to the
        // owner.
        assertEquals(0, CloudalbumOperator.getAlbumList("0", AlbumOwner.build("2", AlbumOwner.OWNER_TYPE_GROUP)).size());
    }

    @Test
    public void uploadFallsBackToNormalUploadThenQuickUploadFindsTheFile() throws Exception {
        File img = folder.newFile("p.jpg");
        Files.write(img.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> paths = new ArrayList<>();
        paths.add(img.getAbsolutePath());
        // This path names a file that is never created; multiUploadPhotos returns the paths it
        // could not upload, here only this one.
        paths.add(new File(folder.getRoot(), "missing.jpg").getAbsolutePath());
        ArrayList<String> failed = PhotoOperator.multiUploadPhotos("7", paths, me);
        assertEquals(Collections.singletonList(paths.get(1)), failed);
        // Uploads the same three bytes again; the matching image src asserted below shows the
        // second upload reused the stored file.
        Photo second = PhotoOperator.uploadPhoto("7", img.getAbsolutePath(), "t", "d", me);
        assertNotNull(second);
        List<Photo> photos = PhotoOperator.getPhotoList("7", OrderTypePhotos.PhotosType.time, OrderTypePhotos.OrderType.desc, me);
        assertEquals(2, photos.size());
        assertEquals(photos.get(0).getImage().getSrc(), photos.get(1).getImage().getSrc());
        // The second upload sits at index 1 here, while the time-descending photo list above puts
        // the newest first.
        List<PhotoExt> exts = PhotoOperator.getPhotoExtList("7", null, null, null, me);
        assertEquals(second.getPhotoId(), exts.get(1).getPhoto().getPhotoId());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the start command's graphics: the decoder reads the file's descriptor
    public void uploadUnderTheStartCommandsGraphicsKeepsTheImageSize() throws Exception {
        File img = folder.newFile("p.png");
        try (OutputStream out = new FileOutputStream(img)) {
            // A 40 by 60 PNG; the stored image must report height 60, so the size has to be read
            // from the file during upload.
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals(0, PhotoOperator.multiUploadPhotos("7", new ArrayList<>(Collections.singletonList(img.getAbsolutePath())), me).size());
        assertEquals(60, PhotoOperator.getPhotoList("7", null, null, me).get(0).getImage().getHeight());
    }

    @Test
    public void portraitUrlIsNullUntilAPortraitIsSet() throws Exception {
        // No portrait has been set for this owner yet, so no URL exists.
        assertNull(CloudalbumHttpCom.getInstance().getDownloadPortraitUrl(me, ImageSize.SMALL));
        Portrait portrait = new Portrait();
        Photo origin = new Photo();
        Image image = new Image();
        image.setSrc("dentry://abc");
        origin.setImage(image);
        portrait.setOrigin(origin);
        CloudalbumHttpCom.getInstance().postSetPortrait(portrait);
        String url = CloudalbumHttpCom.getInstance().getDownloadPortraitUrl(me, ImageSize.ORIGIN);
        assertTrue(url, url.endsWith("/cs/download?dentryId=abc"));
    }
}
