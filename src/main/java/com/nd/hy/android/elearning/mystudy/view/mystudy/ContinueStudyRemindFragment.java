/*
 * Shows the user's study progress and a list of courses to resume. Once the views and adapter are
 * set up, bindDefer loads the study info on an IO thread and delivers it on the main thread to
 * showContent. showContent fills the greeting, the tip, the highlighted day and status counts, and
 * hands the course items and type to the adapter. Tapping confirm closes the host activity, while
 * a course's go-study action opens that course's page and also closes it. The subscription is kept
 * so that onDestroy can cancel a load still in flight.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.CourseVos;
import com.nd.hy.android.elearning.mystudy.module.EleContinueStudyInfo;
import com.nd.hy.android.elearning.mystudy.store.ContinueStudyStore;
import com.nd.hy.android.elearning.mystudy.util.DimensUtils;
import com.nd.hy.android.elearning.mystudy.util.StringUtils;
import com.nd.hy.android.elearning.mystudy.util.policy.ModuleCallFactory;
import com.nd.hy.android.elearning.mystudy.util.policy.base.MethodProtocol;
import com.nd.hy.android.elearning.mystudy.view.base.BaseFragment;
import com.nd.hy.android.elearning.mystudy.view.mystudy.adapter.ContinueStudyCourseAdapter;
import com.nd.hy.android.elearning.mystudy.widget.stateview.EleMyStudyCommonStateView;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class ContinueStudyRemindFragment extends BaseFragment implements View.OnClickListener, ContinueStudyCourseAdapter.OnClickGoStudyListener {
    private RecyclerView mRvRemindList;
    private TextView mTvTitle;
    private TextView mTvDays;
    private TextView mTvStatus;
    private TextView mTvConfirm;
    private TextView mTvContinueTip;
    private LinearLayoutManager mLayoutManager;
    private ContinueStudyCourseAdapter mAdapter;
    /**
     * Replaced outright by the item list of the loaded info in showContent and then handed to the
     * adapter.
     */
    private List<CourseVos> dataList = new ArrayList<CourseVos>();
    /**
     * Set only in showContent, to the last info that was shown.
     */
    private EleContinueStudyInfo mEleContinueStudyInfo;
    private EleMyStudyCommonStateView mCommonStateView;
    private Subscription mSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_continue_study_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView must run first, because initEvents, initList and the load all use the fields it
        // fills; the adapter from initList must exist before showContent delivers data to it.
        initView();
        initEvents();
        initList();
        bindDefer();
    }

    private void bindDefer() {
        // The state view shows loading until a non-null info arrives. defer makes the store call
        // happen at subscription time on the IO scheduler, not while the chain is built on the
        // main thread.
        mCommonStateView.showLoading();
        mSubscription = Observable.defer(new Func0<Observable<EleContinueStudyInfo>>() {
            @Override
            public Observable<EleContinueStudyInfo> call() {
                return ContinueStudyStore.get().bindContinueStudyInfo(0);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EleContinueStudyInfo>() {
                    @Override
                    public void call(EleContinueStudyInfo eleContinueStudyInfo) {
                        // A null info is ignored, so the screen stays as it was.
                        if (eleContinueStudyInfo != null) {
                            showContent(eleContinueStudyInfo);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only printed; the state view is not changed here.
                        throwable.printStackTrace();
                    }
                });
    }

    private void showContent(EleContinueStudyInfo eleContinueStudyInfo) {
        mCommonStateView.showContent();
        mEleContinueStudyInfo = eleContinueStudyInfo;
        // getDisplayName runs twice here and queries the account each time; a null name is
        // replaced by an empty string so the title never shows null.
        if(getDisplayName()!=null){
            mTvTitle.setText(String.format(getString(R.string.ele_mystudy_remind_study_title), getDisplayName()));
        }else{
            mTvTitle.setText(String.format(getString(R.string.ele_mystudy_remind_study_title), ""));
        }
        // The type picks the tip text, and any other value, including null, leaves the tip as it
        // was. The adapter gets the same type below.
        if ("morethen".equals(eleContinueStudyInfo.getType())) {
            mTvContinueTip.setText(getString(R.string.ele_mystudy_remind_more_then_tip));
        } else if ("lessthen".equals(eleContinueStudyInfo.getType())) {
            mTvContinueTip.setText(getString(R.string.ele_mystudy_remind_less_then_tip));
        } else if ("no".equals(eleContinueStudyInfo.getType())) {
            mTvContinueTip.setText(getString(R.string.ele_mystudy_remind_no_tip));
        }
        String daysText = String.format(getString(R.string.ele_mystudy_remind_days_prefix), eleContinueStudyInfo.getTotalStudyDay());
        String statusText = String.format(getString(R.string.ele_mystudy_remind_study_status), eleContinueStudyInfo.getTotalCompleteCourse(), eleContinueStudyInfo.getTotalReceiveStar());
        // The digit count of each number sets the width of its highlighted span; for example, 125
        // study days gives dslong 3.
        int dslong = String.valueOf(eleContinueStudyInfo.getTotalStudyDay()).length();
        int cslong = String.valueOf(eleContinueStudyInfo.getTotalCompleteCourse()).length();
        int sslong = String.valueOf(eleContinueStudyInfo.getTotalReceiveStar()).length();
        String language = getResources().getConfiguration().locale.getLanguage();
        SpannableString spanTextOfDays = new SpannableString(daysText);
        SpannableString spanTextOfStatus = new SpannableString(statusText);
        // Span starts are fixed character offsets that must match where the numbers land in each
        // language's formatted strings. For Chinese or an empty language, 125 days are coloured
        // and enlarged to 24dp (in pixels) over characters 11 to 14, end exclusive. With 8 courses
        // and 30 stars, the course span is 4 to 5 and the star span is cslong + 12 = 13 to 15. A
        // language ending in neither zh nor en gets no spans.
        if (TextUtils.isEmpty(language) || language.endsWith("zh")) {
            spanTextOfDays.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color14)),
                    11, dslong + 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanTextOfDays.setSpan(new AbsoluteSizeSpan(DimensUtils.dip2px(getActivity(), 24)),
                    11, dslong + 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanTextOfStatus.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color14)),
                    4, cslong + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanTextOfStatus.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color19)),
                    cslong + 12, cslong + 12 + sslong, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (language.endsWith("en")) {
            spanTextOfDays.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color14)),
                    9, dslong + 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanTextOfDays.setSpan(new AbsoluteSizeSpan(DimensUtils.dip2px(getActivity(), 24)),
                    9, dslong + 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanTextOfStatus.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color14)),
                    13, cslong + 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanTextOfStatus.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color19)),
                    cslong + 32, cslong + 32 + sslong, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        mTvDays.setText(spanTextOfDays);
        mTvStatus.setText(spanTextOfStatus);
        // The adapter gets the list reference from the info itself. Its type is set before
        // notifyDataSetChanged so that rebound rows see it.
        dataList = eleContinueStudyInfo.getItem();
        mAdapter.setmDataList(dataList);
        mAdapter.setType(eleContinueStudyInfo.getType());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Cancelling before super.onDestroy stops a late result from reaching showContent and its
        // views after the fragment is destroyed.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void initList() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        // The fragment is passed as the go-study listener, so course taps come back to goStudy.
        mAdapter = new ContinueStudyCourseAdapter(getActivity(), this);

        mRvRemindList.setLayoutManager(mLayoutManager);
        // The list is not fixed-size because its content is replaced when the data arrives.
        mRvRemindList.setHasFixedSize(false);
        mRvRemindList.setAdapter(mAdapter);
        mRvRemindList.setVisibility(View.VISIBLE);
    }

    private void initEvents() {
        mTvConfirm.setOnClickListener(this);
    }


    private void initView() {
        mTvTitle = findViewCall(R.id.tv_ele_mystudy_remind_title);
        mTvDays = findViewCall(R.id._tv_ele_mystudy_remind_days);
        mTvStatus = findViewCall(R.id.tv_ele_mystudy_remind_status);
        mRvRemindList = findViewCall(R.id.rv_ele_mystudy_remind_course_list);
        mTvConfirm = findViewCall(R.id.tv_ele_mystudy_remind_confirm);
        mTvContinueTip = findViewCall(R.id.tv_continue_tip);
        mCommonStateView = findViewCall(R.id.ele_fl_common_state_learning);
    }

    public static ContinueStudyRemindFragment newInstance() {
        return new ContinueStudyRemindFragment();
    }

    public ContinueStudyRemindFragment() {
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the confirm button has this listener; any other id is ignored.
        if (viewId == R.id.tv_ele_mystudy_remind_confirm) {
            getActivity().finish();
        }
    }

    @Override
    public void goStudy(CourseVos courseVos) {
        // The course id is appended to the course-study protocol's URI to form the page address.
        // With an empty URI no page opens, but the activity is still finished.
        MethodProtocol courseStudyMothod = ModuleCallFactory.getMyStudyFacade().getCourseStudy(false);
        String uri = courseStudyMothod.getCmpUri();
        if (!TextUtils.isEmpty(uri))
            AppFactory.instance().goPage(getActivity(), uri + courseVos.getCourseId());
        getActivity().finish();
    }

    /**
     * Prefers real_name from the current user's org info and uses it in place of the nick name,
     * even when it is empty. If that lookup throws an account error or hits a null, the exception
     * is logged and the nick name is kept; if the nick name is empty, the user id is used instead.
     */
    public String getDisplayName() {
        String nickName = UCManagerUtil.getNickName();
        String realName = "";
        try {
            realName = UCManager.getInstance().getCurrentUser().getUserInfo().getOrgExInfo().get("real_name").toString();
            nickName = realName;
        } catch (AccountException | NullPointerException e) {
            Ln.wtf(e);
            // 如果NICK_NAME和real_name都为null或""，则使用user_id
            if (StringUtils.isEmpty(nickName) && StringUtils.isEmpty(realName)) {
                nickName = UCManagerUtil.getUserId();
            } else if (StringUtils.isEmpty(nickName) && !StringUtils.isEmpty(realName)) {
                // 如果NICK_NAME为空， 而real_name不为空，则使用real_name
                nickName = realName;
            }
        }
        return nickName;
    }


}
