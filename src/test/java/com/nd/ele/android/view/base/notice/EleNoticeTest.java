package com.nd.ele.android.view.base.notice;

import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EleNoticeTest {

    public static class NoticePage extends AppCompatActivity implements INoticePage {
        boolean mShown = true;

        @Override
        public boolean isPageShow() {
            return mShown;
        }
    }

    private static int dialogs(AppCompatActivity page) {
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fm = page.getSupportFragmentManager();
        return fm.findFragmentByTag("CommonConfirmFragment") == null ? 0 : fm.getFragments().size();
    }

    @Test
    public void shownOncePageThatShowsNotices() {
        NoticePage page = Robolectric.buildActivity(NoticePage.class).setup().get();
        EleNotice.show(page, EleNotice.Type.PROJECT_NOT_AVAILABLE, null);
        EleNotice.show(page, EleNotice.Type.PROJECT_NOT_AVAILABLE, "again");
        assertEquals(1, dialogs(page));

        NoticePage hidden = Robolectric.buildActivity(NoticePage.class).setup().get();
        hidden.mShown = false;
        EleNotice.show(hidden, EleNotice.Type.PROJECT_NOT_AVAILABLE, null);
        AppCompatActivity plain = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        EleNotice.show(plain, EleNotice.Type.PROJECT_NOT_AVAILABLE, null);
        assertEquals(0, dialogs(hidden) + dialogs(plain));
    }
}
