/*
 * Drives a course page's enroll button from a numeric status code and related fields in the
 * course's extended data map, choosing its label, enabled state and a second line that shows a
 * seat count or a start time. onCreated binds the views and the click listener. onCourseUpdate
 * then stores the latest course in platformCourseInfo, which the redraw, click and dialog methods
 * all read. A click either sends an enroll request off the main thread and handles the reply on
 * the main thread, or, for status 23, opens an unlock dialog or launches a coin certificate
 * screen.
 */
package com.nd.hy.android.course.plugins.expand;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.inject.ECourseViewModule;
import com.nd.hy.android.course.utils.CmpLaunchUtil;
import com.nd.hy.android.course.utils.CourseAnalyticsUtil;
import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.hy.android.course.utils.CourseLoginValidateUtil;
import com.nd.hy.android.course.utils.CourseViewUtil;
import com.nd.hy.android.course.utils.MethodBridgeUtil;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.hy.android.course.utils.TimeUtil;
import com.nd.hy.android.course.utils.ToastUtil;
import com.nd.hy.android.course.widget.dialog.CommonConfirmDlg;
import com.nd.hy.android.elearning.course.data.store.CourseAccessStore;
import com.nd.hy.android.platform.course.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

import java.util.Date;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CourseEnrollPlugin extends AbsCsPlugin {

    /**
     * Clickable container of the button; its enabled flag decides whether taps reach
     * onClickEnroll.
     */
    private RelativeLayout mRlEnroll;

    private TextView mtvEnroll;

    /**
     * Second text line, showing either a seat count or a formatted time, and hidden otherwise.
     */
    private TextView mtvlastnum;

    // 课程状态码
    private int mCourseStatusCode = -1;

    /**
     * Latest course passed to onCourseUpdate, or null; every redraw and click handler reads the
     * status from here instead of from mCourseStatusCode.
     */
    private PlatformCourseInfo platformCourseInfo;

    public CourseEnrollPlugin(final PluginContext pluginContext, final PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // initView must run before setListener, which attaches the listener to mRlEnroll.
        // refreshView does nothing while no course has been delivered yet.
        initView();
        setListener();
        refreshView();
    }

    @Override
    public void onAppDestroy() {
        super.onAppDestroy();
        // Drops the static weak reference held on ECourseViewModule.ECourseStudyPolicy when the
        // app is destroyed.
        ECourseViewModule.ECourseStudyPolicy.mCourseStudyExpanderWeakRef = null;
    }

    @Override
    public void onCourseUpdate(final PlatformCourseInfo courseInfo) {
        super.onCourseUpdate(courseInfo);
        this.platformCourseInfo = courseInfo;
        if (courseInfo != null) {
            final ExtendData courseInfoExtend = courseInfo.getExData();
            // The extended data must hold an Integer under this key. The cast unboxes it, so a
            // missing entry throws NullPointerException.
            final int statusCode = (int) courseInfoExtend.get("course_status_code");
            // Refreshes the catalog when leaving status 20, or when entering 20 from an already
            // known status. For example, 20→22 and 0→20 refresh, while the first update (-1→20)
            // and 5→22 do not.
            if (mCourseStatusCode == 20 && statusCode != 20 || mCourseStatusCode != -1 && mCourseStatusCode != 20 && statusCode == 20) {
                MethodBridgeUtil.refreshCatalog();
                Log.i("EnrollPlugin", "Refresh catalog for status code change to " + statusCode);
            }
            // Stored only for the comparison above on the next update.
            mCourseStatusCode = statusCode;
            switch (statusCode) {
                case 20:
                    hideEnroll();
                    break;
                default:
                    // When the button is already visible, its labels are redrawn. Otherwise it is
                    // made visible through show(true).
                    if (isVisible()) {
                        refreshView();
                    } else {
                        showEnroll();
                    }
                    break;
            }
        } else {
            // A null course always hides the button.
            hideEnroll();
        }
    }

    private void initView() {
        mRlEnroll = (RelativeLayout) findViewById(R.id.ele_rl_course_enroll);
        mtvEnroll = (TextView) findViewById(R.id.ele_tv_course_enroll);
        mtvlastnum = (TextView) findViewById(R.id.ele_tv_course_last_num);
    }

    private void setListener() {
        mRlEnroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onClickEnroll();
            }
        });
    }

    private void onClickEnroll() {
        // loginValidate returns true when no FragmentManager is available, so the click then goes
        // ahead without a login check. A null course ignores the click.
        if (!loginValidate() || platformCourseInfo == null) {
            return;
        }

        final ExtendData courseInfoExtend = platformCourseInfo.getExData();
        // The status is read again from the current course, not from mCourseStatusCode.
        final int statusCode = (int)courseInfoExtend.get("course_status_code");
        switch (statusCode) {
            case 23:
                //库存、解锁类课程
                final int unLockType = (int) courseInfoExtend.get("courseinfo_unlocktype");
                switch (unLockType) {
                    //提示用户先到库存页兑换解锁码
                    case 1:
                        showStockOrUnLockDlg();
                        break;
                    //需先通过相关课程
                    case 2:
                        // If this flag is absent, the click does nothing. If present, it must be a
                        // Boolean for the cast below.
                        final Object isPassAllObj = courseInfoExtend.get("courseinfo_pass_all_prior_course");
                        if (isPassAllObj != null) {
                            //通过相关课程
                            final boolean isPassAll = (Boolean)isPassAllObj;
                            if (isPassAll) {
                                //跳转到钱包，进行购买
                                showUsableCoinCertificateDialogFragment();
                            } else {
                                //弹框，提示未通过相关课程
                                showUnPassAllDlg();
                            }
                        }
                        break;
                    //提示用户购买
                    case 3:
                        showUsableCoinCertificateDialogFragment();
                        break;
                    default:
                        break;
                }
                break;
            default:
                // Every status other than 23 records an analytics event and then sends the enroll
                // request for this course id.
                CourseAnalyticsUtil.ele2CourseApply();
                // The request runs on the IO scheduler and its callbacks run on the Android main
                // thread, because the handlers touch UI and show toasts.
                CourseAccessStore.get(platformCourseInfo.getCourseId()).network().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<String>() {
                                       @Override
                                       public void call(final String s) {
                                           onEnrollSuccess(s);
                                       }

                                       // 报名成功
                                       public void onEnrollSuccess(final String s) {
                                           // On success, only a bridge refresh is triggered. The
                                           // button itself is redrawn once a new course update
                                           // arrives.
                                           MethodBridgeUtil.refreshEnroll();
                                       }
                                   }
                                , new Action1<Throwable>() {
                                    @Override
                                    public void call(final Throwable throwable) {
                                        onEnrollError(throwable);
                                    }

                                    // 报名失败
                                    public void onEnrollError(final Throwable throwable) {
                                        // Shows the server's message only when there is one. The
                                        // course info is refreshed even when no toast is shown.
                                        if (throwable != null && throwable.getMessage() != null) {
                                            ToastUtil.showSignToast(throwable.getMessage());
                                        }
                                        // 刷新课程信息
                                        MethodBridgeUtil.refreshCourseInfo();
                                    }
                                });
                break;
        }
    }

    private void refreshView() {
        if (platformCourseInfo == null) {
            return;
        }
        final ExtendData courseInfoExtend = platformCourseInfo.getExData();
        // Maps each status to a button state. Statuses 20 and unknown values hide the button, and
        // statuses 5, 7 and 23 leave it clickable.
        final int statusCode = (int) courseInfoExtend.get("course_status_code");
        switch (statusCode) {
            case 0://报名
                // Status 0 defers to the registration type. This value must also be present as an
                // Integer.
                final int registType = (int) courseInfoExtend.get("course_regist_type");
                refreshRegistStatus(registType);
                break;
            case 1://即将开始报名
                // The registration start time, if present, is shown on the second line.
                unEnableEnroll(R.string.course_state_will_enroll, courseInfoExtend.get("courseinfo_regist_start_time"));
                break;
            case 2://停止报名
                unEnableEnroll(R.string.course_finish_enroll);
                break;
            case 3://人数已满
                unEnableEnroll(R.string.course_number_full);
                break;
            case 4://报名审核中
                unEnableEnroll(R.string.course_state_waiting_auditings);
                break;
            case 5://重新报名
            	// Re-enrolling shows the seat count line, while status 7 below does not.
            	enableEnroll(R.string.course_state_enroll_again, true);
                break;
            case 6://线上线下报名中
                unEnableEnroll(R.string.course_offline_enroll);
                break;
            case 7://未登录报名
            	enableEnroll(R.string.course_unlogin, false);
                break;
            case 20://进入学习
                //隐藏按钮
                hideEnroll();
                break;
            case 21://即将开课
                unEnableEnroll(R.string.course_will_begin, courseInfoExtend.get("courseinfo_course_start_time"));
                break;
            case 22://课程结束
                unEnableEnroll(R.string.course_course_over);
                break;
            case 23://库存、解锁类课程
                // Enabled so that the click reaches the unlock branch of onClickEnroll.
                enableEnroll(R.string.course_course_unlock, false);
                break;
            default:
                hideEnroll();
                break;
        }
    }

    private void refreshRegistStatus(int registType) {
        // Type 1 and unknown types hide the button, types 2 and 3 enable it with a seat count, and
        // type 4 shows a disabled offline label. The label for 2 and 3 depends on
        // CourseLaunchUtil.isVrLanLearn().
        switch (registType) {
            case 1:
                hideEnroll();
                break;
            case 2:
            case 3:
            	enableEnroll(CourseLaunchUtil.isVrLanLearn() ? R.string.course_enroll : R.string.course_join_this_course, true);
                break;
            case 4://线下报名
                unEnableEnroll(R.string.course_offline_enroll);
                break;
            default:
                hideEnroll();
                break;
        }
    }

    /**
     * 显示报名View
     */
    private void showEnroll() {
        // Delegates to the base class show with true.
        show(true);
    }
    
    /**
     * 隐藏报名View
     */
    private void hideEnroll() {
        hide();
    }
    
    /**
     * 开启课程报名
     */
    private void enableEnroll(int resId, boolean showccessCount) {
    	// Sets the label and decides whether the second line appears. showccessCount false always
    	// hides that line.
    	mRlEnroll.setEnabled(true);
        mtvEnroll.setText(resId);
        if (platformCourseInfo != null && showccessCount) {
            final ExtendData courseInfoExtend = platformCourseInfo.getExData();
            //0表示无限制人数
        	int limitAccessCount = (int) courseInfoExtend.get("limit_access_count");
            // A limit of 0 means unlimited seats, so no count is shown.
            if (limitAccessCount == 0) {
                mtvlastnum.setVisibility(View.GONE);
            } else {
                mtvlastnum.setVisibility(View.VISIBLE);
                int availableAccessCount = (int) courseInfoExtend.get("avaliable_access_count");
                // Shows limit minus available. For example, limit 50 and available 12 display 38.
                mtvlastnum.setText(StringUtil.getAppContextString(R.string.course_enroll_last_num, limitAccessCount - availableAccessCount));
            }
        } else {
            mtvlastnum.setVisibility(View.GONE);
        }
    }

    /**
     * 未开启课程报名
     */
    private void unEnableEnroll(int resId) {
    	// Disabled state with no second line.
    	mRlEnroll.setEnabled(false);
        mtvEnroll.setText(resId);
        mtvlastnum.setVisibility(View.GONE);
    }

    /**
     * 未开启课程报名
     */
    private void unEnableEnroll(int resId, Object time) {
    	mRlEnroll.setEnabled(false);
        mtvEnroll.setText(resId);
        // The time, when present, must be an ISO-formatted String. It is parsed by
        // TimeUtil.isoToDate and shown through TimeUtil.getDateStr.
        if (time != null) {
            mtvlastnum.setVisibility(View.VISIBLE);
            final String timeStr = (String)time;
            final Date timeDate = TimeUtil.isoToDate(timeStr);
            mtvlastnum.setText(StringUtil.getAppContextString(R.string.course_enroll_time, TimeUtil.getDateStr(timeDate)));
        } else {
            mtvlastnum.setVisibility(View.GONE);
        }
    }

    private FragmentManager getFragmentManager() {
        FragmentManager fragmentManager = null;
        final Context context = getContext();
        // Returns null unless the plugin's context is a FragmentActivity. Callers then skip
        // dialogs and, in loginValidate, treat the user as logged in.
        if (context != null && context instanceof FragmentActivity) {
            final FragmentActivity fragmentActivity = (FragmentActivity) context;
            fragmentManager = fragmentActivity.getSupportFragmentManager();
        }
        return fragmentManager;
    }

    private boolean loginValidate() {
        // Defaults to true, so validation only blocks the click when a FragmentManager exists and
        // CourseLoginValidateUtil rejects the user.
        boolean is_logined = true;
        final FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            is_logined = CourseLoginValidateUtil.loginValidate(fragmentManager);
        }
        return is_logined;
    }

    @Override
    public void show() {
        super.show();
    }

    private void showStockOrUnLockDlg() {
        final FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            // The dialog is supplied through a builder and shown by
            // CourseViewUtil.safeShowDialogFragment under the tag given here.
            CourseViewUtil.safeShowDialogFragment(fragmentManager, new CourseViewUtil.IDialogBuilder() {
                @Override
                public DialogFragment build() {
                    return buildStockOrUnLockDlg();
                }

                public CommonConfirmDlg buildStockOrUnLockDlg() {
                    return getStockOrUnLockDlg();
                }
            }, "stockOrUnLockDlg");
        }
    }

    private void showUnPassAllDlg() {
        final FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            // Same pattern as the stock dialog, under its own tag.
            CourseViewUtil.safeShowDialogFragment(fragmentManager, new CourseViewUtil.IDialogBuilder() {
                @Override
                public DialogFragment build() {
                    return buildUnPassAllDlg();
                }

                public CommonConfirmDlg buildUnPassAllDlg() {
                    return getUnPassAllDlg();
                }
            }, "unPassAllDlg");
        }
    }

    private CommonConfirmDlg getUnPassAllDlg() {
        // A single-button alert that only closes itself. The left and right callbacks are empty
        // because only the single button is shown.
        final CommonConfirmDlg unPassAllDlg = new CommonConfirmDlg();
        unPassAllDlg.setTitle(R.string.ele_cs_alert);
        unPassAllDlg.setContent(R.string.course_stock_and_unlock_content);
        unPassAllDlg.setSingleBtn(R.string.course_i_known_btn);
        unPassAllDlg.setShowSingleBtn(true);
        unPassAllDlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnSingleClickListener() {
                unPassAllDlg.dismiss();
            }

            @Override
            public void OnLeftClickListener() {
            }

            @Override
            public void OnRightClickListener() {
            }
        });
        return unPassAllDlg;
    }

    private CommonConfirmDlg getStockOrUnLockDlg() {
        // A two-button dialog. The left button closes it and opens the coin certificate purchase,
        // and the right button only closes it.
        final CommonConfirmDlg stockOrUnLockDlg = new CommonConfirmDlg();
        stockOrUnLockDlg.setTitle(R.string.course_stock_or_unlock_title);
        stockOrUnLockDlg.setContent(R.string.course_course_stock_or_unlock_content);
        stockOrUnLockDlg.setLeftBtn(R.string.course_use_stock_btn);
        stockOrUnLockDlg.setRightBtn(R.string.course_i_known_btn);
        stockOrUnLockDlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnSingleClickListener() {

            }

            @Override
            public void OnLeftClickListener() {
                // The dialog is dismissed before the purchase screen is launched.
                stockOrUnLockDlg.dismiss();
                showUsableCoinCertificateDialogFragment();
            }

            @Override
            public void OnRightClickListener() {
                stockOrUnLockDlg.dismiss();
            }
        });
        return stockOrUnLockDlg;
    }

    private void showUsableCoinCertificateDialogFragment() {
        // Without a course nothing is launched. Otherwise the launch passes the object id, the
        // type "course" and the course title.
        if (platformCourseInfo != null) {
            final Context context = getContext();
            final Object customIdObj = platformCourseInfo.getExData().get("courseinfo_custom_id");
            final String courseId = platformCourseInfo.getCourseId();
            CmpLaunchUtil.cmpLaunchCoinCertificate(context, getObjectId(customIdObj, courseId), "course", platformCourseInfo.getTitle());
        }
    }

    private String getObjectId(final Object customIdObj, String courseId) {
        // A non-empty custom id is prefixed to the course id. For example, "abc" and "123" give
        // "abc_123", while a null or empty custom id returns "123". A present value must be a
        // String for the cast.
        if (customIdObj != null) {
            final String customId = (String)customIdObj;
            if (!StringUtil.isEmpty(customId)) {
                courseId = customId + "_" + courseId;
            }
        }
        return courseId;
    }

}
