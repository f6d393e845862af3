/*
 * Checks that a BaseEleFragment page with a LazyFragmentPageDelegate holds back its afterCreate
 * and onReadyResume until the ready observable registered under its lazy-init key emits and
 * completes, and then runs them in that order. The test page appends each callback to a log
 * string, so both the order and the restored argument value can be compared as one piece of text.
 */
package com.nd.ele.android.view.base;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rx.subjects.PublishSubject;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseEleFragmentTest {

    /**
     * Test page whose callbacks only append to mLog, so a test reads what ran, and in what order,
     * from a single string.
     */
    public static class Page extends BaseEleFragment {
        /**
         * Filled from the fragment arguments under the same key that open() puts, which is why the
         * log reads "create c1".
         */
        @Restore("COURSE_ID")
        String mCourseId;
        StringBuilder mLog = new StringBuilder();

        @Override
        protected RxPageDelegate generatePageDelegate() {
            // The key here must match the one passed to LazyInitManager.putReadyObservable in the
            // test, or the page waits on a different observable.
            return new LazyFragmentPageDelegate(this, this, "test.lazy");
        }

        @Override
        protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new View(getContext());
        }

        @Override
        protected void afterCreate(Bundle savedInstanceState) {
            mLog.append("create ").append(mCourseId).append(';');
        }

        @Override
        protected void onReadyResume() {
            mLog.append("resume;");
        }
    }

    private static Page open(FragmentActivity host) {
        Page page = new Page();
        Bundle args = new Bundle();
        args.putString("COURSE_ID", "c1");
        page.setArguments(args);
        // commitNow attaches the page synchronously, and idling the main looper then runs anything
        // the fragment posted, so the log is settled before the caller asserts on it.
        host.getSupportFragmentManager().beginTransaction().add(page, null).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void waitsForItsLazyInitKeyThenStarts() {
        PublishSubject<Boolean> ready = PublishSubject.create();
        LazyInitManager.putReadyObservable("test.lazy", ready);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        Page page = open(host);
        // An empty log shows that neither callback ran while the ready subject had not yet
        // emitted.
        assertEquals("", page.mLog.toString());

        // Both onNext and onCompleted are sent, so the page sees the value and also the end of the
        // work.
        ready.onNext(true);
        ready.onCompleted();
        assertEquals("create c1;resume;", page.mLog.toString());

        // once the work is done, a new page starts at once
        assertEquals("create c1;resume;", open(host).mLog.toString());
    }
}
