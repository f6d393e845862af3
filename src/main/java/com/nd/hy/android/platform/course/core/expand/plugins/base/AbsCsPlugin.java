/*
 * Base class for course study plugins. It keeps the context and entry passed at construction and
 * the view assigned later through setView, offers visibility helpers on that view, and defines
 * empty lifecycle, course, catalog and resource hooks for subclasses to override.
 * onBeforeResourceAction returns true by default, so a plugin allows every action unless it
 * overrides that method.
 */
package com.nd.hy.android.platform.course.core.expand.plugins.base;

import android.content.Context;
import android.view.View;

import com.nd.hy.android.platform.course.core.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.views.CourseStudyActivity;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

/**
 * 课程学习页的扩展插件：学习页按插件声明创建，显示声明的布局，并把课程信息、目录与资源动作转给它
 */
public abstract class AbsCsPlugin implements OnResourceListener {

    private final PluginContext mPluginContext;
    private final PluginEntry mPluginEntry;
    /**
     * Null until setView is called; findViewById, isVisible, show and hide all dereference it, so
     * setView must come first.
     */
    private View mView;

    public AbsCsPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        mPluginContext = pluginContext;
        mPluginEntry = pluginEntry;
    }

    public PluginEntry getPluginEntry() {
        return mPluginEntry;
    }

    public void setView(View view) {
        mView = view;
    }

    /**
     * openPlatformResource casts this context to CourseStudyActivity, so that call works only when
     * the plugin context wraps the study activity.
     */
    public Context getContext() {
        return mPluginContext.getContext();
    }

    public View findViewById(int id) {
        return mView.findViewById(id);
    }

    /** 由学习页打开资源（与目录里点开的一样） */
    public void openPlatformResource(PlatformResource resource) {
        ((CourseStudyActivity) getContext()).openResource(resource);
    }

    public void onCreated() {
    }

    public void onLoad() {
    }

    public void onUnLoad() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onAppDestroy() {
    }

    public void onCourseUpdate(PlatformCourseInfo courseInfo) {
    }

    public void onCatalogUpdate(PlatformCatalog catalog) {
    }

    @Override
    public void onResourceAction(Action action, PlatformResource resource) {
    }

    /**
     * Returning false from an override blocks the action in CourseStudyExpander, and the plugins
     * after this one are then not asked.
     */
    public boolean onBeforeResourceAction(Action action, PlatformResource resource) {
        return true;
    }

    public boolean isVisible() {
        return mView.getVisibility() == View.VISIBLE;
    }

    public void show() {
        mView.setVisibility(View.VISIBLE);
    }

    /**
     * true maps to VISIBLE and false to GONE, so a hidden plugin takes no layout space.
     */
    public void show(boolean show) {
        if (show) {
            show();
        } else {
            hide();
        }
    }

    public void hide() {
        mView.setVisibility(View.GONE);
    }
}
