/*
 * Launch screen that shows the app name centered and hands the startup flow to
 * SplashActivityDelegate, passing this activity and two string resource ids.
 */
package com.nd.smartcan.appfactory.demo;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.nd.app.factory.haowenti.R;
import com.nd.smartcan.appfactory.delegate.SplashActivityDelegate;

/**
 * 启动页: 等待初始化任务完成后跳转到配置项launcher的页面
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setText(R.string.app_name);
        setContentView(title);
        // The two string resources come from the main component module's R class, not this app's.
        SplashActivityDelegate.onCreate(this,
                com.nd.sdp.android.module.ucmaincomlan.R.string.android_templet_page_not_correct,
                com.nd.sdp.android.module.ucmaincomlan.R.string.maincomponent_confirm);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The delegate is told about every pause, after the superclass call.
        SplashActivityDelegate.onPause(this);
    }
}
