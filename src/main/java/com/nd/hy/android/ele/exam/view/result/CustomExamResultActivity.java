/*
 * Shows an exam result web page in a WebView under a header titled with the exam name. launch puts
 * the name and URL into the intent extras under the same keys that the @Restore fields use.
 * initView reads both fields, so they must be filled from those extras before afterCreate runs.
 * initView binds the views, sets the title and starts the load, and the loading overlay stays up
 * until the WebView reports a finished page.
 */
package com.nd.hy.android.ele.exam.view.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.ele.android.measure.problem.qti.vp.widget.LoadingAndTipView;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.ele.exam.R;
import com.nd.hy.android.ele.exam.view.base.BaseCompatActivity;
import com.nd.hy.android.ele.exam.view.widget.ExamSimpleHeader;

/**
 * Description：上传结果,查看web端结果页
 */

public class CustomExamResultActivity extends BaseCompatActivity {

    @Restore("CUSTOM_EXAM_NAME")
    private String mExamName;
    @Restore("CUSTOM_EXAM_RESULT_URL")
    private String mResultUrl;

    private ExamSimpleHeader mShHeader;
    private WebView mWebView;
    private LoadingAndTipView mLoadingAndTipView;

    public static void launch(Context context, String examName, String resultUrl) {
        Intent intent = new Intent(context, CustomExamResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("CUSTOM_EXAM_NAME", examName);
        bundle.putSerializable("CUSTOM_EXAM_RESULT_URL", resultUrl);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_activity_custom_exam_result;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
    }

    protected void initView() {
        mShHeader = (ExamSimpleHeader) findView(R.id.sh_header);
        mWebView = (WebView) findView(R.id.wv_result);
        mLoadingAndTipView = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
        mShHeader.bindLeftView(R.drawable.hyee_ic_result_header_back_selector, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button only closes this activity and returns to whatever started it.
                finish();
            }
        });
        mShHeader.setCenterText(mExamName);

        // Loading starts last, after the title is set, so the header is complete while the page
        // downloads.
        loadContent(mResultUrl);
    }

    private void loadContent(String url) {
        // The client is set before the first loadUrl, so links and redirects from the very first
        // page already go through it rather than to an external browser.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // keep navigation inside this WebView
                view.loadUrl(url);
                // Returning true tells the WebView that the loadUrl call above has handled the
                // navigation, so it does not load the URL a second time.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished can fire again for each followed link; hiding an overlay that is
                // already gone has no further effect.
                mLoadingAndTipView.setVisibility(View.GONE);
            }

        });
        mWebView.loadUrl(url);
    }


}
