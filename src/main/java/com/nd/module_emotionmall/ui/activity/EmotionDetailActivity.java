/*
 * Detail page for one emotion package: it shows the name, intro and banner, lists all emotions in
 * a four-column grid, and has a state view that either opens payment or starts a download. The
 * package id from the intent is required; if it is missing or empty the page closes before
 * inflating its layout. A Package passed in the intent is drawn straight away, then the presenter
 * fetches both the package info and its emotion codes, and each info result replaces mPackage.
 * Download start, cancel and completed events arrive through the EventBus receiver, which redraws
 * the state view from the stored download record for this package, the current user and the
 * environment.
 */
package com.nd.module_emotionmall.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.cs.download.DownloadManager;
import com.nd.module_emotionmall.cs.emotion.EmotionDownloadInstallOperator;
import com.nd.module_emotionmall.sdk.EmotionMallHttpCom;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.enunn.PackageFileType;
import com.nd.module_emotionmall.sdk.util.LocalPathUtil;
import com.nd.module_emotionmall.ui.adapter.EmotionItemAdapter;
import com.nd.module_emotionmall.ui.adapter.RecyclerViewBaseAdapter;
import com.nd.module_emotionmall.ui.presenter.EmotionMallInfoPresenter;
import com.nd.module_emotionmall.ui.presenter.impl.EmotionMallInfoPresenterImpl;
import com.nd.module_emotionmall.ui.widget.EmotionMultiStateView;
import com.nd.module_emotionmall.utils.ImUtil;
import com.nd.module_emotionmall.utils.ImageUtils;
import com.nd.module_emotionmall.utils.PackageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情包详情：封面、简介、下载或购买，以及包内全部表情（点击预览）
 */
public class EmotionDetailActivity extends EmotionBaseActivity implements EmotionMallInfoPresenter.View {
    /**
     * Intent extra keys: PACKAGE_ID is required, while PACKAGE is an optional Parcelable Package
     * used to fill the page before the network answers.
     */
    public static final String PACKAGE_ID = "package_id";
    public static final String PACKAGE = "package";

    private String mPkgId;
    private Package mPackage;
    private EmotionMallInfoPresenterImpl mPresenter;
    private TextView mTvName;
    private TextView mTvIntro;
    private ImageView mIvBanner;
    private EmotionMultiStateView mStateView;
    private final ArrayList<String> mEmotions = new ArrayList<>();
    private EmotionItemAdapter mAdapter;

    /**
     * The event name and data are ignored, so any start, cancel or completed download, including
     * one for another package, triggers a redraw from the stored record.
     */
    private final EventReceiver mDownloadReceiver = new EventReceiver() {
        @Override
        public void onEvent(String name, Object data) {
            refreshState();
        }
    };

    public static void start(Context context, String pkgId) {
        Intent intent = new Intent(context, EmotionDetailActivity.class);
        intent.putExtra(PACKAGE_ID, pkgId);
        context.startActivity(intent);
    }

    /**
     * Unlike start, this also passes the Package itself so the header can show at once, and
     * delivers a result to the calling activity.
     */
    public static void startForResult(Activity activity, String pkgId, Package pkg, int requestCode) {
        Intent intent = new Intent(activity, EmotionDetailActivity.class);
        intent.putExtra(PACKAGE_ID, pkgId);
        intent.putExtra(PACKAGE, pkg);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPkgId = getIntent().getStringExtra(PACKAGE_ID);
        // With no id there is nothing to load, so the page finishes before the layout, receiver or
        // presenter are set up.
        if (TextUtils.isEmpty(mPkgId)) {
            finish();
            return;
        }
        setContentView(R.layout.emotionmall_activity_detail);
        initBase();
        mTvName = (TextView) findViewById(R.id.tv_package_name);
        mTvIntro = (TextView) findViewById(R.id.tv_package_intro);
        mIvBanner = (ImageView) findViewById(R.id.iv_banner);
        mStateView = (EmotionMultiStateView) findViewById(R.id.multi_state_view);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new EmotionItemAdapter(this, mEmotions);
        mAdapter.setOnItemClickListener(new RecyclerViewBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Preview opens with this package's id and the tapped emotion's code.
                EmotionShowActivity.start(EmotionDetailActivity.this, mPkgId, mEmotions.get(position));
            }
        });
        recyclerView.setAdapter(mAdapter);
        mStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before any package info has arrived do nothing.
                if (mPackage == null) {
                    return;
                }
                // Packages that are not privilege packages but have a price shown go to payment;
                // all others, free or privilege, start downloading right away.
                if (!PackageUtils.isTypePrivilege(mPackage) && PackageUtils.isTypeShowMoney(mPackage)) {
                    EmotionPaymentActivity.start(EmotionDetailActivity.this, null, mPackage);
                } else {
                    EmotionDownloadInstallOperator.downloadEmotion(mPkgId);
                }
            }
        });
        // Registered before any package data is set, so an event can arrive while mPackage is
        // still null; refreshState then passes null to setPackage.
        EventBus.registerReceiver(mDownloadReceiver, DownloadManager.ACTION_START, DownloadManager.ACTION_CANCEL,
                DownloadManager.ACTION_COMPELETED);
        // The result is RESULT_OK whenever the page opens with a valid id, independent of what the
        // user does.
        setResult(RESULT_OK);
        // A Package passed in the intent is drawn at once; the presenter's answer later replaces
        // it.
        Package pkg = getIntent().getParcelableExtra(PACKAGE);
        if (pkg != null) {
            setEmotionPackageInfo(pkg);
        }
        mPresenter = new EmotionMallInfoPresenterImpl(this);
        // Info and emotion list are requested separately, so the two callbacks can arrive in
        // either order.
        mPresenter.getEmotionPackageInfo(mPkgId);
        mPresenter.getEmotionPackageEmotions(mPkgId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.unregisterReceiver(mDownloadReceiver);
        // mPresenter is null when onCreate finished early for a missing id.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    private void refreshState() {
        // The status comes from the download task record for this package, the current user and
        // the current environment, so a package downloaded under another user or environment shows
        // its own state.
        mStateView.setPackage(mPackage);
        mStateView.setStatus(EmotionDownloadInstallOperator.findEmotionDownloadTaskRecord(this, mPkgId,
                ImUtil.getCurrentUid(), LocalPathUtil.getInstance().getEnv()));
    }

    @Override
    public void setEmotionPackageInfo(Package pkg) {
        // A null result keeps whatever package is already on screen.
        if (pkg == null) {
            return;
        }
        mPackage = pkg;
        mToolbar.setTitle(pkg.getPkgName());
        mTvName.setText(pkg.getPkgName());
        mTvIntro.setText(pkg.getIntro());
        ImageUtils.displayImage(mIvBanner, EmotionMallHttpCom.getDownloadImageUrl(pkg, PackageFileType.BANNER));
        refreshState();
    }

    @Override
    public void setEmotionPackageEmotions(List<String> emotCodes) {
        mEmotions.clear();
        // A null list clears the grid rather than leaving the old codes.
        if (emotCodes != null) {
            mEmotions.addAll(emotCodes);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadingSuc() {
    }

    @Override
    public void errorToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void errorNetWord(String msg) {
        // Network errors use the layout's tv_load_fail view when present, and otherwise a Toast,
        // through loadingFail.
        loadingFail(msg);
    }
}
