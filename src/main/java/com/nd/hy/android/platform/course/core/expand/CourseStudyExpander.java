/*
 * Hub between the course study screen and its plugins. loadPlugins reads plugin entries from an
 * asset XML file, builds each plugin by reflection, inflates its layout into a container and
 * registers it. After that, course info and catalog updates go to every plugin, and resource
 * actions go to all registered listeners, while onBeforeResourceAction lets plugins veto an action
 * first. destroy runs each plugin's teardown hooks in load order.
 */
package com.nd.hy.android.platform.course.core.expand;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.platform.course.core.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.InputStream;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程学习页的扩展宿主：插件应用 id、当前课程信息，并把资源的打开与关闭转给登记的监听（插件）；
 * 资源打开前先问各插件（onBeforeResourceAction），有一个不许就不打开
 */
public class CourseStudyExpander implements OnResourceListener {

    private final String mAppId;
    private PlatformCourseInfo mPlatformCourseInfo;
    /**
     * loadPlugins adds each plugin here too, so this list contains every plugin plus any listeners
     * added through addOnResourceListener.
     */
    private final List<OnResourceListener> mResourceListeners = new ArrayList<>();
    /**
     * Kept in the order the XML declares the plugins, which is the order of every callback loop
     * below.
     */
    private final List<AbsCsPlugin> mPlugins = new ArrayList<>();

    public CourseStudyExpander(String appId) {
        mAppId = appId;
    }

    public String getAppId() {
        return mAppId;
    }

    public PlatformCourseInfo getPlatformCourseInfo() {
        return mPlatformCourseInfo;
    }

    public void setPlatformCourseInfo(PlatformCourseInfo platformCourseInfo) {
        // Stored before notifying, so getPlatformCourseInfo already returns the new value while
        // plugins handle onCourseUpdate.
        mPlatformCourseInfo = platformCourseInfo;
        for (AbsCsPlugin plugin : mPlugins) {
            plugin.onCourseUpdate(platformCourseInfo);
        }
        // 播放器的插件（试学）
        EventBus.postEvent("course_on_course_update", platformCourseInfo);
    }

    /**
     * The catalog is not stored; only plugins already loaded at this point receive it.
     */
    public void setPlatformCatalog(PlatformCatalog catalog) {
        for (AbsCsPlugin plugin : mPlugins) {
            plugin.onCatalogUpdate(catalog);
        }
    }

    /** 按插件声明（assets 下的 XML，每个 plugin 有 class 与 layout）创建插件，布局加到 container */
    public void loadPlugins(PluginContext pluginContext, String assetPath, ViewGroup container) throws Exception {
        Context context = pluginContext.getContext();
        // try-with-resources closes the asset stream even when parsing or plugin creation throws;
        // any exception then propagates to the caller.
        try (InputStream in = context.getAssets().open(assetPath)) {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(in, "UTF-8");
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                // Every start tag named plugin is taken wherever it is nested; all other events
                // and tags are skipped.
                if (type != XmlPullParser.START_TAG || !"plugin".equals(parser.getName())) {
                    continue;
                }
                PluginEntry entry = new PluginEntry(parser.getAttributeValue(null, "class"), parser.getAttributeValue(null, "layout"));
                // The class attribute must name an AbsCsPlugin subclass with a (PluginContext,
                // PluginEntry) constructor; otherwise the reflection or the cast throws.
                AbsCsPlugin plugin = (AbsCsPlugin) Class.forName(entry.getName())
                        .getConstructor(PluginContext.class, PluginEntry.class).newInstance(pluginContext, entry);
                // The layout attribute is a layout resource name resolved at runtime in the app's
                // package; the view is inflated detached and attached by the addView that follows.
                View view = LayoutInflater.from(context).inflate(context.getResources()
                        .getIdentifier(entry.getLayout(), "layout", context.getPackageName()), container, false);
                container.addView(view);
                // The view is set before onLoad and onCreated so those hooks can already use
                // findViewById.
                plugin.setView(view);
                mPlugins.add(plugin);
                // Registering the plugin as a listener is what lets it receive onResourceAction.
                addOnResourceListener(plugin);
                plugin.onLoad();
                plugin.onCreated();
            }
        }
    }

    public void destroy() {
        // Calls onUnLoad and then onAppDestroy for each plugin; the lists are not cleared, so a
        // second call repeats the hooks.
        for (AbsCsPlugin plugin : mPlugins) {
            plugin.onUnLoad();
            plugin.onAppDestroy();
        }
    }

    public void addOnResourceListener(OnResourceListener listener) {
        mResourceListeners.add(listener);
    }

    /**
     * Asks plugins only, in load order, and stops at the first false; listeners added separately
     * are not asked, and with no plugins the action is allowed.
     */
    public boolean onBeforeResourceAction(Action action, PlatformResource resource) {
        for (AbsCsPlugin plugin : mPlugins) {
            if (!plugin.onBeforeResourceAction(action, resource)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onResourceAction(Action action, PlatformResource resource) {
        // Iterates over a copy, so a listener may add listeners during dispatch without a
        // ConcurrentModificationException; listeners added then are called from the next action
        // on.
        for (OnResourceListener listener : new ArrayList<>(mResourceListeners)) {
            listener.onResourceAction(action, resource);
        }
    }
}
