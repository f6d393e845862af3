package com.nd.hy.android.platform.course.core.player.url;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;

/**
 * 链接资源：标题为资源标题，网页为资源扩展数据中的 url
 */
public class WebViewActivity extends AppCompatActivity {

    public static final String EXTRA_COURSE = "course";
    public static final String EXTRA_RESOURCE = "resource";

    public static void start(Context context, PlatformCourseInfo courseInfo, PlatformResource resource) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_COURSE, courseInfo);
        intent.putExtra(EXTRA_RESOURCE, resource);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlatformResource resource = (PlatformResource) getIntent().getSerializableExtra(EXTRA_RESOURCE);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        if (resource != null) {
            setTitle(resource.getTitle());
            Object url = resource.getExData().get("url");
            if (url != null) {
                webView.loadUrl(String.valueOf(url));
            }
        }
    }
}
