/*
 * Tests the course stores' network, query and bind paths against a local server that serves the
 * "/course" paths. setUp points EleCourseClient at that base and seeds course "c1" with one passed
 * prior course, and its catalog with one chapter holding a video resource r1 and a link resource
 * r2. network fetches and saves, query reads the saved copy and emits null when nothing is saved,
 * and bind emits the saved value, whose first item the tests take. The tests cover the enrolment
 * and progress changes seen on a re-fetch, paging where only the first page is cached, and 404s
 * that leave the cache empty.
 */
package com.nd.hy.android.elearning.course.data;

import com.nd.hy.android.elearning.course.data.config.CoursePlatform;
import com.nd.hy.android.elearning.course.data.model.CourseCatalog;
import com.nd.hy.android.elearning.course.data.model.CourseExam;
import com.nd.hy.android.elearning.course.data.model.CourseInfo;
import com.nd.hy.android.elearning.course.data.model.CourseUser;
import com.nd.hy.android.elearning.course.data.store.CourseAccessStore;
import com.nd.hy.android.elearning.course.data.store.CourseCatalogStore;
import com.nd.hy.android.elearning.course.data.store.CourseExamStore;
import com.nd.hy.android.elearning.course.data.store.CourseInfoStore;
import com.nd.hy.android.elearning.course.data.store.CourseUserStore;
import com.nd.hy.android.elearning.course.data.store.UploadUrlProgressStore;
import com.nd.sdp.android.uc.client.UcUrlConnectionClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import localserver.LocalServer;
import retrofit.RequestInterceptor;
import retrofit.RetrofitError;
import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Course data: the stores' network, save, query and bind paths on the local server's course handler. */
@RunWith(RobolectricTestRunner.class)
public class CourseDataTest {

    /**
     * Each test gets a fresh, empty server directory that JUnit deletes afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private LocalServer server;

    @Before
    public void setUp() {
        server = LocalServer.start(folder.getRoot());
        // Because the base already ends in "/course", every seeded store path must start with
        // "/course" to be served.
        final String base = server.baseUrl() + "/course";
        // The platform reports non-mock and the server's course base. RequestInterceptor.NONE adds
        // nothing to outgoing requests.
        EleCourseClient.init(RuntimeEnvironment.getApplication(), new CoursePlatform() {
            @Override
            public boolean isMock() {
                return false;
            }

            @Override
            public String getBaseUrl() {
                return base;
            }
        }, new UcUrlConnectionClient(), RequestInterceptor.NONE);
        // Course c1 starts with status_code 0 and a total period of 2.5. Its single prior course
        // c0 is marked passed.
        server.store().put("/course/v1/courses", "c1", map("title", "Safety", "status_code", 0, "course_regist_type", 1,
                "total_period", 2.5, "single_resource", false, "prior_course_vos", new ArrayList<>(Arrays.asList(map("course_id", "c0", "pass", true)))));
        // Both resources start with status 0. r2 sits at index 1 of the chapter's resource_list,
        // which is the entry the progress test reads.
        Map<String, Object> video = map("resource_id", "r1", "name", "Intro", "resource_type", 0, "duration", 90, "status", 0);
        Map<String, Object> url = map("resource_id", "r2", "name", "Link", "resource_type", 3, "status", 0);
        server.store().put("/course/v1/catalogs", "c1", map("title", "Safety", "children",
                new ArrayList<>(Arrays.asList(map("id", "ch1", "title", "Chapter 1", "resource_list", new ArrayList<>(Arrays.asList(video, url)))))));
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    /**
     * kv holds alternating key/value pairs, kept in insertion order. An odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /**
     * Blocks until the observable completes. single() throws if it emits no item or more than one,
     * and rethrows unchecked errors such as RetrofitError unchanged.
     */
    private static <T> T get(Observable<T> o) {
        return o.toBlocking().single();
    }

    @Test
    public void courseInfoAndCatalog_enrolAndProgress() {
        // Nothing has been fetched yet, so the cache emits null rather than an error.
        assertNull(get(CourseInfoStore.get("c1", "10001").query()));
        CourseInfo info = get(CourseInfoStore.get("c1", "10001").network());
        assertEquals("Safety", info.getTitle());
        assertEquals(0, info.getStatusCode());
        CourseInfo cached = get(CourseInfoStore.get("c1", "10001").query());
        assertEquals("c1", cached.getId());
        // The JSON value 2.5 comes back from the cache as a float total period.
        assertEquals(2.5f, cached.getTotalPeriod(), 0.001);
        assertTrue(cached.getPriorCourseVos().get(0).getPass());

        get(CourseAccessStore.get("c1").network());
        get(CourseInfoStore.get("c1", "10001").network());
        // After the access call the re-fetched course reports status code 20 instead of 0, and
        // bind emits that saved value.
        assertEquals(20, get(CourseInfoStore.get("c1", "10001").bind().first()).getStatusCode());

        CourseCatalog catalog = get(CourseCatalogStore.get("c1").network());
        // Before any progress upload, the link resource r2 still has status 0.
        assertEquals(0, catalog.getChildren().get(0).getResourceList().get(1).getStatus());
        get(UploadUrlProgressStore.get("c1", "r2").network());
        get(CourseCatalogStore.get("c1").network());
        // The upload of r2's progress and the catalog re-fetch show in the cached copy: r2 now has
        // status 2 and is the last studied resource.
        CourseCatalog reread = get(CourseCatalogStore.get("c1").query());
        CourseCatalog.ResourceListEntity done = reread.getChildren().get(0).getResourceList().get(1);
        assertEquals("r2", done.getResourceId());
        assertEquals(2, done.getStatus());
        assertEquals("r2", reread.getLast_study_resource());
        assertEquals("Chapter 1", get(CourseCatalogStore.get("c1").bind().first()).getChildren().get(0).getTitle());
    }

    @Test
    public void pagedExamsAndUsers_cacheOnlyTheFirstPage() {
        for (int i = 1; i <= 3; i++) {
            // Three users U1 to U3 are added with ranks 1 to 3. Their ids are assigned by the
            // server under the "id" key.
            server.store().add("/course/v1/courses/c1/users", map("user_id", 100 + i, "rank", i, "user_info", map("real_name", "U" + i)), "id");
        }
        assertNull(get(CourseExamStore.get("c1", "10001").query()));
        // No exams are seeded, so the first page comes back with no items.
        CourseExam none = get(CourseExamStore.get("c1", "10001").network(0, 10));
        assertEquals(0, none.getItems().size());
        // an empty first page is cached as "cached, but empty"
        assertEquals(0, get(CourseExamStore.get("c1", "10001").query()).getTotal());

        // The arguments work as offset and size: (0, 2) returns 2 of the 3 users, and (2, 2)
        // returns U3 alone.
        CourseUser first = get(CourseUserStore.get("c1").network(0, 2));
        assertEquals(3, first.getTotal());
        assertEquals(2, first.getItems().size());
        CourseUser second = get(CourseUserStore.get("c1").network(2, 2));
        assertEquals("U3", second.getItems().get(0).getUserInfo().getRealName());
        // The cache still holds the first page, 2 items starting with U1, with total 3. Fetching
        // the second page did not replace or extend it.
        CourseUser cached = get(CourseUserStore.get("c1").query());
        assertEquals(2, cached.getItems().size());
        assertEquals(3, cached.getTotal());
        assertEquals("U1", cached.getItems().get(0).getUserInfo().getRealName());
    }

    @Test
    public void unknownCourse_failsAndCachesNothing() {
        try {
            get(CourseAccessStore.get("nope").network());
            fail("enrolled in a course the server does not know");
        } catch (RetrofitError e) {
            // The server answers 404 for the unknown course, and it arrives as a RetrofitError
            // carrying that response status.
            assertEquals(404, e.getResponse().getStatus());
        }
        try {
            get(CourseCatalogStore.get("nope").network());
            fail("a catalog of an unknown course");
        } catch (RetrofitError e) {
            assertEquals(404, e.getResponse().getStatus());
        }
        // The failed catalog fetch left nothing in the cache, so query emits null.
        assertNull(get(CourseCatalogStore.get("nope").query()));
    }
}
