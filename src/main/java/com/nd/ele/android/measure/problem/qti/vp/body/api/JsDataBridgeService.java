/*
 * Exposes the shared ProblemContext to a WebView's JavaScript through @JavascriptInterface
 * methods. These run on a WebView background thread, not the UI thread. The read methods return
 * quiz JSON, user answer JSON, the problem type, the resource ref path and a "current/total"
 * label. Quiz and answer reads return null for out-of-range positions or missing data.
 * onUserAnswerChange is the only write path: it scores the JSON answer and stores it back into the
 * context.
 */
package com.nd.ele.android.measure.problem.qti.vp.body.api;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerResponseTransformManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiCacheManager;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * <p>
 * <b>类名</b> JsDataBridgeService </p>
 * <p>
 * <b>描述</b> 问题库数据交互总线 </p>
 */

public class JsDataBridgeService implements JsDataBridgeApi {

    /**
     * The same context is shared with the rest of the quiz views, so writes here are seen by them.
     */
    private ProblemContext mProblemContext;

    public JsDataBridgeService(ProblemContext context) {
        Ln.d("JsDataBridgeService create");
        mProblemContext = context;
    }

    @Override
    @JavascriptInterface
    public String getRefPath() {
        String refPath = QtiCacheManager.getInstance().getRefPath();
        return refPath;
    }

    @Override
    @JavascriptInterface
    public String getQtiType() {
        // The problem type is sent as text, because JavaScript bridge values are passed as strings
        // here.
        return String.valueOf(mProblemContext.getProblemType());
    }

    /**
     * The view position is mapped to a quiz index, which is zero-based and printed one-based.
     * Example: index 4 of 120 quizzes gives "5/120".
     */
    @Override
    @JavascriptInterface
    public String getQuizPositionIndicator(int position) {
        //position是从0开始
        return (mProblemContext.getQuizIndexByPosition(position)+1) + "/" + mProblemContext.getQuizTotalCount();
    }

    @Override
    @JavascriptInterface
    public String getQuizJson(int position) {
        String quizContent = null;

        // The bound is the number of quizzes currently loaded, not the total count. A position
        // outside it returns null instead of throwing.
        if (position >= 0 && position < mProblemContext.getCurrentQuizCount()) {
            Quiz quiz = mProblemContext.getQuiz(position);
            if (quiz != null) {
                quizContent = quiz.getContent();
            }
        }
        return quizContent;
    }

    @Override
    @JavascriptInterface
    public String getUserAnswerJson(int position) {
        String userAnswerJson = null;
        if (position >= 0 && position < mProblemContext.getCurrentQuizCount()) {
            Answer answer = mProblemContext.getUserAnswer(position);
            if (answer != null) {
                userAnswerJson = answer.getContentStr();
            }
        }
        return userAnswerJson;
    }

    @Override
    @JavascriptInterface
    public void onUserAnswerChange(int position, String userAnswerJson) {
        // Changes for positions that are not of response type are ignored, as are out-of-range
        // positions and empty JSON.
        if (mProblemContext.isResponseType(position)) {
            Ln.d("position: %1$d, userAnswerJson: %2$s", position, userAnswerJson);
            if (position >= 0 && position < mProblemContext.getCurrentQuizCount() && !TextUtils.isEmpty(userAnswerJson)) {
                Answer answer = mProblemContext.getUserAnswerIfNullCreate(position);
                if (answer != null) {
                    // The result state is derived from the answer JSON itself before it is stored.
                    int userAnswerState = QtiAnswerResponseTransformManager.transformResponseAnswerResult(userAnswerJson);
                    Ln.d("userAnswerState: %1$d", userAnswerState);
                    answer.setResult(userAnswerState);
                    answer.setContent(userAnswerJson);
                    // The answer is flagged as changed and written back through the context, so
                    // listeners on that index see the update.
                    answer.updateDataChange();
                    mProblemContext.updateAnswerByIndex(position, answer);
                }
            }
        }
    }
}
