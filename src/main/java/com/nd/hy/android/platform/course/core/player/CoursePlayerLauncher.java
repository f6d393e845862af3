/*
 * Decides how to open a course resource and then opens it. Offline downloads go to
 * CoursePlayerActivity or the VR launcher. Online URL and VR resources go to their own activities.
 * Everything else is shown in a full-screen or small player dialog fragment added to the host
 * activity. Before playing, start checks whether a downloaded video or document file suits the
 * current video engine or document viewer; if it does not, a re-download dialog lets the user play
 * anyway or re-download and then play. mCurrentConfig holds the config of the open dialog player.
 * The static weak reference to the running player container decides whether playResource creates a
 * new dialog or reuses, restarts or replaces the existing one. ConfigBuilder collects the options
 * and copies them into a Config.
 */
package com.nd.hy.android.platform.course.core.player;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.hermes.frame.view.Navigator;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.expand.CourseStudyExpander;
import com.nd.hy.android.platform.course.core.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.model.resource.DocumentResource;
import com.nd.hy.android.platform.course.core.player.base.AbsPlayerDialogFragment;
import com.nd.hy.android.platform.course.core.player.provider.CoursePlayerProvider;
import com.nd.hy.android.platform.course.core.player.provider.ResourceProvider;
import com.nd.hy.android.platform.course.core.player.url.WebViewActivity;
import com.nd.hy.android.platform.course.core.player.vr.VRPlayerUtil;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.PluginServices;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.video.engine.VideoEngineManager;
import com.nd.sdp.ele.android.video.engine.model.EngineType;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程内资源阅读器入口类
 * <li>注意:课程内资源阅读器全屏都采用的是DialogFragment实现</li>
 */
public class CoursePlayerLauncher
{

    /**
     * Shared by every launcher instance. isRunning treats any non-null value as an open player,
     * and playResource calls get() on it to reuse that player. stopSilence sets it to null here;
     * stop and hide leave it unchanged.
     */
    public static WeakReference<ICoursePlayerContainer> sCoursePlayerSoftReference;
    /**
     * Config of the resource open in a dialog player. It is set to null when a resource is handed
     * to an activity (URL, VR) and is cleared by stop, stopSilence and hide; the in-player switch
     * in playResource compares types against it.
     */
    Config mCurrentConfig;
    FragmentActivity mFragmentActivity;

    /**
     * Each newly created player dialog receives this view; the full-screen dialog resizes its
     * height to match its own window.
     */
    public void setPlayerBackground(View playerBackground)
    {
        mPlayerBackground = playerBackground;
    }

    View mPlayerBackground;
    /**
     * Set to true only by hide; stop resets it to false.
     */
    boolean mHidden;

    /**
     * 构造方法
     **/
    public CoursePlayerLauncher(FragmentActivity fragmentActivity) {
        // The activity is used for fragment transactions, navigation and starting the URL and VR
        // players.
        mFragmentActivity = fragmentActivity;
    }

    /**
     * 判断资源类型是否能支持阅读
     */
    public boolean isSupport(ResourceType resourceType)
    {
        return CoursePlayerProvider.isSupport(resourceType);
    }

    /**
     * 当前阅读器是否正在运行
     */
    public boolean isRunning()
    {
        // Checks only that the reference exists, not whether get() still returns a player.
        return sCoursePlayerSoftReference != null;
    }

    /**
     * 判断当前是否正在浏览指定的课程资源
     */
    public boolean isResourceOpening(PlatformResource platformResource)
    {
        // True only while a player runs and the current config's resource has the same uuid.
        // getUuid is called on the argument, so the argument must be non-null once the earlier
        // checks pass.
        return isRunning()//
                && mCurrentConfig != null//
                && mCurrentConfig.mPlatformResource != null//
                && mCurrentConfig.mPlatformResource.getUuid().equals(platformResource.getUuid());
    }

    public void start(Config config)
    {
        // Plays at once when the local file passes the format check or there is nothing to check;
        // otherwise the user chooses in the re-download dialog.
        if (checkDownloadFileType(config)) {
            playResource(config);
        } else {
            showReDownloadDialog(config, new ReDownloadDialogFragment.OnReDownloadListener()
            {
                @Override
                public void onPlay(DialogFragment dialogFragment, Config config)
                {
                    // Dismissing with state loss allowed avoids an exception if the activity has
                    // already saved its state.
                    dialogFragment.dismissAllowingStateLoss();
                    mCurrentConfig = config;
                    playResource(mCurrentConfig);
                }

                @Override
                public void onReDownload(DialogFragment dialogFragment, Config config)
                {
                    dialogFragment.dismissAllowingStateLoss();
                    mCurrentConfig = config;
                    // Prefers the task carried in the config; otherwise looks it up by resource
                    // type and uuid.
                    DownloadTask task = mCurrentConfig.mDownloadTask;
                    if (task == null) {
                        task = DownloadHelper.getDownloadTask(mCurrentConfig.mPlatformResource.getType(),
                                mCurrentConfig.mPlatformResource.getUuid());
                    }
                    //如果在mCurrentConfig中未传入DownloadTask的话，需要重新去找
                    DownloadManager.getInstance().reDownload(task.getTaskId());
                    // Playback starts right after the re-download request, without waiting for it
                    // to finish.
                    playResource(mCurrentConfig);
                }
            });
        }
    }

    /**
     * 阅读课程资源
     */
    private void playResource(Config config)
    {
        // In offline mode the resource is read from extra data stored on the download task, so
        // mDownloadTask must be set. config.mPlatformResource is not consulted here.
        if (config.mOffline) {
            mCurrentConfig = config;
            PlatformResource platformResource = DownloadHelper.getExtendDataFromTask(mCurrentConfig.mDownloadTask,
                    "repoExtraDataPlatformResource",
                    PlatformResource.class);
            // Offline VR resources leave no current config, so isResourceOpening reports false for
            // them.
            if (platformResource != null
                    && (platformResource.getType() == ResourceType.VR || platformResource.getType() == ResourceType.NDR_VR)) {
                mCurrentConfig = null;
                VRPlayerUtil.launch(mFragmentActivity, config.mDownloadTask, config.mEnvType, config.mOrgId);
            } else {
                // Other offline resources open in CoursePlayerActivity, which receives the task id
                // rather than the task itself, plus the display options.
                Bundle bundle = new Bundle();
                bundle.putLong("downloadTaskId",
                        mCurrentConfig.mDownloadTask.getTaskId());
                bundle.putBoolean("fitWidth", mCurrentConfig.mReaderFitWidth);
                bundle.putSerializable("scaleType", mCurrentConfig.mScaleType);
                bundle.putString("pluginPath", mCurrentConfig.mPluginPath);
                bundle.putString("userId", mCurrentConfig.mUserId);
                new Navigator(mFragmentActivity)
                        .to(CoursePlayerActivity.class)
                        .with(bundle).go();
            }
        } else {
            // Computed once and used both to choose a new dialog class and to decide whether an
            // open dialog can be reused.
            boolean isFullScreen = getFullScreenType(config);

            if (!isRunning()) //当前没有阅读任务
            {
                //URL在线或离线资源单独处理
                if (config.mPlatformResource.getType() == ResourceType.URL
                        || config.mPlatformResource.getType() == ResourceType.NDR_URL) {
                    // URL resources open in a web view activity, and no current config is kept for
                    // them.
                    mCurrentConfig = null;
                    WebViewActivity.start(mFragmentActivity, config.mPlatformCourseInfo, config.mPlatformResource);
                } else if (config.mPlatformResource.getType() == ResourceType.VR
                        || config.mPlatformResource.getType() == ResourceType.NDR_VR) {
                    mCurrentConfig = null;
                    // Online VR still needs the download task, looked up by type and uuid, to
                    // launch the VR player.
                    DownloadTask downloadTask = DownloadHelper.getDownloadTask(config.mPlatformResource.getType(),
                            config.mPlatformResource.getUuid());
                    boolean launchResult = VRPlayerUtil.launch(mFragmentActivity, downloadTask, config.mEnvType, config.mOrgId);
                    if (launchResult) {
                        //打开VR资源成功，发送 开始打开资源 事件
                        try {
                        	// Only after a successful launch, the study expander obtained through
                        	// MethodBridge is resolved to its plugin application, and that
                        	// plugin's own context object is told the resource was opened. Any
                        	// exception on this path is printed and swallowed, so a failed
                        	// notification does not affect the VR player already launched.
                        	PluginApplication<CourseStudyExpander> activator = PluginServices.getInstance()
                                    .getPluginApplication(  ((CourseStudyExpander) MethodBridge.call("com.nd.hy.android.platform.course.getCourseStudyExpander"))
                                            .getAppId());
                        	CourseStudyExpander courseStudyExpander = (CourseStudyExpander) activator.getPluginContext().get();
                            courseStudyExpander.onResourceAction(OnResourceListener.Action.OPEN,  config.mPlatformResource);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // The current config must be set before the bundle is built, because
                    // buildPlayerBundle reads its fields.
                    mCurrentConfig = config;
                    Bundle playerBundle = buildPlayerBundle(mCurrentConfig, isFullScreen);
                    AbsPlayerDialogFragment dialogFragment;
                    if (isFullScreen) {
                        dialogFragment = FullScreenPlayerDialogFragment.newInstance(playerBundle);
                    } else {
                        dialogFragment = SimplePlayerDialogFragment.newInstance(playerBundle);
                    }
                    // The background is set before the transaction so the dialog has it when it
                    // sizes itself.
                    dialogFragment.setPlayerBackground(mPlayerBackground);

                    FragmentTransaction ft = mFragmentActivity.getSupportFragmentManager().beginTransaction();
                    // The fragment is added with a tag but no container, so it shows as a dialog.
                    // commitAllowingStateLoss lets this run after state has been saved.
                    ft.add(dialogFragment, dialogFragment.generateTag());
                    ft.commitAllowingStateLoss();
                }
            } else {       //当前有阅读任务
                // When the open player shows the same resource type, it is reused with the new
                // bundle. The bundle keeps the player's current full-screen state rather than the
                // computed one: a video open full screen stays full screen even if the new config
                // asks for small.
                if (mCurrentConfig != null
                        && mCurrentConfig.mPlatformResource.getType() == config.mPlatformResource.getType())//阅读内部切换
                {
                    mCurrentConfig = config;
                    Bundle playerBundle = buildPlayerBundle(mCurrentConfig, sCoursePlayerSoftReference.get().isFullScreen());
                    sCoursePlayerSoftReference.get().start(playerBundle);
                } else //阅读页间切换
                {
                    //URL在线或离线资源单独处理
                    //VR在线或离线资源单独处理
                    if (config.mPlatformResource.getType() == ResourceType.URL
                            || config.mPlatformResource.getType() == ResourceType.NDR_URL
                            || config.mPlatformResource.getType() == ResourceType.VR
                            || config.mPlatformResource.getType() == ResourceType.NDR_VR) {
                        // URL and VR resources cannot play inside a dialog, so the open player is
                        // closed and the call recurses into the type-specific launch branches.
                        stop();
                        playResource(config);
                    } else if ((isFullScreen && sCoursePlayerSoftReference.get() instanceof FullScreenPlayerDialogFragment) ||
                            (!isFullScreen && sCoursePlayerSoftReference.get() instanceof SimplePlayerDialogFragment)) {
                        mCurrentConfig = config;
                        Bundle playerBundle = buildPlayerBundle(mCurrentConfig, sCoursePlayerSoftReference.get().isFullScreen());
                        sCoursePlayerSoftReference.get().stop();
                        sCoursePlayerSoftReference.get().start(playerBundle);
                    } else {
                        // When the dialog kind does not match, stopSilence closes it and clears
                        // the reference. The recursive call then sees no running player and
                        // creates a dialog of the right kind.
                        stopSilence();
                        playResource(config);
                    }
                }
            }
        }

    }

    //判断当前资源是否需要全屏显示,默认不需要
    //返回 true 全屏
    //返回 false 小屏
    private boolean getFullScreenType(Config config)
    {
        // mFullScreen is a bit mask: 0 means small for all types and 7 means full screen for all.
        // Any other value tests the bit for the resource's type: 1 for video, 2 for document, 4
        // for exercise. For example, 3 on a DOCUMENT gives 3&2=2, so full screen; on an EXERCISE
        // it gives 3&4=0, so small. Types outside these three stay small.
        boolean isFullScreen = false;
        if (config.mFullScreen == Config.SCREEN_TYPE_SIMPLE)
            isFullScreen = false;
        else if (config.mFullScreen == Config.SCREEN_TYPE_FULLSCREEN)
            isFullScreen = true;
        else {
            if (config.mPlatformResource.getType() == ResourceType.VIDEO
                    || config.mPlatformResource.getType() == ResourceType.NDR_VIDEO) {
                if ((config.mFullScreen & Config.SCREEN_TYPE_VIDEO_FULLSCREEN) == Config.SCREEN_TYPE_VIDEO_FULLSCREEN) {
                    isFullScreen = true;
                } else {
                    isFullScreen = false;
                }
            } else if (config.mPlatformResource.getType() == ResourceType.DOCUMENT
                    || config.mPlatformResource.getType() == ResourceType.NDR_DOCUMENT) {
                if ((config.mFullScreen & Config.SCREEN_TYPE_DOCUMENT_FULLSCREEN) == Config.SCREEN_TYPE_DOCUMENT_FULLSCREEN) {
                    isFullScreen = true;
                } else {
                    isFullScreen = false;
                }
            } else if (config.mPlatformResource.getType() == ResourceType.EXERCISE
                    || config.mPlatformResource.getType() == ResourceType.NDR_EXERCISE) {
                if ((config.mFullScreen & Config.SCREEN_TYPE_EXERCISE_FULLSCREEN) == Config.SCREEN_TYPE_EXERCISE_FULLSCREEN) {
                    isFullScreen = true;
                } else {
                    isFullScreen = false;
                }
            }
        }
        return isFullScreen;
    }

    public void stop()
    {
        // Stops playback and finishes the player with finish(), unlike stopSilence, which uses
        // finishSilence.
        if (sCoursePlayerSoftReference != null) {
            sCoursePlayerSoftReference.get().stop();
            sCoursePlayerSoftReference.get().finish();
        }
        mCurrentConfig = null;
        // Closing explicitly clears the hidden state that hide sets.
        mHidden = false;
    }

    private void stopSilence()
    {
        // Closes the player with finishSilence and nulls the shared reference, so isRunning turns
        // false at once. mHidden is left as it is.
        if (sCoursePlayerSoftReference != null) {
            sCoursePlayerSoftReference.get().stop();
            sCoursePlayerSoftReference.get().finishSilence();
        }
        sCoursePlayerSoftReference = null;
        mCurrentConfig = null;
    }

    /** 隐藏阅读器，并记录当前是否全屏，供再次进入时使用 **/
    public void hide()
    {
        // Writes the player's current full-screen state into the Config object before dropping it.
        // A caller that kept that object and starts it again gets the value as autoFullScreen in
        // the player bundle.
        if (sCoursePlayerSoftReference != null) {
            mCurrentConfig.mAutoFullScreen = sCoursePlayerSoftReference.get().isFullScreen();
            sCoursePlayerSoftReference.get().stop();
            sCoursePlayerSoftReference.get().finish();
        }
        mCurrentConfig = null;
        mHidden = true;
    }

    private Bundle buildPlayerBundle(Config config, boolean isFullScreen)
    {
        // Keys read by the player dialogs. "fullScreen" is the resolved argument, not the raw
        // config mask.
        Bundle bundle = new Bundle();
        bundle.putSerializable("course", config.mPlatformCourseInfo);
        bundle.putSerializable("resource", config.mPlatformResource);
        bundle.putSerializable("scaleType", config.mScaleType);
        bundle.putInt("width", config.mMiniWidth);
        bundle.putInt("height", config.mMiniHeight);
        bundle.putBoolean("fitWidth", config.mReaderFitWidth);
        bundle.putBoolean("fullScreen", isFullScreen);
        bundle.putBoolean("autoFullScreen", config.mAutoFullScreen);
        bundle.putString("pluginPath", config.mPluginPath);
        bundle.putString("userId", config.mUserId);
        bundle.putSerializable("exercisePlayer", config.mExercisePlayer);

        return bundle;
    }

    /**
     * 检查下载资源文件(视频，文档)是否正常
     */
    private boolean checkDownloadFileType(Config config)
    {
        // Without a task in the config, the task is looked up and the resource comes from the
        // config. With a task, the resource is taken from the task through ResourceProvider. The
        // result is true (playable) when either is missing or the type is neither video nor
        // document.
        DownloadTask downloadTask = config.mDownloadTask;
        PlatformResource platformResource = config.mPlatformResource;
        if (downloadTask == null) {
            downloadTask = (DownloadTask) DownloadHelper.getDownloadTask(config.mPlatformResource.getType(),
                    config.mPlatformResource.getUuid());
        } else {
            ResourceProvider resourceProvider = new ResourceProvider(downloadTask);
            platformResource = resourceProvider.getPlatformResource();
        }
        if (downloadTask != null && platformResource != null) {
            if (platformResource.getType() == ResourceType.VIDEO
                    || platformResource.getType() == ResourceType.NDR_VIDEO) {
                return checkVideoFileType(downloadTask);
            } else if (platformResource.getType() == ResourceType.DOCUMENT
                    || platformResource.getType() == ResourceType.NDR_DOCUMENT) {
                return checkDocumentFileType(downloadTask);
            }
        }
        return true;
    }

    private boolean checkVideoFileType(DownloadTask downloadTask)
    {
        // Only the first resource tagged "video" is examined.
        List<DownloadResource> downloadResources = downloadTask.getResources();
        String localPath = null;
        for (DownloadResource tempRes : downloadResources) {
            if ("video".equals(tempRes.getExtraData())) {
                localPath = tempRes.getUri();
                break;
            }
        }
        // The match is a substring test anywhere in the path. The ORIGINAL engine rejects paths
        // containing "f4v" and the VLC engines reject paths containing "mp4". For example,
        // ".../lesson.mp4" under VLC gives false and leads to the re-download dialog. Other
        // engines, or no video resource, give true.
        if (localPath != null) {
            EngineType engineType = VideoEngineManager.getEngineType();
            if (engineType == EngineType.ORIGINAL) {
                if (localPath.indexOf("f4v") != -1) return false;
            } else if (engineType == EngineType.VLC || engineType == EngineType.VLC_NEW) {
                if (localPath.indexOf("mp4") != -1) return false;
            }
        }
        return true;
    }

    private boolean checkDocumentFileType(DownloadTask downloadTask)
    {
        List<DownloadResource> downloadResources = downloadTask.getResources();
        String localPath = null;
        // Only the first resource tagged "document" is examined.
        for (DownloadResource tempRes : downloadResources) {
            if ("document".equals(tempRes.getExtraData())) {
                localPath = tempRes.getUri();
                break;
            }
        }
        if (localPath != null) {
            // The document settings are read as JSON from the first repository's extra data only.
            List<ResourceRepository> optionalList = (List) downloadTask.getRepositories();
            String repoExtraData = optionalList.get(0).getExtraData();
            try {
                JSONObject jo = new JSONObject(repoExtraData);
                String documentResourceJson = jo.getString("repoExtraDataDocument");
                if (documentResourceJson != null) {
                    DocumentResource documentResource = DownloadHelper
                            .getMapperInstance().readValue(documentResourceJson, DocumentResource.class);
                    // Only documentType 1 is checked: a path containing ".pdf" needs the "pdf"
                    // viewer and one containing ".jpg" needs the "image" viewer; any mismatch
                    // gives false.
                    if (documentResource.getDocumentType() == 1)
                    {
                        String openDocType = DownloadHelper.getDocType();
                        if (localPath.indexOf(".pdf") != -1 && !openDocType.equals("pdf")) {
                            return false;
                        } else if (localPath.indexOf(".jpg") != -1 && !openDocType.equals("image")) {
                            return false;
                        }
                    }
                }
            } catch (JSONException e) {
                // A missing key or a failed parse is printed, and the method falls through to
                // true, so playback goes ahead.
                e.printStackTrace();
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    private void showReDownloadDialog(Config config, ReDownloadDialogFragment.OnReDownloadListener callBack)
    {
        // An existing dialog is found by its class-name tag.
        ReDownloadDialogFragment dialogFragment = (ReDownloadDialogFragment) mFragmentActivity.getSupportFragmentManager()
                .findFragmentByTag(ReDownloadDialogFragment.class.getSimpleName());
        if (dialogFragment == null) {
            dialogFragment = ReDownloadDialogFragment.newInstance(config);
        } else {
            // When that dialog is already visible it is left alone, and this call's config and
            // callback are not applied.
            if (dialogFragment.isVisible()) return;
        }
        // A dialog still attached but not visible is dismissed and replaced by a fresh instance,
        // because an added fragment cannot be added again.
        if (dialogFragment.isAdded()) {
            dialogFragment.dismissAllowingStateLoss();
            dialogFragment = ReDownloadDialogFragment.newInstance(config);
        }
        // The listener is set on the instance, not passed through the fragment arguments.
        dialogFragment.setOnReDownloadListener(callBack);

        FragmentTransaction ft = mFragmentActivity.getSupportFragmentManager().beginTransaction();
        ft.add(dialogFragment, ReDownloadDialogFragment.class.getSimpleName());
        ft.commitAllowingStateLoss();
    }

    public void setUnSupportResourceConfig(Config config)
    {
        // Records the config without opening anything, so getCurrentConfig returns it.
        mCurrentConfig = config;
    }

    /**
     * 获取当前正在播放的config
     */
    public Config getCurrentConfig()
    {
        return mCurrentConfig;
    }

    public boolean isHidden()
    {
        return mHidden;
    }

    /**
     * Options for one launch. Serializable so it can travel inside a Bundle, as
     * ReDownloadDialogFragment.newInstance receives it. Fields are filled by ConfigBuilder.build;
     * setPlatformResource is the only setter.
     */
    public static class Config implements Serializable
    {
        public void setPlatformResource(PlatformResource platformResource)
        {
            mPlatformResource = platformResource;
        }

        PlatformCourseInfo mPlatformCourseInfo; //课程信息
        PlatformResource mPlatformResource;     //学习资源信息
        DownloadTask mDownloadTask;             //下载信息
        String mPluginPath;                     //插件路径
        boolean mOffline;                       //是否离线
        /**
         * Bit mask decoded by getFullScreenType using the SCREEN_TYPE_* constants below.
         */
        int mFullScreen;                        //全屏配置
        int mMiniWidth;                         //小屏宽
        int mMiniHeight;                        //小屏高
        boolean mReaderFitWidth;                //文档是否铺满
        ScaleType mScaleType;                   //视频缩放类型
        /**
         * Written only by hide; build leaves it false.
         */
        boolean mAutoFullScreen;                //默认是否全屏,再次进入时需要使用
        String mUserId;                         //当前用户ID
        private Class<? extends Fragment> mExercisePlayer;//习题播放器
        private String mOrgId = "0";                      //组织ID
        private ProtocolConstant.ENV_TYPE mEnvType;        //运行环境，VR资源使用

        /**
         * 非全屏
         */
        public static final int SCREEN_TYPE_SIMPLE = 0;

        //全屏配置
        public static final int SCREEN_TYPE_FULLSCREEN = 7;
        /**
         * 视频全屏
         */
        public static final int SCREEN_TYPE_VIDEO_FULLSCREEN = 1;
        /**
         * 文档全屏
         */
        public static final int SCREEN_TYPE_DOCUMENT_FULLSCREEN = 2;
        /**
         * 习题也全屏
         */
        public static final int SCREEN_TYPE_EXERCISE_FULLSCREEN = 4;

    }

    /**
     * 阅读器入口配置Builder类
     */
    public static class ConfigBuilder
    {

        /**
         * The builder fields mirror Config, except mAutoFullScreen, which the builder does not
         * set.
         */
        PlatformCourseInfo mPlatformCourseInfo;
        PlatformResource mPlatformResource;
        DownloadTask mDownloadTask;
        String mPluginPath;
        boolean mOffline;
        int mFullScreen;
        int mMiniWidth;
        int mMiniHeight;
        boolean mReaderFitWidth;
        ScaleType mScaleType;
        String mUserId;
        private Class<? extends Fragment> mExercisePlayer;
        private String mOrgId;
        private ProtocolConstant.ENV_TYPE mEnvType;

        {
            // 启动阅读器的时候，orgId默认采用"0"
            mOrgId = "0";
        }

        public ConfigBuilder setPlatformCourseInfo(PlatformCourseInfo platformCourseInfo)
        {
            mPlatformCourseInfo = platformCourseInfo;
            return this;
        }

        public ConfigBuilder setPlatformResource(PlatformResource platformResource)
        {
            mPlatformResource = platformResource;
            return this;
        }

        public ConfigBuilder setDownloadTask(DownloadTask downloadTask)
        {
            mDownloadTask = downloadTask;
            return this;
        }

        public ConfigBuilder setPluginPath(String pluginPath)
        {
            mPluginPath = pluginPath;
            return this;
        }

        public ConfigBuilder setOffline(boolean offline)
        {
            mOffline = offline;
            return this;
        }

        public ConfigBuilder setFullScreen(int fullScreen)
        {
            mFullScreen = fullScreen;
            return this;
        }

        public ConfigBuilder setMiniSize(int width, int height)
        {
            mMiniWidth = width;
            mMiniHeight = height;
            return this;
        }

        public ConfigBuilder setReaderFitWidth(boolean fitWidth)
        {
            mReaderFitWidth = fitWidth;
            return this;
        }

        public ConfigBuilder setScaleType(ScaleType scaleType)
        {
            mScaleType = scaleType;
            return this;
        }

        public ConfigBuilder setUserId(String userId)
        {
            mUserId = userId;
            return this;
        }

        public ConfigBuilder setExercisePlayer(Class<? extends Fragment> exercisePlayer)
        {
            mExercisePlayer = exercisePlayer;
            return this;
        }

        public ConfigBuilder setOrgId(String orgId)
        {
            mOrgId = orgId;
            return this;
        }

        /** 设置调用环境 **/
        public ConfigBuilder setEnvType(ProtocolConstant.ENV_TYPE envType)
        {
            mEnvType = envType;
            return this;
        }

        /**
         * Copies every builder field into a new Config; the builder can build again, and configs
         * share the referenced objects.
         */
        public Config build()
        {
            Config config = new Config();
            config.mPlatformCourseInfo = mPlatformCourseInfo;
            config.mPlatformResource = mPlatformResource;
            config.mDownloadTask = mDownloadTask;
            config.mPluginPath = mPluginPath;
            config.mOffline = mOffline;
            config.mFullScreen = mFullScreen;
            config.mReaderFitWidth = mReaderFitWidth;
            config.mMiniWidth = mMiniWidth;
            config.mMiniHeight = mMiniHeight;
            config.mScaleType = mScaleType;
            config.mUserId = mUserId;
            config.mExercisePlayer = mExercisePlayer;
            config.mOrgId = mOrgId;
            config.mEnvType = mEnvType;
            return config;
        }
    }
}
