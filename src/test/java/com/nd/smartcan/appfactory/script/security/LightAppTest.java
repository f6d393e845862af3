/*
 * Tests light-app security checks, downloads and updates against a LocalServer whose files live in
 * a fresh temporary folder. setUp registers one component, com.x.dl, whose service host points at
 * that server. publish adds the announce row and serves version.json. release also uploads a
 * zipped page and its md5.json. Client calls only queue service intents. Each test calls the
 * client, then runStartedService to run LightAppService synchronously, then asserts on broadcasts,
 * announce rows or files under the apps folder.
 */
package com.nd.smartcan.appfactory.script.security;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBean;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBeanOrmDao;
import com.nd.smartcan.appfactory.script.download.DownloadUtils;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewUtils;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.security.MD5;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Light apps (H5 packages): tamper check of a downloaded page, download and update through LightAppService. */
@RunWith(RobolectricTestRunner.class)
public class LightAppTest {

    /**
     * A new folder for each test holds the local server's stored files, so one test's uploads and
     * version.json files do not reach the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private String apps;

    @Before
    public void setUp() {
        // Started for each test and stopped in tearDown, so every test gets its own server state.
        LocalServer.start(folder.getRoot());
        app = RuntimeEnvironment.getApplication();
        // The trailing slash lets paths be built by plain concatenation, such as apps +
        // "com.x.chk".
        apps = AppFactory.instance().getAppRootSdCardDir(app) + "/apps/";
        AppFactory.instance().init(app, new Json2Std("{\"components\":{\"zh-CN\":[{\"id\":\"com.x.dl\",\"class\":"
                + "\"com.nd.smartcan.appfactory.SampleComponent\",\"service\":{\"host\":\"" + host("dl") + "\"}}]}}").getResultMap());
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    private static String host(String name) {
        // For "chk" this gives <configured base>/lightapps/com.x.chk, the same path under which
        // publish stores version.json.
        return LocalServer.configuredBaseUrl() + "/lightapps/com.x." + name;
    }

    /** The announce row of com.x.{name} and the version.json its host serves. */
    private void publish(String name, String updatetime, Map<String, Object> version) {
        // The row is inserted only when absent, so a second release of "dl" keeps the existing
        // row, status and updatetime, while version.json below is replaced.
        if (AnnounceJsonBeanOrmDao.getAnnounceJsonBean("com.x", name) == null) {
            AnnounceJsonBean bean = new AnnounceJsonBean();
            bean.setNamespace("com.x");
            bean.setName(name);
            bean.setHost(host(name));
            bean.setUpdatetime(updatetime);
            bean.setVersion_status(AnnounceJsonBean.VERSION_STATUS.NORMAL);
            new AnnounceJsonBeanOrmDao().insert(bean);
        }
        LocalServer.get().store().put("/lightapps/com.x." + name, "version.json", version);
    }

    /** Runs the service task that the client started (the app's start starts other services first). */
    private void runStartedService() {
        Intent intent = shadowOf(app).getNextStartedService();
        // Skips services started by other parts of the app. If no LightAppService intent is
        // queued, getNextStartedService returns null and the test errors out here.
        while (!LightAppService.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedService();
        }
        // Calling onHandleIntent directly runs the service's work on the test thread, so its
        // results can be asserted right after.
        Robolectric.setupService(LightAppService.class).onHandleIntent(intent);
    }

    private String lastCheck() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Only the newest broadcast counts. Earlier check results stay in the list, and an empty
        // list throws here.
        Intent last = sent.get(sent.size() - 1);
        assertEquals("check_action", last.getAction());
        return last.getStringExtra("version_status");
    }

    private static String md5Json(String page) throws Exception {
        // md5.json maps each file name to the MD5 of its content, for example {"index.html":
        // MD5("hello")}.
        return new JSONObject().put("index.html", MD5.getMD5(page.getBytes())).toString();
    }

    private static Map<String, Object> version(String updatetime, String md5Json, String zip, String md5) {
        Map<String, Object> v = new HashMap<String, Object>();
        v.put("updatetime", updatetime);
        // The version carries the MD5 of the md5.json text, not of the page. Passing "{}"
        // therefore publishes a checksum that no real md5.json matches.
        v.put("md5_checksum", MD5.getMD5(md5Json.getBytes()));
        v.put("zip", zip);
        v.put("md5", md5);
        return v;
    }

    @Test
    public void tamperedPageIsDetectedAndReplacedByOnlinePage() throws Exception {
        File dir = new File(apps + "com.x.chk");
        dir.mkdirs();
        File page = new File(dir, "index.html");
        Files.write(page.toPath(), "hello".getBytes());
        String md5Json = md5Json("hello");
        Files.write(new File(dir, "md5.json").toPath(), md5Json.getBytes());
        // With zip and md5 null there is nothing to download, only the checksums to compare.
        publish("chk", "1", version("1", md5Json, null, null));
        String url = "file://" + page.getPath();

        LightAppClientImpl.getInstance().checkLightAppSecurity(app, url);
        runStartedService();
        assertEquals("NORMAL", lastCheck());

        // The page no longer matches its md5.json entry, while md5.json still matches the
        // published checksum.
        Files.write(page.toPath(), "hacked!".getBytes());
        LightAppClientImpl.getInstance().checkLightAppSecurity(app, url);
        runStartedService();
        assertEquals("MANIPULATED", lastCheck());
        assertEquals(AnnounceJsonBean.VERSION_STATUS.MANIPULATED, AnnounceJsonBeanOrmDao.getAnnounceJsonBean("com.x", "chk").getVersion_status());

        // the next open moves the tampered copy aside and goes to the page online
        assertEquals(host("chk") + "/index.html", WebViewUtils.getWebUrl(app, "local://com.x.chk/index.html"));
        // Opening the tampered page removed the folder under its own name. The status read next
        // shows the row reset to NORMAL.
        assertFalse(dir.exists());
        assertEquals(AnnounceJsonBean.VERSION_STATUS.NORMAL, AnnounceJsonBeanOrmDao.getAnnounceJsonBean("com.x", "chk").getVersion_status());
        // the next start removes the copy moved aside
        LightAppClientImpl.getInstance().checkAppWhenInit(app);
        runStartedService();
        // Counts every entry whose name starts with com.x.chk, so both the original folder and any
        // copy moved aside under a longer name must be gone.
        assertEquals(0, new File(apps).list((d, n) -> n.startsWith("com.x.chk")).length);

        // an md5.json that the published checksum does not confirm fails the check at once
        File bad = new File(apps + "com.x.bad");
        bad.mkdirs();
        Files.write(new File(bad, "index.html").toPath(), "hello".getBytes());
        Files.write(new File(bad, "md5.json").toPath(), md5Json.getBytes());
        // md5.json here is the valid "hello" one, but the published checksum is of "{}", so the
        // check fails before any page is compared.
        publish("bad", "1", version("1", "{}", null, null));
        LightAppClientImpl.getInstance().checkLightAppSecurity(app, "file://" + bad.getPath() + "/index.html");
        runStartedService();
        assertEquals("MANIPULATED", lastCheck());
    }

    @Test
    public void anUpdateStillMarkedExpiredKeepsTheComponentsFiles() throws Exception {
        // the new version was moved in, but the app stopped before storing NORMAL: no new version folder is left
        File page = new File(apps + "com.x.up/index.html");
        page.getParentFile().mkdirs();
        Files.write(page.toPath(), "v2".getBytes());
        // The version's md5 checksum is of "{}", but this test only resolves the local page and
        // never runs a check.
        publish("up", "2", version("2", "{}", null, null));
        AnnounceJsonBean bean = AnnounceJsonBeanOrmDao.getAnnounceJsonBean("com.x", "up");
        // The status is forced to UPDATETIME_EXPIRED, as if the app stopped before storing NORMAL
        // after a move.
        bean.setVersion_status(AnnounceJsonBean.VERSION_STATUS.UPDATETIME_EXPIRED);
        AnnounceJsonBeanOrmDao.updateVersionStatus(bean);
        assertEquals("file://" + apps + "com.x.up/index.html", WebViewUtils.getWebUrl(app, "local://com.x.up/index.html"));
        assertEquals("v2", read("com.x.up/index.html"));
    }

    private static byte[] zip(String entry, String content) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream writes the zip's central directory. toByteArray is therefore called
        // only after the try block, or the archive would be incomplete.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(content.getBytes());
        }
        return bytes.toByteArray();
    }

    /** Stores the bytes in the local content service; the download URL. */
    private static String upload(byte[] body) throws Exception {
        // Posts the bytes to the server's upload endpoint, whose JSON answer carries the stored
        // entry's dentry_id.
        HttpURLConnection conn = (HttpURLConnection) new URL(LocalServer.get().baseUrl() + "/cs/upload?name=f").openConnection();
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body);
        }
        String id = new JSONObject(new String(conn.getInputStream().readAllBytes())).getString("dentry_id");
        // The download URL uses the configured base, the same base that host() gives the app.
        return LocalServer.configuredBaseUrl() + "/cs/download?dentryId=" + id;
    }

    private void release(String page) throws Exception {
        String md5Json = md5Json(page);
        // The page text doubles as the version's updatetime, so release("v1") then release("v2")
        // publishes a newer version. The row's own updatetime starts as null.
        publish("dl", null, version(page, md5Json, upload(zip("index.html", page)), upload(md5Json.getBytes())));
    }

    private String read(String path) throws IOException {
        return new String(Files.readAllBytes(new File(apps + path).toPath()));
    }

    @Test
    public void downloadThenUpdate() throws Exception {
        release("v1");
        // asked without Wi-Fi, the download waits; the network back with Wi-Fi, the app starts it
        LightAppClientImpl.getInstance().downloadLightApp(app, host("dl") + "/index.html");
        // Without Wi-Fi the request is only queued, and no service has started yet.
        assertFalse(LightAppClientImpl.pendingDownloadTask.isEmpty());
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setNetworkId(1);
        shadowOf(wifi).setConnectionInfo(info);
        // The connectivity broadcast runs only once the main looper idles. Its receiver then
        // starts the queued download as a service.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        runStartedService();
        assertEquals("v1", read("com.x.dl/index.html"));
        // After the download, the row's updatetime is taken from version.json: "v1".
        assertEquals("v1", AnnounceJsonBeanOrmDao.getAnnounceJsonBean("com.x", "dl").getUpdatetime());
        assertTrue(LightAppClientImpl.runningDownloadTask.isEmpty());

        // a newer version waits beside the old one until the page is opened next
        release("v2");
        // The check only queues the newer version. startDownloadTask then starts the service that
        // runs it.
        LightAppClientImpl.getInstance().checkLightAppUpdate(app, "file://" + apps + "com.x.dl/index.html");
        LightAppClientImpl.startDownloadTask(app);
        runStartedService();
        // The update unpacks beside the old copy, in com.x.dl_new_version_0, and leaves com.x.dl
        // untouched.
        assertEquals("v2", read("com.x.dl_new_version_0/index.html"));
        assertEquals(AnnounceJsonBean.VERSION_STATUS.UPDATETIME_EXPIRED, AnnounceJsonBeanOrmDao.getAnnounceJsonBean("com.x", "dl").getVersion_status());
        // Resolving the page moves the waiting version in. Afterwards com.x.dl holds v2 and the
        // _new_version_0 folder is gone.
        assertEquals("file://" + apps + "com.x.dl/index.html", WebViewUtils.getWebUrl(app, "local://com.x.dl/index.html"));
        assertEquals("v2", read("com.x.dl/index.html"));
        assertFalse(new File(apps + "com.x.dl_new_version_0").exists());

        // a package entry that points outside the folder is refused
        File evil = folder.newFile("evil.zip");
        // The entry name climbs one level out of the target folder.
        Files.write(evil.toPath(), zip("../outside.txt", "x"));
        try {
            DownloadUtils.unZipFile(evil.getPath(), folder.newFolder("unzip").getPath());
            fail();
        } catch (IOException expected) {
            // The refusal must come as an IOException, before anything is written outside the
            // unzip folder.
            assertFalse(new File(folder.getRoot(), "outside.txt").exists());
        }
    }
}
