/*
 * Lists the languages and switches the app language when the user picks one. onCreate builds the
 * items: a leading "default" entry, then one entry for each language the app supports, each
 * labelled in its own language. It hands them to a LanguageAdapter and watches that adapter. When
 * the adapter reports that a different language is current, pick stores it, updates the resource
 * configuration and recreates the page.
 */
package com.nd.ui.activity;

import android.app.Activity;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.ui.adapter.LanguageAdapter;
import com.nd.ui.bean.LanguageItem;
import com.sdp.nd.social.settingui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 语言设置页: 跟随系统和应用启用的语言(环境项language_enable); 选中一项即保存为应用语言并应用到资源
 */
public class LanguageActivity extends Activity {

    private LanguageAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.setting_language_title);
        List<LanguageItem> items = new ArrayList<LanguageItem>();
        items.add(new LanguageItem("default", getString(R.string.setting_language_default)));
        for (String name : AppFactory.instance().getAppSupportedLanguages()) {
            // Each name is read as a BCP 47 tag, and getDisplayName(locale) labels it in that same
            // language, so "fr" shows as "français".
            Locale locale = Locale.forLanguageTag(name);
            items.add(new LanguageItem(name, locale.getDisplayName(locale)));
        }
        ListView list = new ListView(this);
        mAdapter = new LanguageAdapter(this);
        mAdapter.addDataToFooter(items);
        mAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                LanguageItem item = mAdapter.getCurrentLanguageItem();
                // Only a language other than the stored one triggers pick, so adapter
                // notifications that leave the language unchanged do nothing.
                if (item != null && !TextUtils.equals(item.getType(), AppFactory.instance().getAppLanguageType())) {
                    pick(item.getType());
                }
            }
        });
        list.setAdapter(mAdapter);
        setContentView(list);
    }

    /** 保存应用语言, 应用到资源, 本页以新语言重新显示 */
    private void pick(String type) {
        // commit() writes synchronously, so the new type is stored before recreate rebuilds the
        // page.
        getSharedPreferences(AppFactory.PREF_NAME, MODE_PRIVATE).edit().putString(AppFactory.PREF_LANGUAGE, type).commit();
        ConfigUtils.updateResConfig(getApplicationContext(), ConfigUtils.getEnableLanguageName(type));
        recreate();
    }
}
