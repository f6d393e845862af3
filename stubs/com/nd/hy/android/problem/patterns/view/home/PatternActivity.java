// Stand-in for the problem engine library (not served): the pattern page. Once the calling component's lazy
// init has run, it runs the drama of the configured
// director (launched with the page's bundle), shows the factory's bar and the quiz at the current position with
// previous / next, and asks the drama to prepare a quiz before it is first shown. An answered quiz is posted as
// problem.core.ON_QUIZ_DONE; problem.ON_EXIT closes the page; an error shows its message.
package com.nd.hy.android.problem.patterns.view.home;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.event.QuizEvent;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.theatre.ProblemDrama;
import com.nd.hy.android.problem.core.theatre.director.DramaDirector;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.config.ProblemFactoryConfig;
import com.nd.hy.android.problem.patterns.view.quiz.QuizViewFactory;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class PatternActivity extends AppCompatActivity {
    static final String LAUNCH_BUNDLE = "problem.patterns.LAUNCH_BUNDLE";
    static final String FACTORY_CONFIG = "problem.patterns.FACTORY_CONFIG";
    static final String DATA_CONFIG = "problem.patterns.DATA_CONFIG";
    static final String COMPONENT_ID = "problem.patterns.COMPONENT_ID";

    private ProblemContext mProblemContext;
    private ProblemDrama mDrama;
    private ProblemDataConfig mDataConfig;
    private Bundle mLaunchBundle;
    private QuizViewFactory mQuizViewFactory;
    private FrameLayout mQuizFrame;
    private TextView mTvIndicator;
    private int mCurrentPosition = -1;
    private Subscription mReady;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mDataConfig = (ProblemDataConfig) getIntent().getSerializableExtra(DATA_CONFIG);
        if (mDataConfig.getCurrentThemeId() != 0) {
            setTheme(mDataConfig.getCurrentThemeId());
        }
        super.onCreate(savedInstanceState);
        ProblemFactoryConfig factoryConfig = (ProblemFactoryConfig) getIntent().getSerializableExtra(FACTORY_CONFIG);
        mLaunchBundle = getIntent().getBundleExtra(LAUNCH_BUNDLE);
        mProblemContext = new ProblemContext().setProblemType(mDataConfig.getProblemType());
        DramaDirector director;
        try {
            director = mDataConfig.getDramaDirectorClass().newInstance();
            mQuizViewFactory = factoryConfig.getQuizViewFactoryClass().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        director.launch(mLaunchBundle);
        mDrama = new ProblemDrama(mProblemContext, director);
        mDrama.registerViewer(new DramaViewer() {
            @Override
            protected void onReceiveEvent(ProblemContext problemContext, IEvent event) {
                onDramaEvent(event);
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        try {
            root.addView(factoryConfig.getBarFactoryClass().newInstance().createBar(this));
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        ScrollView scrollView = new ScrollView(this);
        mQuizFrame = new FrameLayout(this);
        scrollView.addView(mQuizFrame);
        root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout nav = new LinearLayout(this);
        nav.setGravity(Gravity.CENTER_VERTICAL);
        Button prev = new Button(this);
        prev.setText("<");
        prev.setOnClickListener(v -> goPosition(mCurrentPosition - 1));
        mTvIndicator = new TextView(this);
        mTvIndicator.setGravity(Gravity.CENTER);
        Button next = new Button(this);
        next.setText(">");
        next.setOnClickListener(v -> goPosition(mCurrentPosition + 1));
        nav.addView(prev);
        nav.addView(mTvIndicator, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        nav.addView(next);
        root.addView(nav);
        setContentView(root);
        // the drama starts once the calling component's lazy init has run
        LazyInitManager.LazyWork work = LazyInitManager.getLazyWork(getIntent().getStringExtra(COMPONENT_ID));
        Observable<?> ready = work == null || work.isHasDone() ? Observable.just(true) : work.getWork();
        mReady = ready.last().observeOn(AndroidSchedulers.mainThread()).subscribe(r -> mDrama.action(),
                e -> Toast.makeText(this, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mReady.unsubscribe();
    }

    private void onDramaEvent(IEvent event) {
        switch (event.getName()) {
            case "problem.core.ON_PREPARE_QUIZ_READY":
                showQuiz(event.getData().getInt("problem.core.QUIZ_POSITION", 0));
                break;
            case "problem.ON_EXIT":
                finish();
                break;
            case "problem.core.ON_ERROR":
                ProblemErrorEntry entry = (ProblemErrorEntry) event.getData().getSerializable("problem.core.PROBLEM_ERROR_ENTRY");
                Toast.makeText(this, entry == null || entry.getThrowable() == null ? event.getName()
                        : String.valueOf(entry.getThrowable().getMessage()), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /** Shows the quiz at a position, or asks the drama to prepare it first. */
    public void goPosition(int position) {
        if (position < 0 || position >= mProblemContext.getCurrentQuizCount()) {
            return;
        }
        if (mProblemContext.isQuizReady(position)) {
            showQuiz(position);
        } else {
            mDrama.postEvent(QuizEvent.create("problem.core.ON_PREPARE_QUIZ", position));
        }
    }

    private void showQuiz(int position) {
        mCurrentPosition = position;
        mQuizFrame.removeAllViews();
        View quizView = mQuizViewFactory.createQuizView(this, position);
        if (quizView != null) {
            mQuizFrame.addView(quizView);
        }
        mTvIndicator.setText((position + 1) + "/" + mProblemContext.getCurrentQuizCount());
    }

    /** An answer was given to the quiz at this position; a single choice moves on when the page is set to. */
    public void onQuizAnswered(int position, boolean singleChoice) {
        mProblemContext.getUserAnswerIfNullCreate(position).updateDataChange();
        mDrama.postEvent(QuizEvent.create("problem.core.ON_QUIZ_DONE", position));
        if (singleChoice && mDataConfig.isSingleChoiceAutoNext()) {
            goPosition(position + 1);
        }
    }

    public ProblemDrama getDrama() {
        return mDrama;
    }

    public ProblemContext getProblemContext() {
        return mProblemContext;
    }

    public Bundle getLaunchBundle() {
        return mLaunchBundle;
    }

    public ProblemDataConfig getDataConfig() {
        return mDataConfig;
    }

    public int getCurrentQuizPosition() {
        return mCurrentPosition;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mDrama.onSaveInstanceState(outState);
    }
}
