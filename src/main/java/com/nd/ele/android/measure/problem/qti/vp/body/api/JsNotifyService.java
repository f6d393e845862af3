/*
 * Receives notifications from JavaScript and turns them into EventBus events or quiz flags. Load
 * success and error are forwarded with their position. Automatic paging posts the next position,
 * and quiz-type support is stored on the Quiz itself.
 */
package com.nd.ele.android.measure.problem.qti.vp.body.api;

import android.webkit.JavascriptInterface;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * <p>
 * <b>类名</b> JsNotifyService </p>
 * <p>
 * <b>描述</b> JS端向问题库端通知信息接口 </p>
 */

public class JsNotifyService implements JsNotifyApi {

    private ProblemContext mProblemContext;

    public JsNotifyService(ProblemContext context) {
        Ln.d("JsNotifyService create");
        mProblemContext = context;
    }

    @JavascriptInterface
    @Override
    public void loadQuizSuccess(int position) {
        // The position is posted unchanged, so subscribers receive the zero-based view position.
        EventBus.postEvent("ele.measure.problem.ON_JS_LOAD_QUIZ_SUCCESS", position);
    }

    @JavascriptInterface
    @Override
    public void loadQuizError(int position) {
        EventBus.postEvent("ele.measure.problem.ON_JS_LOAD_QUIZ_ERROR", position);
    }

    @JavascriptInterface
    @Override
    public void autoChangePage(int position) {
        Ln.d("autoChangePage: " + position);
        // Example with 10 loaded quizzes: position 8 posts 9, while position 9, the last, posts
        // nothing, so paging stops at the end.
        if (position < (mProblemContext.getCurrentQuizCount() - 1)) {
            EventBus.postEvent("ele.measure.problem.CHANGE_QUIZ_POSITION", (position + 1));
        }
    }

    @JavascriptInterface
    @Override
    public void onSupportQuizType(int position, boolean isSupportQuizType) {
        Ln.d("position：%1$d; isSupportQuizType: " + isSupportQuizType, position);
        // A position with no loaded Quiz drops the flag silently.
        Quiz quiz = mProblemContext.getQuiz(position);
        if (quiz != null) {
            // The support flag is kept in the quiz's serial expand data under this key, so code
            // reading that key decides how unsupported types are shown.
            quiz.putSerialExpand("IS_SUPPORT_QUIZ_TYPE", isSupportQuizType);
        }
    }
}
