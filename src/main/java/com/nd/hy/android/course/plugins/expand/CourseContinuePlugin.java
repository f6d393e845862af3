/*
 * Shows a "start" or "continue learning" banner on a course page and decides whether resource
 * actions may proceed. Course info and catalog arrive through onCourseUpdate and onCatalogUpdate
 * and are cached in fields. The view is redrawn from them only once onCreated has bound the views.
 * onBeforeResourceAction checks login, a pending host action, the course status code, trial
 * ("experience") access and resource locks. A locked resource starts an async learning-coin query,
 * which may lead to a stock dialog and then a certificate list. onResourceAction uploads URL
 * progress on open and asks for a fresh catalog on close.
 */
package com.nd.hy.android.course.plugins.expand;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.utils.CmpLaunchUtil;
import com.nd.hy.android.course.utils.CourseAnalyticsUtil;
import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.hy.android.course.utils.CourseLoginValidateUtil;
import com.nd.hy.android.course.utils.CourseViewUtil;
import com.nd.hy.android.course.utils.ExperienceUtil;
import com.nd.hy.android.course.utils.MethodBridgeUtil;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.hy.android.course.utils.ToastUtil;
import com.nd.hy.android.course.utils.UCManagerUtil;
import com.nd.hy.android.course.widget.dialog.CommonConfirmDlg;
import com.nd.hy.android.elearning.course.data.model.UsableCoinCertificateStatus;
import com.nd.hy.android.elearning.course.data.store.CourseAccessStore;
import com.nd.hy.android.elearning.course.data.store.CourseUsableCoinQueryStore;
import com.nd.hy.android.elearning.course.data.store.UploadUrlProgressStore;
import com.nd.hy.android.platform.course.core.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceStatus;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Function： 课程继续学习
 */
public class CourseContinuePlugin extends AbsCsPlugin {

    private RelativeLayout mRlMain;
    private TextView mTvTitle;
    private TextView mTvStart;
    private TextView mTvContine;
    /**
     * Latest catalog and course info; either may still be null when refreshView or
     * onBeforeResourceAction runs.
     */
    private PlatformCatalog platformCatalog;
    private PlatformCourseInfo platformCourseInfo;
    /**
     * Set only after initView and the first refreshView in onCreated, so update callbacks never
     * touch unbound views.
     */
    private boolean isAfterCreatd;

    /**
     * Filled by refreshView but never reset there, so a value from an earlier catalog remains if a
     * later one lacks it.
     */
    private PlatformResource lastStudyResource;
    private PlatformResource firstStudyResource;

    public CourseContinuePlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
    }

    @Override
    public void onCourseUpdate(PlatformCourseInfo courseInfo) {
        super.onCourseUpdate(courseInfo);
        // Stored before refreshing so refreshView and onBeforeResourceAction see the newest course
        // info.
        platformCourseInfo = courseInfo;
        refreshData();
    }

    @Override
    public void onCatalogUpdate(PlatformCatalog catalog) {
        super.onCatalogUpdate(catalog);
        this.platformCatalog = catalog;
        refreshData();
    }

    @Override
    public void onCreated() {
        super.onCreated();
        initView();
        setListener();
        // Called directly because refreshData would skip it while the created flag is still false.
        refreshView();
        isAfterCreatd = true;
    }

    @Override
    public void onLoad() {
        super.onLoad();
    }

    @Override
    public void onUnLoad() {
        super.onUnLoad();
    }

    @Override
    public void onResourceAction(OnResourceListener.Action action, PlatformResource resource) {
        switch (action) {
            case OPEN:
                // Only URL resources report progress when opened. On success the course progress
                // is refreshed through MethodBridgeUtil.
                if (resource.getType() == ResourceType.URL) {
                    UploadUrlProgressStore.get(platformCourseInfo.getCourseId(), resource.getResourceId()).network()
                            .subscribe(new Action1<String>() {
                                @Override
                                public void call(String value) {
                                    refreshAfterProgress(value);
                                }

                                private void refreshAfterProgress(String value) {
                                    MethodBridgeUtil.refreshAfterProgress();
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // Progress upload failure leaves the course progress as it is.
                                }
                            });
                }
                break;
            case CLOSE:
                // Closing any resource asks the course platform, via a named MethodBridge call, to
                // request the catalog again.
                MethodBridge.call("com.nd.hy.android.platform.course.RequestCatalog");
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onBeforeResourceAction(OnResourceListener.Action action, PlatformResource resource) {

        Context context = getContext();
        // Returning false blocks the action. With no context or no course info yet, every action
        // is blocked.
        if (context == null) {
            return false;
        }
        if(platformCourseInfo ==null){
            return false;
        }

        // Computed once because both the logged-in and logged-out branches let trial-accessible
        // resources through.
        boolean isCanExperience = ExperienceUtil.isCanExperience(resource, platformCourseInfo);
        if (UCManagerUtil.isUserLogin()) {
            String sBeforeActionSource = CourseLaunchUtil.getBeforeActionSource();
            String sBeforeActionId = CourseLaunchUtil.getBeforeActionId();
            // A pending host action needs both source and id to be non-empty. It is forwarded as
            // before_action_event and the resource action is blocked.
            if (!StringUtil.isEmpty(sBeforeActionSource) && !StringUtil.isEmpty(sBeforeActionId)) {
                MapScriptable<String, String> hostParam = new MapScriptable<String, String>();
                hostParam.put("before_action_source", sBeforeActionSource);
                hostParam.put("before_action_id", sBeforeActionId);
                AppFactory.instance().triggerEvent(context, "before_action_event", hostParam);
                return false;
            }
            // Default refusal message; the status switch below may replace it.
            int msgResId;
            if (CourseLaunchUtil.isVrLanLearn()) {
                msgResId = R.string.course_enroll_add_course_tip;
            } else {
                msgResId = R.string.course_enroll_hint_choice_enroll;
            }

            ExtendData extData = platformCourseInfo.getExData();
            // course_status_code must be stored as an Integer, because the cast unboxes it.
            int courseStatusCode = (Integer) extData.get("course_status_code");
            // Every code except 0 and 20 only selects the refusal message. The final trial check
            // still decides, e.g. code 3 without trial access toasts course_number_full and
            // returns false.
            switch (courseStatusCode) {
                case 2:
                    msgResId = R.string.course_finish_enroll;
                    break;
                case 23:
                    msgResId = R.string.course_course_unlock_tip;
                    break;
                case 21:
                    msgResId = R.string.course_will_begin;
                    break;
                case 7:
                    msgResId = R.string.course_unlogin;
                    break;
                case 6:
                    msgResId = R.string.course_offline_enroll;
                    break;
                case 22:
                    msgResId = R.string.course_course_over;
                    break;
                case 1:
                    msgResId = R.string.course_state_will_enroll;
                    break;
                case 4:
                    msgResId = R.string.course_state_waiting_auditings;
                    break;
                case 3:
                    msgResId = R.string.course_number_full;
                    break;
                case 0:
                case 20:
                    // status 20 opens directly, other actions still go through the register type check
                    if (courseStatusCode == 20 && action == OnResourceListener.Action.OPEN) {
                        return checkLock(resource);
                    }
                    // Reached for code 0, or for code 20 with a non-OPEN action;
                    // course_regist_type must also be an Integer.
                    int courseRegisterType = (Integer) extData.get("course_regist_type");
                    // E.g. code 0, register type 1, OPEN, no trial access: enrollment is requested
                    // asynchronously and the lock result is returned at once, without waiting for
                    // enrollment.
                    if (courseRegisterType == 1 && action == OnResourceListener.Action.OPEN) {
                        if (!isCanExperience) {
                            requestEnroll();
                        }
                        return checkLock(resource);
                    }
                    break;
                default:
                    break;
            }


            // Trial-accessible resources pass even when the status code chose a refusal message.
            if (isCanExperience) {
                return true;
            } else {
                ToastUtil.showSignToast(msgResId);
                return false;
            }

        } else {

            // Logged-out users may open trial-accessible resources only. Everything else is
            // blocked, with a login dialog when the context is a FragmentActivity.
            if (isCanExperience) {
                return true;
            }

            if (context instanceof FragmentActivity) {
                FragmentActivity activity = (FragmentActivity) context;
                FragmentManager fm = activity.getSupportFragmentManager();
                if (fm != null) {
                    CourseLoginValidateUtil.showLoginDialog(fm);
                    return false;
                }
            }
            return false;
        }
    }

    private void initView() {
        mRlMain = (RelativeLayout) findViewById(R.id.rl_main_course_continue);
        mTvTitle = (TextView) findViewById(R.id.tv_tittle_in_continue);
        mTvStart = (TextView) findViewById(R.id.course_tv_start_study);
        mTvContine = (TextView) findViewById(R.id.course_tv_continue_study);
    }

    private void setListener() {
        mTvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseAnalyticsUtil.ele2CourseRecord(StringUtil.getAppContextString(R.string.ele_course_analy_start));
                startStudy();
            }
        });

        mTvContine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseAnalyticsUtil.ele2CourseRecord(StringUtil.getAppContextString(R.string.ele_course_analy_continue));
                startStudy();
            }
        });
    }

    /**
     * Checks run in order: no course info or a single-resource course hides the banner; a
     * non-learning state hides it; otherwise it is shown and filled from the catalog.
     */
    private void refreshView() {
        if (platformCourseInfo == null || platformCourseInfo.isSingleResource()) {
            hideMain();
            return;
        }

        if (!isShowLearn(platformCourseInfo)) {
            hideMain();
            return;
        }

        showMain();
        // Without a catalog the banner stays visible with whatever title and buttons it last had.
        if (platformCatalog == null) {
            return;
        }
        ExtendData exData = platformCatalog.getExData();
        Object lastStudy = exData.get("courseCatalog_last_study_resource");
        Object firstStudy = exData.get("courseCatalog_first_study_resource");

        // The last studied resource wins over the first one; if the catalog holds neither, the
        // banner is hidden.
        if (lastStudy != null) {
            lastStudyResource = (PlatformResource) lastStudy;
            mTvTitle.setText(StringUtil.getAppContextString(R.string.course_str_last_learn, lastStudyResource.getTitle()));
            showContineBtn();
        } else if (firstStudy != null) {
            firstStudyResource = (PlatformResource) firstStudy;
            mTvTitle.setText(R.string.course_str_job_start_tip);
            showStartBtn();
        } else {
            hideMain();

        }
    }

    /**
     * Mirrors the 0/20 rule in onBeforeResourceAction: code 20 always shows the banner, and code 0
     * shows it only for register type 1.
     */
    private boolean isShowLearn(PlatformCourseInfo courseInfo) {
        int courseStatusCode = (Integer) courseInfo.getExData().get("course_status_code");
        switch (courseStatusCode) {
            case 20:
                return true;
            case 0:
                int courseRegisterType = (Integer) courseInfo.getExData().get("course_regist_type");
                if (courseRegisterType == 1) {
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * Redraws only after onCreated; earlier updates are just cached for the first refreshView.
     */
    private void refreshData() {
        if (isAfterCreatd) {
            refreshView();
        }
    }

    private void showStartBtn() {
        mTvContine.setVisibility(View.GONE);
        mTvStart.setVisibility(View.VISIBLE);
    }

    private void showContineBtn() {
        mTvContine.setVisibility(View.VISIBLE);
        mTvStart.setVisibility(View.GONE);
    }

    /**
     * Prefers the last studied resource and falls back to the first one. If neither is known, the
     * click does nothing.
     */
    private void startStudy() {
        PlatformResource resource = null;
        if (lastStudyResource != null) {
            resource = lastStudyResource;
        } else {
            resource = firstStudyResource;
        }

        if (resource != null) {
            openPlatformResource(resource);
        }
    }


    /**
     * Sends the enrollment request on an IO thread and handles results on the main thread. Success
     * refreshes enrollment state; failure only refreshes course info and shows no message.
     */
    private void requestEnroll() {
        if (platformCourseInfo == null) {
            return;
        }
        CourseAnalyticsUtil.ele2CourseApply();
        CourseAccessStore.get(platformCourseInfo.getCourseId()).network()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                               @Override
                               public void call(String value) {
                                   refreshAfterEnroll(value);
                               }

                               private void refreshAfterEnroll(String value) {
                                   MethodBridgeUtil.refreshEnroll();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                handleEnrollError(throwable);
                            }

                            private void handleEnrollError(Throwable throwable) {
                                MethodBridgeUtil.refreshCourseInfo();
                            }
                        });

    }

    private void hideMain() {
        // Null-guarded because refreshView can run its hide path before the views are bound.
        if (mRlMain != null) {
            mRlMain.setVisibility(View.GONE);
        }
    }

    private void showMain() {
        if (mRlMain != null) {
            mRlMain.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 登录验证
     */
    private boolean loginValidate() {
        // With no FragmentManager available the check passes and returns true.
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return true;
        }

        return CourseLoginValidateUtil.loginValidate(fm);
    }

    private FragmentManager getFragmentManager() {
        Context context = getContext();
        FragmentManager fm = null;
        // Returns null unless the context is a FragmentActivity; callers treat null as "cannot
        // show dialogs".
        if (context != null && context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            fm = activity.getSupportFragmentManager();

        }
        return fm;
    }


    /**
     * 解锁或库存验证
     */
    private boolean checkLock(PlatformResource resource) {
        // A locked resource is always refused here. When course info exists, a coin query starts
        // so the user can unlock it. Unlocked resources return true.
        if (resource.getStatus() == ResourceStatus.LOCK) {
            if (platformCourseInfo != null) {
                String courseId = platformCourseInfo.getCourseId();
                String chapterId;
                String chapterTitle;
                String catalogId = resource.getCatalogId();
                // A resource without a catalog id is treated as its own chapter, using its own id
                // and title. Otherwise the catalog id and parent title identify the chapter.
                if (StringUtil.isEmpty(catalogId)) {
                    chapterId = resource.getResourceId();
                    chapterTitle = resource.getTitle();
                } else {
                    chapterId = resource.getCatalogId();
                    chapterTitle = resource.getParentTitle();
                }

                requestUsableCoin(courseId, chapterId, chapterTitle);
            }
            return false;
        }
        return true;
    }

    /**
     * 获取学习券是否存在
     */
    private void requestUsableCoin(final String courseId, final String chapterId, final String chapterTitle) {
        // Query runs on an IO thread with results on the main thread. Having a usable certificate
        // opens the stock dialog, none shows the unlock tip, and a null result does nothing.
        CourseUsableCoinQueryStore.get(courseId, chapterId).network()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UsableCoinCertificateStatus>() {
                    @Override
                    public void call(UsableCoinCertificateStatus usableCert) {
                        handleUsableCoinStatus(usableCert);
                    }

                    private void handleUsableCoinStatus(UsableCoinCertificateStatus result) {
                        if (result != null) {
                            boolean isHasUsableCoinCert = result.isHasUsableCoinCert();
                            if (isHasUsableCoinCert) {
                                showStockDlg(chapterId, chapterTitle);
                            } else {
                                ToastUtil.showSignToast(R.string.course_catalog_unlock_tip);
                            }

                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showCoinQueryError(throwable);
                    }

                    private void showCoinQueryError(Throwable throwable) {
                        // The error's own message is shown as the toast text.
                        ToastUtil.showSignToast(throwable.getMessage());
                    }
                });
    }

    /**
     * 展示选择库存或解锁dlg
     */
    private void showStockDlg(final String chapterId, final String chapterTitle) {
        // Without a FragmentManager the dialog is silently skipped.
        final FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }

        // The dialog is built lazily through the builder and shown under the tag "showStockDlg".
        CourseViewUtil.safeShowDialogFragment(fm, new CourseViewUtil.IDialogBuilder() {
            @Override
            public DialogFragment build() {
                return createStockDlg();
            }

            private CommonConfirmDlg createStockDlg() {
                return getStockDlg(chapterId, chapterTitle);
            }
        }, "showStockDlg");
    }

    private CommonConfirmDlg getStockDlg(final String chapterId, final String chapterTitle) {
        final CommonConfirmDlg justStockDlg = new CommonConfirmDlg();
        justStockDlg.setTitle(R.string.course_stock_or_unlock_title);
        justStockDlg.setContent(R.string.course_catalog_stock_or_unlock_content);
        justStockDlg.setLeftBtn(R.string.course_use_stock_btn);
        justStockDlg.setRightBtn(R.string.course_i_known_btn);
        // The left button dismisses and opens the certificate list, the right only dismisses, and
        // the single-button callback does nothing.
        justStockDlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnSingleClickListener() {

            }

            @Override
            public void OnLeftClickListener() {
                justStockDlg.dismiss();
                showUsableCoinCertificateDialogFragment(chapterId, chapterTitle);
            }

            @Override
            public void OnRightClickListener() {
                justStockDlg.dismiss();
            }
        });

        return justStockDlg;
    }

    /**
     * 显示库存列表Dlg
     */
    private void showUsableCoinCertificateDialogFragment(final String chapterId, final String chapterTitle) {
        // Skipped entirely when course info is missing, because the course id and custom id come
        // from it.
        if (platformCourseInfo != null) {

            Context context = getContext();
            ExtendData extData = platformCourseInfo.getExData();
            Object customIdObject = extData.get("courseinfo_custom_id");

            final String courseId = platformCourseInfo.getCourseId();
            // Certificates are always looked up with object type "chapter".
            final String objectType = "chapter";
            String objectId = getObjectId(customIdObject, courseId, chapterId);
            CmpLaunchUtil.cmpLaunchCoinCertificate(context, objectId, objectType, chapterTitle);
        }
    }

    /**
     * Course "c1" and chapter "ch2" give "c1_ch2". A non-empty custom id "x" makes it "x_c1_ch2".
     * A null or empty custom id keeps the short form. A non-null custom id must be a String for
     * the cast.
     */
    private String getObjectId(Object customIdObject, String courseId, String chapterId) {
        String objectId = courseId + "_" + chapterId;
        if (customIdObject != null) {
            String customId = (String) customIdObject;
            if (!StringUtil.isEmpty(customId)) {
                objectId = customId + "_" + courseId + "_" + chapterId;
            }
        }
        return objectId;
    }
}
