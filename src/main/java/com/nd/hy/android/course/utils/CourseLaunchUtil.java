/*
 * Serves as the course component's entry point. The onInit method binds the environment, server
 * hosts and dependent configs once, afterInit subscribes to app events once, and receiveEvent
 * dispatches those events to refresh, logout, progress-upload and answer-saving work. Every
 * study-screen launch path ends in getCourseIntent, which builds the tab list and a
 * CourseStudyConfiguration into one Bundle. goPage and getPage route page URIs to activities or
 * PageWrappers. The static fields are shared across all of these calls: the init flags, the
 * before-action source and id, the component URL base and the environment; destroyinitECourse
 * clears only the two init flags.
 */
package com.nd.hy.android.course.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.ele.collection.config.EleCollectionConfig;
import com.nd.ele.ndr.parse.config.EleItemParseConfig;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.course.CourseHermesAppHelper;
import com.nd.hy.android.course.CourseRequestInterceptor;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.activity.CourseDownloadActivity;
import com.nd.hy.android.course.plugins.ECourseDownloadPolicy;
import com.nd.hy.android.course.activity.CourseListActivity;
import com.nd.hy.android.course.data.CourseAnswerInfo;
import com.nd.hy.android.course.fragment.CourseExamFragment;
import com.nd.hy.android.course.fragment.CourseInfoFragment;
import com.nd.hy.android.course.inject.ECourseConfigModule;
import com.nd.hy.android.ele.evaluation.config.EleEvaluationConfig;
import com.nd.hy.android.elearning.course.data.EleCourseClient;
import com.nd.hy.android.elearning.course.data.config.CoursePlatform;
import com.nd.hy.android.elearning.course.data.store.UploadExerciseProgressStore;
import com.nd.hy.android.elearning.course.data.store.UploadNdrExerciseProgressStore;
import com.nd.hy.android.error.log.ErrorLog;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.frame.utils.EleUcManagerUtil;
import com.nd.hy.android.hermes.frame.view.ICallback;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.platform.course.core.base.LazyLoad;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.views.CourseStudyActivity;
import com.nd.hy.android.platform.course.core.views.CourseStudyConfiguration;
import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;
import com.nd.hy.android.platform.course.core.views.content.StudyContentFragment;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.view.qa.QaFragment;
import com.nd.hy.android.share.EleShareAppHelper;
import com.nd.sdp.android.uc.client.UcUrlConnectionClient;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.parceler.Parcels;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 组件的入口
 */
public class CourseLaunchUtil {

    /* 公共频道服务 */
    public static final String KEY_E_COURSE_CHANNEL_NAME = LazyLoad.DEFAULT_COMPONENT_KEY;
    /* 公共频道服务的地址 */
    public static final String KEY_E_COURSE_BASE_HOST = "host";
    /**
     * Fallback course API host, used by onInit when the configured host for KEY_E_COURSE_BASE_HOST
     * is empty.
     */
    private static final String DEFAULT_URL_HOST = "http://gateway.example";

    /**
     * Config key for the play-error report host; DEFAULT_PLAY_ERROE_HOST below is used when it
     * resolves empty.
     */
    public static final String KEY_E_COURSE_PLAY_ERROR_HOST = "play_error";
    private static final String DEFAULT_PLAY_ERROE_HOST = "http://error-log.example/v1/log/play/error";

    /**
     * Page name matched by goPage and getPage for the study screen.
     */
    public static final String PAGE_NAME_COURSE = "ecourse";
    /**
     * Used as the URI parameter name, the component config property name in getPage, and the
     * Bundle key under which getCourseIntent stores the course id.
     */
    public static final String PAGE_PARAM_COURSE_ID = "courseId";

    /** 课程列表页 */
    public static final String PAGE_NAME_COURSE_LIST = "courselist";
    /** 全部下载页 */
    public static final String PAGE_NAME_ALL_DOWNLOAD_LIST = "alldownloadlist";

    /**
     * Source of the page that opened the study screen; getCourseIntent overwrites it on every
     * launch, with null when none is given.
     */
    @Restore
    private static String mBeforeActionSource;
    /**
     * Paired with mBeforeActionSource; change_before_action_event clears both only when both match
     * the event's values.
     */
    @Restore
    private static String mBeforeActionId;
    /**
     * Set at the end of a successful onInit and cleared by destroyinitECourse, so the init body
     * runs once per cycle.
     */
    @Restore
    private static boolean isOninit;
    /**
     * Same role as isOninit, but for afterInit's event registration.
     */
    @Restore
    private static boolean isAfterInit;

    private static String mComponentUrlBase = "";
    /**
     * Filled by onInit or lazily by getEnvType; destroyinitECourse does not reset it.
     */
    private static ProtocolConstant.ENV_TYPE mEnvType;

    /**
     * Deprecated no-op; calling it initializes nothing, use the ComponentBase overloads instead.
     */
    @Deprecated
    public static void onInit(Context context, ProtocolConstant.ENV_TYPE envType) {
    }

    /**
     * Deprecated no-op; event registration happens only in afterInit(Context, ComponentBase).
     */
    @Deprecated
    public static void afterInit(Context context, ProtocolConstant.ENV_TYPE envType, String componentId) {
    }

    /**
     * 组件初始化 -应用启动快速调用
     */
    public static synchronized void onInit(Context context, ComponentBase componentBase, boolean isFromeChannel) {
        // The flag is set only as the last step, so if any call below throws, the flag stays false
        // and the next onInit retries the whole body. Later calls with a different isFromeChannel
        // are ignored until destroyinitECourse runs.
        if (!isOninit) {
            // The environment is read first because the sub-config inits further down are passed
            // mEnvType.
            IConfigManager configManager = AppFactory.instance().getConfigManager();
            mEnvType = configManager.getEnvironment();
            //组件ID
            String componentId = componentBase.getId();
            //频道服务地址
            String eCourseBaseHost = EleConfigPropertyUtils.getServerHost(componentId, KEY_E_COURSE_CHANNEL_NAME, KEY_E_COURSE_BASE_HOST);
            //播放错误回调
            String eCoursePlayErrorHost = EleConfigPropertyUtils.getServerHost(componentId, KEY_E_COURSE_CHANNEL_NAME, KEY_E_COURSE_PLAY_ERROR_HOST);
            //组件协议前缀
            mComponentUrlBase = "cmp://" + componentId + "/";

            if (isFromeChannel) {
                //考试-主通道
                CmpLaunchUtil.cmp_space_exam = "cmp://"+ componentId+"/eexam/";
                //优惠券
                CmpLaunchUtil.cmp_space_coin_certificate = "cmp://"+ componentId+"/ecoupon/";
            }else{
                //考试-主通道
                CmpLaunchUtil.cmp_space_exam = "cmp://com.nd.hy.e-exam/";
                //优惠券
                CmpLaunchUtil.cmp_space_coin_certificate = "cmp://com.nd.sdp.component.elearning-coin-certificate/";
            }

            //服务地址为空时使用默认地址
            if (StringUtil.isEmpty(eCourseBaseHost)) {
                // Empty or null host from config falls back to the default so EleCourseClient
                // always gets a base URL.
                eCourseBaseHost = DEFAULT_URL_HOST;
            }

            // 如果公共服务没有返回错误汇报的服务器地址,使用默认地址
            if (StringUtil.isEmpty(eCoursePlayErrorHost)) {
                // Same fallback rule for the error-report host passed to ErrorLog.
                eCoursePlayErrorHost = DEFAULT_PLAY_ERROE_HOST;
            }
            //绑定当前环境
            initEnvironment(context, eCourseBaseHost, eCoursePlayErrorHost);

            // Runs after initEnvironment, so the course client and error log are already
            // configured when the dependent helpers start.
            CourseHermesAppHelper.initBuild(context);
            // Collection, QA, evaluation and share configs all receive the environment read at the
            // top of this method.
            EleCollectionConfig.getInstance().init(context, mEnvType);
            //初始化问答组件
            EleQaConfig.getInstance().init(mEnvType);
            // 在线评价初始化
            EleEvaluationConfig.getInstance().init(mEnvType);
            // 分享初始化
            EleShareAppHelper.getInstance().init(context, mEnvType);

            // ElearningConfigs is initialized before the multi-project check so the app key sync
            // below has its config to work on.
            ElearningConfigs.init(componentBase);
            // 多项目模式下同步 app key
            if (EleConfigPropertyUtils.getInstatce().IsMutilProjectMode()) {
                // App key sync happens only in multi-project mode; otherwise this step is skipped.
                ElearningConfigs.getSyncAppKey();
            }

            //设置属性
            isOninit = true;
        }
    }


    /**
     * 组件初始化 -应用启动快速调用
     */
    public static synchronized void onInit(Context context, ComponentBase componentBase) {
        // Delegates with isFromeChannel false, so exam and coupon URIs use the fixed component
        // ids.
        onInit(context, componentBase, false);
    }

    /**
     * 注册事件中心
     *
     * @param context 上下文
     */
    public static synchronized void afterInit(Context context, ComponentBase componentBase) {
        // Subscriptions are registered once per init cycle; after destroyinitECourse, the next
        // afterInit registers them again.
        if (!isAfterInit) {
            registerEvent(componentBase);
            // 分享组件
            EleShareAppHelper.getInstance().afterInit();

            //设置属性
            isAfterInit = true;
        }
    }

    /**
     * 释放application的引用
     */
    public static void destroyinitECourse() {
        // Stops the download manager and recycles the app helper before clearing the flags.
        DownloadManager.getInstance().finish();
        CourseHermesAppHelper.recycle();

        // Clearing both flags lets the next onInit and afterInit run their full bodies;
        // mComponentUrlBase, mEnvType and the cached isVrLanLearn keep their values.
        isOninit = false;
        isAfterInit = false;
    }

    /**
     * 启动下载界面
     *
     * @param context 上下文
     */
    public static void startDownloadActivity(Context context) {
        // Opens the download screen with no extras.
        Intent intent = new Intent(context, CourseDownloadActivity.class);
        context.startActivity(intent);
    }

    /**
     * 启动课程列表界面
     *
     * @param context 上下文
     */
    public static void startCourseListActivity(Context context) {
        // Opens the course list screen with no extras.
        Intent intent = new Intent(context, CourseListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 启动播放界面
     *
     * @param context  上下文
     * @param courseId 课程ID
     */
    public static void startCourseStudyActivity(Context context, String courseId) {
        // No resource, no autoplay; also resets the stored before-action source and id to null,
        // because getCourseIntent overwrites them on every call.
        startCourseStudyActivity(context, courseId, null, false, null, null);
    }

    /**
     * 启动播放界面
     *
     * @param context  上下文
     * @param courseId 课程ID
     */
    public static void startCourseStudyActivity(Context context, String courseId, boolean isAutoPlay) {
        // Like the two-argument form, but lets the caller request autoplay without naming a
        // resource.
        startCourseStudyActivity(context, courseId, null, isAutoPlay, null, null);
    }

    /**
     * 启动播放界面
     *
     * @param context    上下文
     * @param courseId   课程ID
     * @param resourceId 资源ID
     */
    public static void startCourseStudyActivity(Context context, String courseId, String resourceId) {
        //默认自动播放
        startCourseStudyActivity(context, courseId, resourceId, true, null, null);
    }

    /**
     * 启动播放界面
     *
     * @param context    上下文
     * @param courseId   课程ID
     * @param resourceId 资源ID
     */
    public static void startCourseStudyActivity(Context context, String courseId, String resourceId, boolean isAutoPlay) {
        // Passes null before-action info, so any previously stored source and id are cleared.
        startCourseStudyActivity(context, courseId, resourceId, isAutoPlay, null, null);
    }

    /**
     * Full launch path: isCanBack is true here, so the study screen keeps its back icon.
     */
    public static void startCourseStudyActivity(Context context, String courseId, String resourceId, boolean isAutoPlay,
                                                String beforeActionSource, String beforeActionId) {
        // The intent targets CourseStudyActivity; getCourseIntent fills it in place and returns
        // the same object.
        Class activityClass = CourseStudyActivity.class;
        Intent intent = new Intent(context, activityClass);
        Intent startIntent = getCourseIntent(courseId, resourceId, isAutoPlay, intent, true, beforeActionSource, beforeActionId);

        // The stored before-action source and id are already updated by getCourseIntent before the
        // activity starts.
        context.startActivity(startIntent);
    }

    /**
     * 获取播放界面pagewrapper
     *
     * @param courseId 课程id
     * @param resId    资源id
     * @return
     */
    public static PageWrapper getCourseWrapper(String courseId, String resId, boolean isAutoPlay) {
        // Builds the study screen for embedding: isCanBack false removes the back icon, and
        // before-action info is reset to null.
        PageWrapper wrapper = new PageWrapper(CourseStudyActivity.class.getName());
        wrapper.setIntent(getCourseIntent(courseId, resId, isAutoPlay, new Intent(), false, null, null));
        return wrapper;
    }

    /**
     * 获取机构云课堂pagewrapper
     */
    public static PageWrapper getCourseListWrapper() {
        // The course list wrapper carries no intent or extras.
        PageWrapper wrapper = new PageWrapper(CourseListActivity.class.getName());
        return wrapper;
    }

    /**
     * 订阅cmp事件
     * @param componentBase
     */
    public static void registerEvent(ComponentBase componentBase) {
        // Each name registered here must match a branch in receiveEvent; all branches compare
        // case-insensitively except the VR project event, which uses an exact equals.
        Context context = componentBase.getContext();
        String componentId = componentBase.getId();
        //uc登录监听广播
        AppFactory.instance().registerEvent(context, UC_ON_LOGIN_SUCCESS, componentId, UC_ON_LOGIN_SUCCESS, true);
        //uc登出监听广播
        AppFactory.instance().registerEvent(context, UC_ON_LOGOUT, componentId, UC_ON_LOGOUT, true);

        // 前个页面跳转到这的事件ID
        AppFactory.instance().registerEvent(context, "change_before_action_event", componentId, "change_before_action_event", true);
        // 使用代金券成功的广播
        AppFactory.instance().registerEvent(context, "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_SUCCESS", componentId, "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_SUCCESS", true);
        // 使用代金券失败的广播
        AppFactory.instance().registerEvent(context, "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_ERROR", componentId, "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_ERROR", true);

        //开始习题广播
        AppFactory.instance().registerEvent(context, "ele.measure.ON_EXERCISE_START", componentId, "ele.measure.ON_EXERCISE_START", true);
        //内嵌视频习题
        AppFactory.instance().registerEvent(context, "ele.measure.ON_SAVE_VIDEO_EXERCISE_ANSWER", componentId, "ele.measure.ON_SAVE_VIDEO_EXERCISE_ANSWER", true);

        //监听VR工程项目切换广播
        AppFactory.instance().registerEvent(context, "event_e_vr_learning_project", componentId, "event_e_vr_learning_project", true);
    }

    /**
     * 事件处理
     *
     * @param context
     * @param evt
     * @param parms
     */
    public static void receiveEvent(Context context, String evt, MapScriptable parms) {
        // Compares against the same literal held in UC_ON_LOGIN_SUCCESS.
        if ("uc_on_login_success".equalsIgnoreCase(evt)) {
            onUcLogin();
        } else if (UC_ON_LOGOUT.equalsIgnoreCase(evt)) {
            //{"success":"true"}
            if (parms == null) return;
            // Logout handling runs only when the payload's "success" value prints as "true"; a
            // null payload returns early.
            if (TextUtils.equals(parms.get("success").toString(), "true")) {
                onUcLogout();
            }
        } else if("change_before_action_event".equalsIgnoreCase(evt)){
            // Example: stored source "home" and id "a1" are cleared only by an event carrying
            // exactly "home" and "a1"; an empty value or a single mismatch leaves both untouched.
            String source = (String) parms.get("before_action_source");
            String actionId = (String) parms.get("before_action_id");
            if(!StringUtil.isEmpty(source) && !StringUtil.isEmpty(actionId)){
                if(source.equals(getBeforeActionSource()) && actionId.equals(getBeforeActionId())){
                    setBeforeActionSource(null);
                    setBeforeActionId(null);
                }
            }

        } else if("ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_SUCCESS".equalsIgnoreCase(evt)){
            // Progress is refreshed only for coupons used on a "chapter" or a "course"; any other
            // or empty type is ignored.
            String objectType = (String) parms.get("ele.coin.certificate.KEY_USE_COIN_CERTIFICATE_OBJECT_TYPE");
            if(!StringUtil.isEmpty(objectType) && (objectType.equals("chapter")
                    || objectType.equals("course"))){

                MethodBridgeUtil.refreshAfterProgress();
            }
        } else if("ele.measure.ON_EXERCISE_START".equalsIgnoreCase(evt)){
            // CUSTOM_DATA carries the course id for this event.
            String exerciseId = (String) parms.get("EXERCISE_ID");
            String courseId = (String) parms.get("CUSTOM_DATA");

            // These are the ids recorded when the exercise was launched from the course.
            String launchExerciseId = CmpLaunchUtil.getLaunchExerciseId();
            String launchCourseId = CmpLaunchUtil.getLaunchCourseId();
            //判断跳转课程和后台传递的进度是否一致
            if(!StringUtil.isEmpty(exerciseId) && !StringUtil.isEmpty(courseId)
                    && !StringUtil.isEmpty(launchCourseId) && !StringUtil.isEmpty(launchExerciseId)
                    && exerciseId.equals(launchExerciseId) && courseId.equals(launchCourseId)){

                // Example: the event ids "e1"/"c1" trigger an upload only if the launch ids are
                // also "e1"/"c1"; any empty or differing value skips it.
                uploadExercise(context, courseId, exerciseId);
            }
        } else if("ele.measure.ON_SAVE_VIDEO_EXERCISE_ANSWER".equalsIgnoreCase(evt)){

            // The answers arrive as a JSON array string and are parsed into CourseAnswerInfo
            // objects.
            String embedExerciseListJson = (String) parms.get("VIDEO_EXERCISE_ANSWER");
            String courseId = (String) parms.get("CUSTOM_DATA");

            try {
                // An IOException from parsing is printed and nothing is saved.
                List<CourseAnswerInfo> embedExerciseList = ObjectMapperUtils.getMapperInstance().readValue(embedExerciseListJson,
                        ObjectMapperUtils.constructParametricType(ArrayList.class, CourseAnswerInfo.class));

                // Answers are saved under the course id taken from CUSTOM_DATA.
                VideoExerciseUtil.saveAnswer(embedExerciseList, courseId);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if("event_e_vr_learning_project".equals(evt)){
            // Reapplies the download task filter when the VR project switches.
            DownloadHelper.setTaskFilter(ECourseConfigModule.getTaskFilter());
        }
    }

    /**
     * Shared by registerEvent and receiveEvent; the names must stay identical in both.
     */
    public static final String UC_ON_LOGIN_SUCCESS = "uc_on_login_success";
    public static final String UC_ON_LOGOUT = "uc_on_logout";

    /**
     * uc登录的通知
     */
    public static void onUcLogin() {
        // Login triggers the same refresh that logout uses.
        MethodBridgeUtil.refreshAfterLogin();
    }

    /**
     * uc登出的通知
     */
    public static void onUcLogout() {
        // Order on logout: clear the session config, refresh dependent views, then pause every
        // download.
        ElearningConfigs.logout();
        MethodBridgeUtil.refreshAfterLogin();
        DownloadManager.getInstance().pauseAll();
    }

    /**
     * 获取播放界面的Intent
     * @param courseId
     * @param resId
     * @param isAutoPlay
     * @param intent
     * @param isCanBack true 表示按钮可以返回
     * @return
     */
    private static Intent getCourseIntent(String courseId, String resId, boolean isAutoPlay, Intent intent
            , boolean isCanBack, String beforeSource, String beforeId) {
        // Overwritten on every call, including with null, so the latest launch decides the
        // before-action pair.
        mBeforeActionSource = beforeSource;
        mBeforeActionId = beforeId;
        //未指定频道名称时使用默认值
        if( LazyLoad.getKeyLazyInit() == null){
            // Falls back to the default channel key only when no key is set; an existing key is
            // kept.
            LazyLoad.setKeyLazyInit(KEY_E_COURSE_CHANNEL_NAME);
        }

        final Bundle bundle = new Bundle();
        // The collapsing toolbar height is a 16:9 box of the window width; a width of 1080 gives
        // 1080 / 16 * 9 = 607.5, truncated to 607.
        final int windowWidth = DimensUtil.getWindowWidth(AppContextUtils.getContext());
        //顶部偏移量
        final int studyCollapsingToolbarHeight = (int) (windowWidth / 16.0 * 9.0);

        // 页签列表
        final ArrayList<StudyTabItem> studyTabItems = new ArrayList<>();
        // Tab order is info, catalog, exam, then QA; the offscreen page limit set below equals
        // this list's size, which is four.
        studyTabItems.add(CourseInfoFragment.createTabItem(courseId));


        // 大纲页签
        final int tabTitleRes;
        // VR language projects use the task title and catalog flag 4; all other projects use the
        // homework title and flag 7.
        if (isVrLanLearn()) {
            tabTitleRes = R.string.course_tab_title_task;// 任务
        } else {
            tabTitleRes = R.string.course_str_job_course_tab_title;// 作业
        }
        // The catalog tab is built with the course id and is expandable; its id is later used as
        // the default selected tab.
        final StudyContentFragment.Builder fragmentBuilder = new StudyContentFragment.Builder(tabTitleRes, courseId);
        StudyTabItem categoryTabItem = fragmentBuilder
                .setExpandable(true)
                //权限控制
                .setCatalogVisibleFlag(isVrLanLearn() ? 4 : 7)
                .build();
        studyTabItems.add(categoryTabItem);
        // 考试页签
        studyTabItems.add(CourseExamFragment.createTabItem(courseId));
        // 问答页签
        final StudyTabItem qaTabItem = buildQaTabItem();
        // The QA tab is created without the course id.
        studyTabItems.add(qaTabItem);

        // 播放界面配置
        final CourseStudyConfiguration.Builder builder = new CourseStudyConfiguration.Builder()
                .setExpanderPluginPath("e_course_study_expand.xml")
                .setCollapsingToolbarHeight(studyCollapsingToolbarHeight)
                .setFullScreenType(2)
                // 指定播放器的缩放方式
                .setScaleTypePlayer(ScaleType.FitFill)
                .setOffscreenPageLimit(studyTabItems.size())
                .setEnableSingleResource(true)
                .setEnableReaderFitWidth(true)
                .setOrgId(EleUcManagerUtil.getOrgId())
                .setEnvType(getEnvType());

        // 视频播放器
        builder.setVideoPluginPath("e_course_video_configuration.xml");
        //文本播放器
        builder.setReaderPluginPath("e_course_reader_configuration.xml");
        //下载策略
        builder.setDownloadPolicy(new ECourseDownloadPolicy());
        // A custom back icon of 0 hides the back button for embedded pages.
        if(!isCanBack){
            //不能返回时去掉返回按钮图标
            builder.setCustomBackIcon(0);
        }
        // The course id is stored as a Serializable under the same "courseId" key used for the URI
        // parameter.
        bundle.putSerializable(PAGE_PARAM_COURSE_ID, courseId);
        // A non-empty resource id both adds "resource_id" and preselects the catalog tab.
        if(!TextUtils.isEmpty(resId)){
            bundle.putString("resource_id",resId);
            //播放
            builder.setDefaultSelectedTabId(categoryTabItem.getId());
        }
        // Autoplay fires an analytics event, adds "auto_play" true and preselects the catalog tab;
        // when false, no "auto_play" key is written.
        if(isAutoPlay){
            //播放
            CourseAnalyticsUtil.ele2CourseContinue();
            bundle.putBoolean("auto_play",isAutoPlay);
            //播放
            builder.setDefaultSelectedTabId(categoryTabItem.getId());
        }
        // Built after every tab and flag setting above, so later builder changes would not reach
        // the Bundle.
        CourseStudyConfiguration configuration = builder.build();
        bundle.putSerializable("courseStudyConfiguration", configuration);
        // The tab list is wrapped with Parceler so it can travel as a Parcelable.
        bundle.putParcelable("studyTabItems", Parcels.wrap(studyTabItems));

        // Flags come from the built configuration and are added only when nonzero.
        final int intentFlags = configuration.getIntentFlags();
        if (intentFlags != 0) {
            intent.addFlags(intentFlags);
        }
        //播放
        intent.putExtras(bundle);

        // Returns the same Intent the caller passed in, now carrying the Bundle.
        return intent;
    }

    // 初始化课程接口地址与错误上报地址
    private static void initEnvironment(Context context, String baseHost, String playErrorHost) {
        // Final copies so the anonymous CoursePlatform below can capture them.
        final String eCourseBaseHost = baseHost;
        final String eCoursePlayErrorHost = playErrorHost;

        // A non-mock platform whose base URL is the resolved course host.
        CoursePlatform coursePlatform = new CoursePlatform() {
            @Override
            public boolean isMock() {
                return false;
            }

            @Override
            public String getBaseUrl() {
                return eCourseBaseHost;
            }
        };
        // The course client uses the UC connection client and the course request interceptor for
        // every request.
        EleCourseClient.init(context, coursePlatform, new UcUrlConnectionClient(), new CourseRequestInterceptor());

        // 错误上报
        ErrorLog errorLog = ErrorLog.getInstance();
        // The user id and nickname are read once here, at onInit time.
        errorLog.init("", eCoursePlayErrorHost, 0, UCManagerUtil.getUserId(), UCManagerUtil.getNickName());

        // Item parsing uses the same course host as the course client.
        EleItemParseConfig.INSTANCE.init(baseHost);
    }

    /**
     * @return OkHttpClient
     */
    private static OkHttpClient generateDefaultOkHttp() {
        // Connect timeout 30 s; read and write timeouts 40 s each.
        final OkHttpClient okHttp = new OkHttpClient();
        // 设置超时时间
        okHttp.setConnectTimeout(30000, TimeUnit.MILLISECONDS);
        okHttp.setReadTimeout(40000, TimeUnit.MILLISECONDS);
        okHttp.setWriteTimeout(40000, TimeUnit.MILLISECONDS);
        return okHttp;
    }

    private static StudyTabItem buildQaTabItem(){
        final StudyTabItem qaTabItem = new StudyTabItem();
        // The QA tab is not shown automatically and carries only its fragment class and title.
        qaTabItem.setAutoShow(false);
        qaTabItem.setFragmentClazz(QaFragment.class);

        qaTabItem.setTitleResId(R.string.course_questions_answers);
        return qaTabItem;
    }

    /**
     * 获取协议跳转页面的的Intent
     * @param context
     * @param uri
     * @return false 资源不匹配
     */
    public static boolean goPage(Context context, PageUri uri){
        // Returns true for the course, course list and download list pages, and false for any
        // other name; no intent is started in that case.
        boolean isSupport = true;
        String pageName = uri.getPageName();
         if (pageName.equals(PAGE_NAME_COURSE)) {
            goCoursePage(context, uri);
        } else if (pageName.equals(PAGE_NAME_COURSE_LIST)) {
            startCourseListActivity(context);
        } else if (pageName.equals(PAGE_NAME_ALL_DOWNLOAD_LIST)) {
            startDownloadActivity(context);
        } else {
            isSupport = false;
        }

        return isSupport;
    }

    /**
     * 获取协议跳转页面的的PageWrapper 在声明周期内不调用startActivity 此处函数可在在fragment内调用
     * @param context
     * @param uri
     * @return 匹配的资源
     */
    public static PageWrapper getPage(Context context, PageUri uri, ComponentBase componentBase){

        // Returns null for unknown names; unlike goPage, the download list page is not handled
        // here.
        PageWrapper pageWrapper = null;
        String pageName = uri.getPageName();
         if (pageName.equals(PAGE_NAME_COURSE)) {
             //courseId 从组件配置中获取,不从路径中获取
             String courseId = componentBase.getComponentConfigBean().getProperty(PAGE_PARAM_COURSE_ID,"");
             // Without an "auto_play" value, Boolean.valueOf(null) gives false even when a
             // resource id is present; goCoursePage instead defaults to true in that case.
             String resourceId = uri.getParamHaveURLDecoder("resource_id");
             //默认播放
             Boolean isAutoPlay = Boolean.valueOf(uri.getParamHaveURLDecoder("auto_play"));
            pageWrapper = getCourseWrapper(courseId,resourceId,isAutoPlay);
        } else if (pageName.equals(PAGE_NAME_COURSE_LIST)) {
             pageWrapper = getCourseListWrapper();
        }

        return pageWrapper;
    }

    private static void goCoursePage(Context context, PageUri uri) {
        // Here the course id comes from the URI, unlike getPage, which reads it from component
        // config.
        String courseId = uri.getParamHaveURLDecoder(PAGE_PARAM_COURSE_ID);
        String resourceId = uri.getParamHaveURLDecoder("resource_id");
        //默认播放
        String mIsAutoPlay = uri.getParamHaveURLDecoder("auto_play");
        String beforeActionSource = uri.getParamHaveURLDecoder("before_action_source");
        String beforeActionId = uri.getParamHaveURLDecoder("before_action_id");

        boolean isAutoPlay;
        // Example: resource "r1" with no auto_play gives true; auto_play "false" gives false; no
        // resource and no auto_play gives false.
        if(!StringUtil.isEmpty(resourceId) && StringUtil.isEmpty(mIsAutoPlay)){
            //有资源ID但未指定时默认自动播放
            isAutoPlay = true;
        }else{
            isAutoPlay = Boolean.valueOf(mIsAutoPlay);
        }
        // The before-action values from the URI are stored by getCourseIntent before the activity
        // starts.
        startCourseStudyActivity(context,courseId,resourceId,isAutoPlay, beforeActionSource, beforeActionId);
    }

    public static String getBeforeActionSource() {
        return mBeforeActionSource;
    }

    /**
     * Also called by receiveEvent with null to clear the pair once a matching event arrives.
     */
    public static void setBeforeActionSource(String beforeActionSource) {
        mBeforeActionSource = beforeActionSource;
    }

    public static String getBeforeActionId() {
        return mBeforeActionId;
    }

    public static void setBeforeActionId(String beforeActionId) {
        mBeforeActionId = beforeActionId;
    }

    /**
     * 获取组件的uri 协议 ecourse入口
     * @return
     */
    public static String getComponentUrlBase() {
        // Empty string until onInit runs or setComponentUrlBase is called.
        return mComponentUrlBase;
    }

    public static void setComponentUrlBase(String mComponentBase) {
        CourseLaunchUtil.mComponentUrlBase = mComponentBase;
    }

    /**
     * 获取课程的入口
     * @param courseId
     * @return
     */
    public static String getCourseComponentUrl(String courseId){
        return getComponentUrlBase() + PAGE_NAME_COURSE + "?egoPageName=HYCLCourseMainViewController&courseId=" + courseId;
    }

    /**
     * 上报习题进度
     *
     * @param context
     * @param courseId   课程id
     * @param exerciseId 习题的id
     */
    private static void uploadExercise(Context context, String courseId, String exerciseId) {

        // Without a recorded launch resource type, nothing is uploaded and no sync event is sent.
        ResourceType resourceType = CmpLaunchUtil.getLaunchResourceType();
        if (resourceType == null) {
            return;
        }
        // The network call runs on the io scheduler and the result is delivered on the main
        // thread.
        getObservableString(resourceType, courseId, exerciseId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        onExerciseSynced(s);
                    }

                    public void onExerciseSynced(String res) {
                        // The sticky refresh event is posted before the success event is sent to
                        // other components.
                        EventBus.postEventSticky("course_refresh_platform_catalog");
                        CmpLaunchUtil.triggerEvent(context, "ele.measure.ON_EXERCISE_SYNC_SUCCESS");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onExerciseSyncError(throwable);
                    }

                    public void onExerciseSyncError(Throwable throwable) {
                        // Any upload error is reported only as the sync-error event; the throwable
                        // is not passed on.
                        CmpLaunchUtil.triggerEvent(context, "ele.measure.ON_EXERCISE_SYNC_ERROR");
                    }
                });
    }

    private static Observable<String> getObservableString(ResourceType resourceType, String courseId, String exerciseId) {
        // Exercise and NDR exercise types use separate progress stores, with the same course and
        // exercise ids.
        if (resourceType == ResourceType.EXERCISE) {
            return UploadExerciseProgressStore.get(courseId, exerciseId).network();
        } else if (resourceType == ResourceType.NDR_EXERCISE) {
            return UploadNdrExerciseProgressStore.get(courseId, exerciseId).network();

        }
        // Other types emit a single null, so the success path, with its refresh and success
        // events, still runs without any upload.
        return Observable.just(null);
    }

    @Restore
    private static Boolean isVrLanLearn;

    /**
     * 是否是 vr 语培版的工程
     *
     * @return
     */
    public static boolean isVrLanLearn() {
        // Computed once and then cached; destroyinitECourse does not reset it.
        if (isVrLanLearn == null) {
            ComponentBase vrLanComponent = AppFactory.instance().getComponent("com.nd.sdp.component.el-vr-language");
            if (vrLanComponent != null) {
                // True only when the VR component's scene property equals "VrLanLearn", ignoring
                // case; a missing property defaults to empty and gives false.
                isVrLanLearn = vrLanComponent.getComponentConfigBean().getProperty("ele_opencourse_scene_str", "").equalsIgnoreCase("VrLanLearn");
            } else {
                isVrLanLearn = false;
            }
        }
        return isVrLanLearn;
    }

    /**
     * 带看管频道的 activity generator
     * @param rxDelegate
     * @param onCmpEventCreate
     * @return
     */
    public static RxPageDelegate getLazyActivityDelegate(Object rxDelegate, ICallback<Bundle> onCmpEventCreate) {
        // Activity delegate bound to the default course channel key.
        return new LazyActivityPageDelegate(rxDelegate, onCmpEventCreate, KEY_E_COURSE_CHANNEL_NAME);
    }

    /**
     * 带看管频道的fragment generator
     * @param rxDelegate
     * @param onCmpEventCreate
     * @return
     */
    public static RxPageDelegate getLazyFragmentPageDelegate(Object rxDelegate, ICallback<Bundle> onCmpEventCreate) {
        // Fragment counterpart of getLazyActivityDelegate, using the same channel key.
        return new LazyFragmentPageDelegate(rxDelegate, onCmpEventCreate, KEY_E_COURSE_CHANNEL_NAME);
    }


    /**
     * 获取环境
     * @return
     */
    public static ProtocolConstant.ENV_TYPE getEnvType() {
        // Reads the environment lazily when onInit has not set it yet, so launch paths work before
        // init.
        if (mEnvType == null) {
            IConfigManager configManager = AppFactory.instance().getConfigManager();
            mEnvType = configManager.getEnvironment();
        }
        return mEnvType;
    }
}
