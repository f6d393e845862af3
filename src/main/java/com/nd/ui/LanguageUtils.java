/*
 * Decides whether the UI should be treated as Arabic by checking the app's configured language
 * first, and the system locale only when that setting is "default".
 */
package com.nd.ui;

import android.os.Build;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Locale;

public class LanguageUtils {

    private static final String TAG = LanguageUtils.class.getName();

    /**
     * 是否支持阿拉伯语言
     *
     * @return 是否支持
     */
    public static boolean isArabic() {
        String currentSettingLanguage = AppFactory.instance().getAppLanguageType();
        Logger.i(TAG, "当前语言值为:" + currentSettingLanguage);
        Logger.i(TAG, "当前支持的语言列表为:" + AppFactory.instance().getAppSupportedLanguages());
        Logger.i(TAG, "系统语言为:" + Locale.getDefault().getLanguage());
        boolean isSupportArabic = true;
        // Example: with the setting "default", system language "ar" on API 17 or higher gives
        // true, while API 16 gives false.
        if (currentSettingLanguage.equals("default")) {
            if (!Locale.getDefault().getLanguage().contains("ar") || Build.VERSION.SDK_INT < 17)
                isSupportArabic = false;
        } else {
            if (!currentSettingLanguage.contains("ar"))
                isSupportArabic = false;
        }

        return isSupportArabic;
    }
}
