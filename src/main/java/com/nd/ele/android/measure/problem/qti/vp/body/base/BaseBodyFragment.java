/*
 * Hosts one quiz, at a given position, in a WebView that runs a local QTI player page, and drives
 * the page's loading indicator from event-bus messages. A subclass's presenter calls
 * setLoadingIndicator and showQuiz, and showQuiz loads the player page with the position as its
 * query value. The fragment listens for the prepare-ready, load-success and load-error events and
 * ignores those for other positions; after success or error it announces that loading has
 * finished. The @Restore fields use the same keys the subclasses' newInstance factories put into
 * the arguments, and initView passes mProblemContext on to the JavaScript bridges.
 */
package com.nd.ele.android.measure.problem.qti.vp.body.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.base.BasePbmFragment;
import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.vp.body.api.JsDataBridgeService;
import com.nd.ele.android.measure.problem.qti.vp.body.api.JsNotifyService;
import com.nd.ele.android.measure.problem.qti.vp.widget.CustomWebView;
import com.nd.ele.android.measure.problem.qti.vp.widget.LoadingAndTipView;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * Body基类Fragment
 * <p/>
 */
public abstract class BaseBodyFragment extends BasePbmFragment implements BaseBodyContract.View {
    /**
     * %1$S formats the argument as an upper-case string, so position 3 loads the page with i=3;
     * each page load is tied to one quiz position.
     */
    private static final String QTI_PLAYER_URL = "file:///android_asset/qtidemo.html?i=%1$S";

    @Restore("PROBLEM_CONTEXT")
    protected ProblemContext mProblemContext;

    @Restore("MEASURE_PROBLEM_CONFIG")
    protected MeasureProblemConfig mMeasureProblemConfig;

    @Restore("PROBLEM_POSITION")
    protected int mPosition;

    protected CustomWebView mWebView;
    protected LoadingAndTipView mViewLoadingAndTip;
    /**
     * Subclasses set this in their own afterCreate, after super.afterCreate has run, so it can
     * still be null when onStop checks it.
     */
    protected BaseBodyPresenter mPresenter;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        Ln.d("quizCurrentPosition: " + mPosition);
        // initView runs before the subclass creates and starts its presenter, so the views already
        // exist when start shows the loading indicator.
        initView();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            // Unsubscribing on stop drops any pending submit chain, so a reply that arrives while
            // the fragment is stopped never reaches the view.
            mPresenter.unSubscribe();
        }
    }

    @Override
    public final void showToast(String message) {
        showMessage(message);
    }

    @Override
    public void setLoadingIndicator(boolean show) {
        if (show) {
            mViewLoadingAndTip.showLoadingView();
            // An empty listener makes the overlay clickable, so it consumes taps and the WebView
            // beneath cannot be touched while loading.
            mViewLoadingAndTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(String msg) {
        mViewLoadingAndTip.showTipView(R.drawable.hyee_ic_error, msg);
    }

    @Override
    public void showQuiz() {
        String quizUrl = String.format(BaseBodyFragment.QTI_PLAYER_URL, mPosition);
        mWebView.loadUrl(quizUrl);
    }

    @ReceiveEvents(name = "ele.measure.problem.ON_PREPARE_QUIZ_READY")
    public void onPrepareQuizReady(int preparePosition) {
        Ln.d("onPrepareQuizReady mPosition: %1$s; preparePosition: %2$s", mPosition, preparePosition);
        if (preparePosition == mPosition) {
            EventBus.clearStickyEvents("ele.measure.problem.ON_PREPARE_QUIZ_READY");
            showQuiz();
        }
    }

    protected void initView() {
        mWebView = (CustomWebView) findView(R.id.webview);
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
        initWebViewConfig(mWebView);
    }

    @SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled", "addJavascriptInterface" })
    private void initWebViewConfig(CustomWebView webView) {
        // Both bridges share mProblemContext, which must already be restored at this point; the
        // page reaches them under the names JsDataBridgeApi and JsNotifyApi.
        webView.addJavascriptInterface(new JsDataBridgeService(mProblemContext), "JsDataBridgeApi");
        webView.addJavascriptInterface(new JsNotifyService(mProblemContext), "JsNotifyApi");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // A plain WebViewClient keeps page navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @ReceiveEvents(name = "ele.measure.problem.ON_JS_LOAD_QUIZ_SUCCESS")
    protected void onJsLoadQuizSuccess(int position) {
        if (position != mPosition) {
            return;
        }
        setLoadingIndicator(false);
        // The finish event is posted after both success and error, so listeners learn that loading
        // ended either way.
        EventBus.postEvent("ele.measure.problem.ON_JS_LOAD_QUIZ_Finish");
    }

    @ReceiveEvents(name = "ele.measure.problem.ON_JS_LOAD_QUIZ_ERROR")
    private void onJsLoadQuizError(int position) {
        if (position != mPosition) {
            return;
        }
        showErrorIndicator(getString(R.string.hyee_get_quiz_fail));
        EventBus.postEvent("ele.measure.problem.ON_JS_LOAD_QUIZ_Finish");
    }

    protected void invokeQtiPlayerApi(String methodName) {
        // methodName must include its own parentheses and arguments. For example, "setLock()"
        // becomes javascript: QtiPlayerApi.setLock(), which the WebView runs as script in the
        // loaded page.
        String invokeApi = "javascript: QtiPlayerApi.%1$s";
        mWebView.loadUrl(String.format(invokeApi, methodName));
    }
}
