package com.nd.hy.android.elearning.compulsorynew.view.utils;

import android.content.Context;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * Keeps the server's total of each task list (key "StudytaskList" + type) in the preferences.
 */
public class TaskListTotalCache {

    private static final String PREFERENCES = "compulsory_task_list_total";

    public static void save(String key, int total) {
        AppContextUtil.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putInt(key, total).apply();
    }
}
