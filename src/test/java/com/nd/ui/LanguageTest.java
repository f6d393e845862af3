/*
 * Checks the app language across ConfigUtils, LanguageUtils and the settings list. It covers
 * resolving a requested language against the enabled ones, applying a locale to the app's
 * resources and marking the stored choice in LanguageAdapter. It also follows the language page
 * end to end: a pick is stored and applied, and the next init applies it again.
 */
package com.nd.ui;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.StartExample;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.ui.adapter.LanguageAdapter;
import com.nd.ui.bean.LanguageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App language: the supported language, the applied locale and the settings list, from the app config. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @Test
    @Config(qualifiers = "zh-rCN")
    public void pickAndApplyLanguage() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("zh-CN", ConfigUtils.getEnableLanguageName("default"));
        assertEquals("en", ConfigUtils.getEnableLanguageName("en"));
        // "fr" is not among the enabled languages.
        assertFalse(ConfigUtils.isLanguageSupported("fr"));
        ConfigUtils.updateResConfig(app, "en");
        // updateResConfig changes the locale of the application's own resources configuration.
        assertEquals(Locale.ENGLISH.getLanguage(), app.getResources().getConfiguration().locale.getLanguage());
        assertFalse(LanguageUtils.isArabic());
    }

    @Test
    public void settingsListMarksTheAppLanguage() {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes at once, so the stored "ar" is seen by isArabic and by the adapter.
        app.getSharedPreferences(AppFactory.PREF_NAME, 0).edit().putString(AppFactory.PREF_LANGUAGE, "ar").commit();
        assertTrue(LanguageUtils.isArabic());
        LanguageItem def = new LanguageItem("default", "跟随系统");
        LanguageItem ar = new LanguageItem("ar", "العربية");
        LanguageAdapter adapter = new LanguageAdapter(app);
        adapter.addDataToFooter(Arrays.asList(def, ar));
        // The current item is the one whose key equals the stored language.
        assertSame(ar, adapter.getCurrentLanguageItem());
        View row = adapter.getView(0, null, new FrameLayout(app));
        // In Arabic mode the title ends with a left-to-right mark (U+200E), which keeps the
        // Chinese text in its own direction.
        assertEquals("跟随系统\u200E", ((TextView) row.findViewById(com.sdp.nd.social.settingui.R.id.tv_title)).getText().toString());
        row.performClick();
        // Clicking the "default" row makes it current.
        assertSame(def, adapter.getCurrentLanguageItem());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void languagePageStoresThePickAndTheStartAppliesIt() {
        Application app = RuntimeEnvironment.getApplication();
        AppFactory.instance().goPage(app, "cmp://com.nd.smartcan.appfactory.demo.main_component/language");
        // The list is the first child of the content view of the page activity.
        ListView list = (ListView) ((ViewGroup) StartExample.follow(shadowOf(app).getNextStartedActivity())
                .findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, list.getAdapter().getCount()); // follow the system, and the two enabled languages
        list.getAdapter().getView(2, null, list).performClick(); // English
        assertEquals("en", AppFactory.instance().getAppLanguageType());
        // Picking a language stores it and applies it to the resources at once.
        assertEquals("en", app.getResources().getConfiguration().locale.getLanguage());

        // Resetting the locale by hand shows that init reads the stored "en" and applies it again.
        ConfigUtils.updateResConfig(app, "zh-CN");
        AppFactory.instance().init(app); // the next start
        assertEquals("en", app.getResources().getConfiguration().locale.getLanguage());
    }
}
