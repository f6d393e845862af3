/*
 * Hosts three quiz tabs (join, appointment, challenge) in a ViewPager linked to a TabLayout.
 * Before building the tabs, it registers a server-time source that asks the exam center service
 * for the server date, and it starts a query task when the timer is not ready yet. ServerTimeUtils
 * is released in onDestroy, and the back icon finishes the activity.
 */
package com.nd.hy.android.e.exam.center.main.view.quiz;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.view.base.BaseActivity;
import com.nd.hy.android.e.exam.center.main.view.quiz.appoint.QuizAppointFragment;
import com.nd.hy.android.e.exam.center.main.view.quiz.challenge.QuizChallengeFragment;
import com.nd.hy.android.e.exam.center.main.view.quiz.join.QuizJoinFragment;
import com.nd.sdp.android.ele.timer.core.GetTimeable;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;

import java.util.ArrayList;

public class BrainQuizActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TabLayout mTlHeader;
    private ViewPager mVpQuiz;
    private BrainQuizPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_activity_brain_quiz;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // The time source is registered before initView creates the pager, so it is in place
        // before the tab fragments are built.
        initTime();
        initView();
    }

    private void initTime() {
        ServerTimeUtils.init(this, new GetTimeable() {
            @Override
            public long queryTime() {
                // Runs whenever ServerTimeUtils needs the time and returns the service's server
                // date as a long.
                return getDataLayer().getExamCenterService().getServerDate();
            }
        });
        if (!ServerTimeUtils.isTimerReady()) {
            new ServerTimeUtils.QueryTimeTask().execute();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ServerTimeUtils.onDestroy();
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTlHeader = (TabLayout) findViewById(R.id.tbl_hyeec_quiz);
        mVpQuiz = (ViewPager) findViewById(R.id.vp_hyeec_brainquiz);
        mIvBack.setOnClickListener(this);
        final ArrayList<QuizTabItem> quizTabItems = new ArrayList<>();
        quizTabItems.add(new QuizTabItem(R.string.hyeec_quiz_join_competition, QuizJoinFragment.class, null));
        quizTabItems.add(new QuizTabItem(R.string.hyeec_quiz_appointment, QuizAppointFragment.class, null));
        quizTabItems.add(new QuizTabItem(R.string.hyeec_quiz_challenge, QuizChallengeFragment.class, null));
        pagerAdapter = new BrainQuizPagerAdapter(getSupportFragmentManager(), this, quizTabItems);
        mVpQuiz.setAdapter(pagerAdapter);
        // A limit equal to the tab count, three here, keeps every tab fragment alive, so switching
        // tabs does not destroy a list and its running request.
        mVpQuiz.setOffscreenPageLimit(quizTabItems.size());
        // The tab titles come from the pager adapter, which gets the QuizTabItem list.
        mTlHeader.setupWithViewPager(mVpQuiz);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }
}
