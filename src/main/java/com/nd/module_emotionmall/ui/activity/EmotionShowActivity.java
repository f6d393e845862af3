/*
 * Shows one emotion full size with the name of its package and buttons to collect or forward it. A
 * caller launches it through start, which puts the package ID and emotion code in the intent.
 * onCreate reads them back, loads the image from the code and hands the rest of the work to an
 * EmotionMallShowPresenterImpl. The presenter reports back through the View methods here: the
 * package name, the loading dialog and toasts. onDestroy passes teardown on to the presenter.
 */
package com.nd.module_emotionmall.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.constants.CommonConstants;
import com.nd.module_emotionmall.sdk.mall.EmotionMallOperator;
import com.nd.module_emotionmall.ui.presenter.EmotionMallShowPresenter;
import com.nd.module_emotionmall.ui.presenter.impl.EmotionMallShowPresenterImpl;
import com.nd.module_emotionmall.utils.ImageUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情预览：大图、所属表情包，收藏或转发
 */
public class EmotionShowActivity extends EmotionBaseActivity implements EmotionMallShowPresenter.View, View.OnClickListener {
    /**
     * Intent extra keys; start writes them and onCreate reads them under the same names.
     */
    public static final String PACKAGE_ID = "package_id";
    public static final String EMOTION_CODE = "emotion_code";

    private String mPkgId;
    private String mCode;
    private EmotionMallShowPresenterImpl mPresenter;
    private TextView mTvPackageName;
    private ProgressDialog mLoadingDialog;

    /** 表情包 ID 取自表情编码 [pkg:emot] */
    public static void start(Context context, String code) {
        // The package ID is group 1 of the first match of CommonConstants.Emotion_MATCH_EXPRESSION
        // in the code; when nothing matches it stays null, and onCreate then skips the
        // package-name request.
        String pkgId = null;
        Matcher m = Pattern.compile(CommonConstants.Emotion_MATCH_EXPRESSION).matcher(code);
        if (m.find()) {
            pkgId = m.group(1);
        }
        start(context, pkgId, code);
    }

    public static void start(Context context, String pkgId, String code) {
        Intent intent = new Intent(context, EmotionShowActivity.class);
        intent.putExtra(PACKAGE_ID, pkgId);
        intent.putExtra(EMOTION_CODE, code);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPkgId = getIntent().getStringExtra(PACKAGE_ID);
        mCode = getIntent().getStringExtra(EMOTION_CODE);
        // Without a code there is nothing to show, so the activity finishes before setting its
        // layout; mPresenter then stays null, which is why onDestroy checks it.
        if (TextUtils.isEmpty(mCode)) {
            finish();
            return;
        }
        setContentView(R.layout.emotionmall_activity_show);
        initBase();
        mTvPackageName = (TextView) findViewById(R.id.tv_package_name);
        ImageUtils.displayImage((ImageView) findViewById(R.id.iv_emotion), EmotionMallOperator.getEmotionUri(this, mCode));
        findViewById(R.id.btn_collect).setOnClickListener(this);
        findViewById(R.id.btn_forward).setOnClickListener(this);
        mPresenter = new EmotionMallShowPresenterImpl(this);
        // The package name is fetched only for a non-empty package ID; otherwise tv_package_name
        // keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(mPkgId)) {
            mPresenter.getEmotionPackageInfo(mPkgId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_collect) {
            mPresenter.postCollectEmotion(mCode);
        } else if (v.getId() == R.id.btn_forward) {
            mPresenter.forwardEmotion(mPkgId, mCode);
        }
    }

    @Override
    public void setEmotionPackageInfo(Package pkg) {
        // A null package from the presenter leaves the label unchanged.
        if (pkg != null) {
            mTvPackageName.setText(pkg.getPkgName());
        }
    }

    @Override
    public void showLoadingDialog() {
        // Built on first use and reused, so repeated calls show the same dialog rather than
        // stacking new ones.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setMessage(getString(R.string.emotionmall_please_wait));
        }
        mLoadingDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void loading(boolean bIsLoading) {
    }

    @Override
    public void errorToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
