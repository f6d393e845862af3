/*
 * Hosts one course's study page. onCreate injects the policies and reads the extras, with
 * fallbacks for a missing configuration or tab list. It then registers an expander plugin
 * application and four MethodBridge callables, builds the tab pager and starts loading the course
 * info; onDestroy undoes these registrations. Course info and catalog arrive on the main thread
 * through load, and each arrival calls autoPlay, which opens one resource once both are present.
 * openResource asks the expander, then the policy, then the player launcher. The download button
 * collects eligible catalog resources into a multi-choice dialog and hands the checked ones to
 * DownloadHelper.
 */
package com.nd.hy.android.platform.course.core.views;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.platform.course.core.R;
import com.nd.hy.android.platform.course.core.base.CourseStudyInjector;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.expand.CourseStudyExpander;
import com.nd.hy.android.platform.course.core.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.player.CoursePlayerLauncher;
import com.nd.hy.android.platform.course.core.service.BaseManager;
import com.nd.hy.android.platform.course.core.views.common.ICourseStudyPolicy;
import com.nd.hy.android.platform.course.core.views.common.IUserRecordPolicy;
import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;
import com.nd.hy.android.platform.course.core.views.content.StudyContentFragment;
import com.nd.hy.android.platform.course.core.views.download.SimpleCourseDownloadPolicy;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.PluginServices;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 课程学习页（extras courseId、courseStudyConfiguration、studyTabItems，可选 resource_id、auto_play）：
 * 课程标题与各标签页；目录与课程信息来自注入的 StudyClientApi，资源由播放器打开，播放器不支持的交给界面策略；
 * 设置带下载策略时标题栏有“下载”，选目录里的资源下载。
 * 打开期间以 MethodBridge 提供 getCourseStudyExpander、GetCourseInfo、RequestCatalog、RequestCourseInfo
 */
public class CourseStudyActivity extends AppCompatActivity {

    /**
     * Bridge keys this page serves while it is open; players and the link screen call the expander
     * key to send open and close notices.
     */
    public static final String BRIDGE_GET_EXPANDER = "com.nd.hy.android.platform.course.getCourseStudyExpander";
    public static final String BRIDGE_GET_COURSE_INFO = "com.nd.hy.android.platform.course.GetCourseInfo";
    public static final String BRIDGE_REQUEST_CATALOG = "com.nd.hy.android.platform.course.RequestCatalog";
    public static final String BRIDGE_REQUEST_COURSE_INFO = "com.nd.hy.android.platform.course.RequestCourseInfo";

    /**
     * Filled by CourseStudyInjector at the top of onCreate; getCourseStudyPolicy returns this
     * instance.
     */
    @Inject
    ICourseStudyPolicy mCourseStudyPolicy;
    @Inject
    IUserRecordPolicy mUserRecordPolicy;

    private String mCourseId;
    private CourseStudyConfiguration mConfiguration;
    private List<StudyTabItem> mTabItems;
    private BaseManager mBaseManager;
    private CourseStudyExpander mExpander;
    private CoursePlayerLauncher mPlayerLauncher;
    /**
     * Null until the first catalog load succeeds; chooseDownloads and autoPlay do nothing before
     * then.
     */
    private PlatformCatalog mCatalog;
    /**
     * One-shot flag, cleared by the first autoPlay call that finds both the course info and the
     * catalog.
     */
    private boolean mAutoPlay;
    private TextView mTvTitle;
    private ViewPager mViewPager;
    /**
     * Every load subscription is added here, and all of them are cancelled together in onDestroy.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    private final Callable<Object> mGetExpander = new Callable<Object>() {
        @Override
        public Object call() {
            return mExpander;
        }
    };
    /**
     * Returns null until the first course info load succeeds.
     */
    private final Callable<Object> mGetCourseInfo = new Callable<Object>() {
        @Override
        public Object call() {
            return mExpander.getPlatformCourseInfo();
        }
    };
    private final Callable<Object> mRequestCourseInfo = new Callable<Object>() {
        @Override
        public Object call() {
            requestCourseInfo();
            return null;
        }
    };
    private final Callable<Object> mRequestCatalog = new Callable<Object>() {
        @Override
        public Object call() {
            requestCatalog();
            return null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injecting before super.onCreate sets the injected fields before any fragments restored
        // by super.onCreate run.
        CourseStudyInjector.Holder.get().inject(this);
        super.onCreate(savedInstanceState);
        // A missing extras bundle is replaced by an empty one, so each lookup below reads a
        // default instead of failing.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        mCourseId = extras.getString("courseId");
        mAutoPlay = extras.getBoolean("auto_play");
        mConfiguration = (CourseStudyConfiguration) extras.getSerializable("courseStudyConfiguration");
        if (mConfiguration == null) {
            mConfiguration = new CourseStudyConfiguration.Builder().build();
        }
        // The tabs come through Parceler; without the extra the pager has no pages.
        mTabItems = extras.containsKey("studyTabItems")
                ? Parcels.<List<StudyTabItem>>unwrap(extras.getParcelable("studyTabItems")) : new ArrayList<StudyTabItem>();

        // The expander's app id is built from the course id. The plugin application registered
        // under that id lets loadPlugins below find its plugin context.
        mExpander = new CourseStudyExpander("course_study_" + mCourseId);
        PluginServices.getInstance().addPluginApplication(
                new PluginApplication<CourseStudyExpander>(new PluginContext(this, mExpander.getAppId(), mExpander)));
        // Registered before any load starts, so a player or fragment can reach the expander as
        // soon as the page exists.
        MethodBridge.register(BRIDGE_GET_EXPANDER, mGetExpander);
        MethodBridge.register(BRIDGE_GET_COURSE_INFO, mGetCourseInfo);
        MethodBridge.register(BRIDGE_REQUEST_CATALOG, mRequestCatalog);
        MethodBridge.register(BRIDGE_REQUEST_COURSE_INFO, mRequestCourseInfo);
        mPlayerLauncher = new CoursePlayerLauncher(this);
        mBaseManager = new BaseManager();

        setContentView(R.layout.course_core_activity_study);
        mTvTitle = (TextView) findViewById(R.id.course_core_tv_course_title);
        final SimpleCourseDownloadPolicy downloadPolicy = mConfiguration.getDownloadPolicy();
        if (downloadPolicy != null) {
            View download = findViewById(R.id.course_core_tv_download);
            download.setVisibility(View.VISIBLE);
            download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseDownloads(downloadPolicy);
                }
            });
        }
        // A plugin load failure is logged, and the page works without the expand area.
        if (mConfiguration.getExpanderPluginPath() != null) {
            try {
                mExpander.loadPlugins(PluginServices.getInstance().getPluginApplication(mExpander.getAppId()).getPluginContext(),
                        mConfiguration.getExpanderPluginPath(), (ViewGroup) findViewById(R.id.course_core_ll_expand));
            } catch (Exception e) {
                Log.w("CourseStudyActivity", "expand plugins not loaded", e);
            }
        }
        mViewPager = (ViewPager) findViewById(R.id.course_core_vp_tabs);
        // Keeps at least one neighbouring page alive even when the configuration asks for 0 or
        // less.
        mViewPager.setOffscreenPageLimit(Math.max(1, mConfiguration.getOffscreenPageLimit()));
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                StudyTabItem item = mTabItems.get(position);
                // Each tab fragment gets a copy of its item's arguments, plus the course id under
                // both "courseId" and "target_id" and the flag "is_from_course".
                Fragment fragment = Fragment.instantiate(CourseStudyActivity.this, item.getFragmentClazz().getName());
                Bundle args = new Bundle(item.getArguments());
                args.putString("courseId", mCourseId);
                args.putString("target_id", mCourseId);
                args.putBoolean("is_from_course", true);
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return mTabItems.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(mTabItems.get(position).getTitleResId());
            }
        });
        ((TabLayout) findViewById(R.id.course_core_tl_tabs)).setupWithViewPager(mViewPager);
        // The loop does not break, so the last tab with a matching id wins; with no match the
        // pager stays on the first tab.
        for (int i = 0; i < mTabItems.size(); i++) {
            if (mTabItems.get(i).getId() == mConfiguration.getDefaultSelectedTabId()) {
                mViewPager.setCurrentItem(i);
            }
        }
        // Only the course info loads here; the catalog loads when requestCatalog is called,
        // directly or through the RequestCatalog bridge.
        requestCourseInfo();
    }

    @Override
    protected void onDestroy() {
        // Pending loads are cancelled first so no callback touches the page while it is torn down.
        // The expander is destroyed last, after the bridges have stopped handing it out.
        mSubscriptions.unsubscribe();
        mPlayerLauncher.stop();
        MethodBridge.unregister(BRIDGE_GET_EXPANDER, mGetExpander);
        MethodBridge.unregister(BRIDGE_GET_COURSE_INFO, mGetCourseInfo);
        MethodBridge.unregister(BRIDGE_REQUEST_CATALOG, mRequestCatalog);
        MethodBridge.unregister(BRIDGE_REQUEST_COURSE_INFO, mRequestCourseInfo);
        PluginServices.getInstance().removePluginApplication(mExpander.getAppId());
        mExpander.destroy();
        super.onDestroy();
    }

    public ICourseStudyPolicy getCourseStudyPolicy() {
        return mCourseStudyPolicy;
    }

    public String getCourseId() {
        return mCourseId;
    }

    /**
     * Subscribes on the io scheduler, delivers on the main thread and keeps the subscription for
     * onDestroy; any error only shows a toast.
     */
    private <T> void load(Observable<T> observable, Action1<T> onLoaded) {
        Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onLoaded, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Toast.makeText(CourseStudyActivity.this, R.string.course_core_load_error, Toast.LENGTH_SHORT).show();
                    }
                });
        mSubscriptions.add(subscription);
    }

    public void requestCourseInfo() {
        load(mBaseManager.getApi().getCourseInfo(mCourseId), new Action1<PlatformCourseInfo>() {
            @Override
            public void call(PlatformCourseInfo courseInfo) {
                mExpander.setPlatformCourseInfo(courseInfo);
                // The expander receives the course info before autoPlay checks for it.
                mTvTitle.setText(courseInfo.getTitle());
                autoPlay();
            }
        });
    }

    public void requestCatalog() {
        load(mBaseManager.getApi().getCatalog(mCourseId), new Action1<PlatformCatalog>() {
            @Override
            public void call(PlatformCatalog catalog) {
                mCatalog = catalog;
                mExpander.setPlatformCatalog(catalog);
                // Only StudyContentFragments already in the fragment manager get the catalog here.
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof StudyContentFragment) {
                        ((StudyContentFragment) fragment).setCatalog(catalog);
                    }
                }
                // Whichever of the two loads finishes second triggers the actual open.
                autoPlay();
            }
        });
    }

    /** 下载选择：目录里按下载策略能勾选的资源，确定后下载勾选的 */
    private void chooseDownloads(SimpleCourseDownloadPolicy policy) {
        final PlatformCourseInfo courseInfo = mExpander.getPlatformCourseInfo();
        // Without both a catalog and course info, the button does nothing.
        if (mCatalog == null || courseInfo == null) {
            return;
        }
        // Starts empty for each dialog, so nothing is pre-checked. PlatformResource keeps the
        // default equals, so membership compares the catalog's own instances by identity.
        final Set<PlatformResource> checked = new LinkedHashSet<>();
        policy.setOnResourceCheckedBridge(new SimpleCourseDownloadPolicy.OnResourceCheckedBridge() {
            @Override
            public boolean isCheckBoxEnabled(PlatformResource resource) {
                // Levels 1, 2 and 5 admit VIDEO, DOCUMENT, VR and their NDR twins. For example,
                // NDR_DOCUMENT has level 2 and passes, while URL (level 4) and EXERCISE (level 3)
                // do not. A resource that already has a download task for its type and uuid is
                // also excluded.
                int level = resource.getType().getResLevel();
                return (level == ResourceType.VIDEO.getResLevel() || level == ResourceType.DOCUMENT.getResLevel()
                        || level == ResourceType.VR.getResLevel())
                        && DownloadHelper.getDownloadTask(resource.getType(), resource.getUuid()) == null;
            }

            @Override
            public boolean isResourceChecked(PlatformResource resource) {
                return checked.contains(resource);
            }

            @Override
            public void onCheckedChanged(PlatformResource resource, boolean isChecked) {
                if (isChecked) {
                    checked.add(resource);
                } else {
                    checked.remove(resource);
                }
            }
        });
        // The dialog works through the bridge read back from the policy.
        final SimpleCourseDownloadPolicy.OnResourceCheckedBridge bridge = policy.getOnResourceCheckedBridge();
        final List<PlatformResource> resources = new ArrayList<>();
        // Depth-first: a catalog's own resources come before those of its children, and this order
        // becomes the dialog order.
        collectDownloadable(mCatalog, bridge, resources);
        String[] titles = new String[resources.size()];
        boolean[] checkedItems = new boolean[resources.size()];
        for (int i = 0; i < resources.size(); i++) {
            titles[i] = resources.get(i).getTitle();
            checkedItems[i] = bridge.isResourceChecked(resources.get(i));
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.course_core_download_choose)
                .setMultiChoiceItems(titles, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // which indexes the same list the titles came from, so it maps to the
                        // matching resource.
                        bridge.onCheckedChanged(resources.get(which), isChecked);
                    }
                })
                .setPositiveButton(R.string.course_core_download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<Pair<PlatformCourseInfo, PlatformResource>> pairs = new ArrayList<>();
                        for (PlatformResource resource : resources) {
                            if (bridge.isResourceChecked(resource)) {
                                pairs.add(new Pair<>(courseInfo, resource));
                            }
                        }
                        // With nothing checked, the confirm button neither downloads nor shows a
                        // toast.
                        if (!pairs.isEmpty()) {
                            DownloadHelper.download(pairs, null);
                            Toast.makeText(CourseStudyActivity.this, R.string.course_core_download_added, Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .show();
    }

    /**
     * Null resource or child lists are skipped, and the recursion follows the catalog to its full
     * depth.
     */
    private static void collectDownloadable(PlatformCatalog catalog, SimpleCourseDownloadPolicy.OnResourceCheckedBridge bridge,
                                            List<PlatformResource> resources) {
        if (catalog.getResources() != null) {
            for (PlatformResource resource : catalog.getResources()) {
                if (bridge.isCheckBoxEnabled(resource)) {
                    resources.add(resource);
                }
            }
        }
        if (catalog.getChildren() != null) {
            for (PlatformCatalog child : catalog.getChildren()) {
                collectDownloadable(child, bridge, resources);
            }
        }
    }

    /** Once the course info and the catalog are both in (the player gets the course). */
    private void autoPlay() {
        if (mAutoPlay && mCatalog != null && mExpander.getPlatformCourseInfo() != null) {
            // Cleared before the lookup so later loads never reopen a resource, even when none is
            // found.
            mAutoPlay = false;
            // Fallback order: first the resource_id extra, searched anywhere in the catalog; then
            // the last studied resource; then the first study resource from the root catalog's
            // extended data.
            PlatformResource resource = findResource(mCatalog, getIntent().getStringExtra("resource_id"));
            if (resource == null) {
                resource = (PlatformResource) mCatalog.getExData().get("courseCatalog_last_study_resource");
            }
            if (resource == null) {
                resource = (PlatformResource) mCatalog.getExData().get("courseCatalog_first_study_resource");
            }
            if (resource != null) {
                openResource(resource);
            }
        }
    }

    /**
     * Depth-first search that returns the first resource with an equal id; a null id returns null
     * at once.
     */
    private static PlatformResource findResource(PlatformCatalog catalog, String resourceId) {
        if (resourceId == null) {
            return null;
        }
        if (catalog.getResources() != null) {
            for (PlatformResource resource : catalog.getResources()) {
                if (resourceId.equals(resource.getResourceId())) {
                    return resource;
                }
            }
        }
        if (catalog.getChildren() != null) {
            for (PlatformCatalog child : catalog.getChildren()) {
                PlatformResource found = findResource(child, resourceId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The expand plugins may refuse first (a course not enrolled, a locked chapter); then exercises
     * and what the player cannot play go to the policy, the rest to the player.
     */
    public void openResource(PlatformResource resource) {
        // The checks short-circuit. When the expander refuses, the policy is not asked, and the
        // launcher's support check runs only when the policy returned false.
        if (!mExpander.onBeforeResourceAction(OnResourceListener.Action.OPEN, resource)
                || mCourseStudyPolicy.openUnsupportedResource(this, resource) || !mPlayerLauncher.isSupport(resource.getType())) {
            return;
        }
        // Video and NDR video use the video plugin path; all other kinds use the reader plugin
        // path.
        boolean isVideo = resource.getType() == ResourceType.VIDEO || resource.getType() == ResourceType.NDR_VIDEO;
        // The config is rebuilt from the current configuration and course info each time a
        // resource is opened.
        mPlayerLauncher.start(new CoursePlayerLauncher.ConfigBuilder()
                .setPlatformCourseInfo(mExpander.getPlatformCourseInfo())
                .setPlatformResource(resource)
                .setFullScreen(mConfiguration.getFullScreenType())
                .setScaleType(mConfiguration.getScaleType())
                .setReaderFitWidth(mConfiguration.isEnableReaderFitWidth())
                .setPluginPath(isVideo ? mConfiguration.getVideoPluginPath() : mConfiguration.getReaderPluginPath())
                .setUserId(mUserRecordPolicy.getUserId())
                .setOrgId(mConfiguration.getOrgId())
                .setEnvType(mConfiguration.getEnvType())
                .build());
    }
}
