/*
 * Shows a link resource in a WebView. start packs the course and the resource as extras. onCreate
 * sets the title, asks StudyClientApi.getUrl for the address on the io scheduler and loads it on
 * the main thread. The OPEN notice goes to the CourseStudyExpander found through MethodBridge as
 * soon as the request starts, without waiting for the address. The request is cancelled in
 * onDestroy.
 */
package com.nd.hy.android.platform.course.core.player.url;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.platform.course.core.expand.CourseStudyExpander;
import com.nd.hy.android.platform.course.core.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.service.BaseManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 链接资源：标题为资源标题，网页为资源的地址（StudyClientApi.getUrl）；打开时告知课程学习页的扩展宿主
 */
public class WebViewActivity extends AppCompatActivity {

    public static final String EXTRA_COURSE = "course";
    public static final String EXTRA_RESOURCE = "resource";

    private Subscription mUrlLoad;

    public static void start(Context context, PlatformCourseInfo courseInfo, PlatformResource resource) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_COURSE, courseInfo);
        intent.putExtra(EXTRA_RESOURCE, resource);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlatformCourseInfo courseInfo = (PlatformCourseInfo) getIntent().getSerializableExtra(EXTRA_COURSE);
        final PlatformResource resource = (PlatformResource) getIntent().getSerializableExtra(EXTRA_RESOURCE);
        final WebView webView = new WebView(this);
        // A WebViewClient keeps link clicks inside this WebView instead of handing them to another
        // app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // Without a resource the screen stays blank and untitled, and no notice is sent.
        if (resource != null) {
            setTitle(resource.getTitle());
            mUrlLoad = new BaseManager().getApi().getUrl(courseInfo.getCourseId(), resource)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String url) {
                            // A null address is ignored and the page stays blank.
                            if (url != null) {
                                webView.loadUrl(url);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Failures are only logged, so the user sees an empty page.
                            Log.e("WebViewActivity", "url " + resource.getResourceId(), throwable);
                        }
                    });
            CourseStudyExpander expander = (CourseStudyExpander) MethodBridge.call("com.nd.hy.android.platform.course.getCourseStudyExpander");
            if (expander != null) {
                // Sent without checking whether the address loads.
                expander.onResourceAction(OnResourceListener.Action.OPEN, resource);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a late address from loading into a destroyed WebView.
        if (mUrlLoad != null) {
            mUrlLoad.unsubscribe();
        }
        super.onDestroy();
    }
}
