/*
 * Checks under Robolectric that entry points from other modules start the expected course pages.
 * Each entry point is triggered against a plain host activity, and the intent it started is read
 * back from that activity's shadow. The test covers my study's course row and downloads link and
 * the open-course helpers, checking target class names and the course or train id extras.
 */
package com.nd.hy.android.course;

import android.app.Activity;
import android.content.Intent;

import com.nd.hy.android.course.activity.CourseDownloadActivity;
import com.nd.hy.android.e.train.certification.library.view.activity.TrainInfoActivity;
import com.nd.hy.android.elearning.mystudy.util.policy.ModuleCallFactory;
import com.nd.hy.android.platform.course.core.views.CourseStudyActivity;
import com.nd.sdp.android.opencourses.helper.ECourseManager;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The pages that link to a course reach it in the app's own config: my study's course row and downloads, the hub, the open-course list. */
@RunWith(RobolectricTestRunner.class)
public class CourseJoinTest {

    /**
     * Runs the action and then takes the next started intent from the host's shadow, so each
     * assertion sees the intent its own action produced; if nothing was started the result is null
     * and the following assertion fails.
     */
    private static Intent from(Runnable click, Activity host) {
        click.run();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void myStudyHubAndOpenCoursesReachTheCourseAndTrainPages() {
        // One set-up host activity serves as the caller for every action in this test.
        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The cmp URI comes from my study's course-study policy with the course id appended, and
        // "c1" is expected to arrive as the courseId extra.
        Intent course = from(() -> AppFactory.instance().goPage(host,
                ModuleCallFactory.getMyStudyFacade().getCourseStudy(false).getCmpUri() + "c1"), host);
        assertEquals(CourseStudyActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("c1", course.getStringExtra("courseId"));

        // The downloads list is reached through its cmp page address.
        Intent downloads = from(() -> AppFactory.instance().goPage(host, "cmp://com.nd.hy.elearning/alldownloadlist"), host);
        assertEquals(CourseDownloadActivity.class.getName(), downloads.getComponent().getClassName());

        // For the open-course study entry, only the courseId extra is checked, not the class it
        // starts.
        Intent openCourse = from(() -> ECourseManager.startCourseStudy(host, "c2"), host);
        assertEquals("c2", openCourse.getStringExtra("courseId"));
        Intent train = from(() -> ECourseManager.startPrTrain(host, "t1"), host);
        assertEquals(TrainInfoActivity.class.getName(), train.getComponent().getClassName());
        assertEquals("t1", train.getStringExtra("trainId"));
    }
}
