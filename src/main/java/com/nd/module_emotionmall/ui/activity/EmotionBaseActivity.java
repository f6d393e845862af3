/*
 * Base class for emotion screens. initBase turns the layout's toolbar into the action bar with a
 * back arrow that closes the page, and hides the action bar's own title. loadingFail shows an
 * error text in the layout's tv_load_fail view, falling back to a short Toast when that view is
 * absent.
 */
package com.nd.module_emotionmall.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.module_emotionmall.R;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

/**
 * 表情页面基类：标题栏（返回关闭页面）、加载失败提示
 */
public class EmotionBaseActivity extends CommonBaseCompatActivity {
    protected Toolbar mToolbar;

    /** setContentView 之后调用；布局中需有 toolbar（标题由 mToolbar.setTitle 设置），可有 tv_load_fail */
    protected void initBase() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just given the
        // toolbar; if the layout has no toolbar, these lines fail.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The action bar title is hidden, so subclasses write their title straight onto mToolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation arrow finishes this activity rather than going up through a
                // parent activity.
                finish();
            }
        });
    }

    protected void loadingFail(String err) {
        TextView failView = (TextView) findViewById(R.id.tv_load_fail);
        // Layouts without tv_load_fail get a Toast instead; the view, once shown, stays visible
        // until something else hides it.
        if (failView != null) {
            failView.setVisibility(View.VISIBLE);
            failView.setText(err);
        } else {
            Toast.makeText(this, err, Toast.LENGTH_SHORT).show();
        }
    }

}
