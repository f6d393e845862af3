/*
 * Exercises CacheManager against the DbDataBean table under Robolectric, with the connectivity
 * shadow switched between a mobile and a Wi‑Fi connection. Each test first calls init and waits
 * for the table to be empty, because init's clean-up runs asynchronously and would otherwise race
 * with the rows the test adds. The tests then check the fields of a stored row, age-based pruning
 * on init, and that rows are reported and deleted only on Wi‑Fi once there are more than fifty.
 */
package com.nd.hy.androd.cache.log;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.nd.hy.androd.cache.log.manager.CacheManager;
import com.nd.hy.androd.cache.log.model.DbDataBean;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The log cache through CacheManager, its appender joined by assets/hy_logger.properties. */
@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The app context is registered before any test calls CacheManager.init.
        AppContextUtil.init(app);
        // Tests start on a connected mobile network, so saving does not trigger the Wi‑Fi-only
        // report.
        network(ConnectivityManager.TYPE_MOBILE);
    }

    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Builds a connected, available network of the given type with subtype 0 and makes it the
        // active one.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static List<DbDataBean> rows() {
        return new Select().from(DbDataBean.class).queryList();
    }

    /** Waits for the appender's clean-up, which runs on the io scheduler. */
    private static void awaitRows(int count) throws Exception {
        // Polls until the table holds exactly count rows, then drains the main looper; the final
        // assert fails the test if the poll ended without reaching that count.
        com.nd.smartcan.appfactory.host.Jobs.waitFor(() -> rows().size() == count);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count, rows().size());
    }

    @Test
    public void saveDataToCacheStoresARow() throws Exception {
        CacheManager.init(app);
        awaitRows(0);
        // The map passed as content is expected to be stored as its JSON text.
        CacheManager.saveDataToCache(3, Collections.singletonMap("page", "exam"));

        DbDataBean row = rows().get(0);
        assertEquals("10001", row.getUid());
        assertEquals(3, row.getLogType());
        assertEquals("{\"page\":\"exam\"}", row.getLogContent());
        // The device state is only checked to be a JSON object, since its contents depend on the
        // environment.
        assertEquals(true, row.getDeviceStateMessage().startsWith("{"));
    }

    @Test
    public void initDropsRowsOlderThanTwoDays() throws Exception {
        CacheManager.init(app);
        awaitRows(0);
        long now = System.currentTimeMillis();
        // The ages are 3 days (259,200,000 ms) and 1 hour (3,600,000 ms); only the second falls
        // within the two-day limit, so one row should survive.
        for (long age : new long[]{3 * 24 * 3600 * 1000L, 3600 * 1000L}) {
            DbDataBean bean = new DbDataBean();
            bean.setLogTime(now - age);
            bean.save();
        }
        // A second init runs the clean-up again, over the two rows just saved.
        CacheManager.init(app);
        awaitRows(1);
        assertEquals(now - 3600 * 1000L, rows().get(0).getLogTime());
    }

    @Test
    public void rowsAreReportedAndDeletedOnlyOnWifiPastFifty() throws Exception {
        CacheManager.init(app);
        awaitRows(0);
        // Saved with no log time set; the next init's clean-up is expected to remove it.
        DbDataBean old = new DbDataBean();
        old.save();
        CacheManager.init(app);
        // the old row gone: the clean-up ran, and counts the rows right after
        awaitRows(0);
        // A short pause before the new rows arrive, so the clean-up's count taken right after
        // deleting is not affected by them.
        Thread.sleep(100);
        // Fifty-one rows on a mobile network: past fifty, but none should be reported because the
        // connection is not Wi‑Fi.
        for (int i = 0; i < 51; i++) {
            CacheManager.saveDataToCache(1, i);
        }
        assertEquals(51, rows().size());

        // Once on Wi‑Fi, the next save should report and delete every row. That includes the one
        // it adds, and it is asserted straight after the call with no waiting.
        network(ConnectivityManager.TYPE_WIFI);
        CacheManager.saveDataToCache(1, 51);
        assertEquals(0, rows().size());
    }
}
