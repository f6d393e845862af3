/*
 * Builds a bare subclass of CommonBaseCompatActivity under Robolectric and reads the content font
 * size its theme resolves. It checks that the level stored through FontPref picks that size, and
 * that levels above 2 are held at 2 unless the default locale is Locale.CHINA. setUp must
 * initialize Remember and set a user id before any FontPref call, and tearDown restores the
 * default locale that the cap test changes.
 */
package com.nd.sdp.android.common.res;

import android.content.Context;
import android.content.res.TypedArray;

import com.tumblr.remember.Remember;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CommonBaseCompatActivityTest {

    /**
     * Empty subclass, so Robolectric can build and set up the base activity with its own theme and
     * font handling.
     */
    public static class Page extends CommonBaseCompatActivity {
    }

    private final Locale mLocale = Locale.getDefault();

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        Remember.init(app, app.getPackageName());
        FontPref.setUserId("1001");
    }

    @After
    public void tearDown() {
        Locale.setDefault(mLocale);
    }

    private static float contentSize(Page page) {
        TypedArray ta = page.getTheme().obtainStyledAttributes(R.styleable.FontSize);
        // The dimension comes back in pixels; dividing by scaledDensity turns it into sp, so level
        // 0 reads 14 and a missing attribute reads 0.
        float size = ta.getDimension(R.styleable.FontSize_common_font_size_content, 0) / page.getResources().getDisplayMetrics().scaledDensity;
        ta.recycle();
        return size;
    }

    @Test
    public void opensWithItsThemeAndTheUsersFontLevel() {
        FontPref.setFontStyleLevel(0);
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        assertNull(page.getSupportActionBar());
        assertEquals(14f, contentSize(page), 0.01f);
    }

    @Test
    public void levelsAboveLargeAreCappedOutsideZhCn() {
        Locale.setDefault(Locale.US);
        FontPref.setFontStyleLevel(4);
        assertEquals(18f, contentSize(Robolectric.buildActivity(Page.class).setup().get()), 0.01f);
        assertEquals(2, FontPref.getFontStyleLevel());
        assertEquals(2, FontPref.getMaxFontStyleLevel());

        // Under Locale.CHINA, level 4 is kept as stored and resolves to 22 sp.
        Locale.setDefault(Locale.CHINA);
        FontPref.setFontStyleLevel(4);
        assertEquals(22f, contentSize(Robolectric.buildActivity(Page.class).setup().get()), 0.01f);
        assertEquals(4, FontPref.getFontStyleLevel());
    }
}
