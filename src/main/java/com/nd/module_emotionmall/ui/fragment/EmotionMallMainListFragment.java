/*
 * Shows one category's emotion packages as a paged list fed by a presenter, and reacts to
 * download, update and order events for those packages. initData creates the presenter and asks
 * for the first page at offset 0. onRefreshData starts again at 0, and onLoadMore uses the current
 * item count as the offset. Results come back through setEmotionPackageList, which replaces or
 * appends adapter data and copies the adapter's list into mData. Public refresh methods forward
 * outside events to the adapter. mPaused keeps error toasts and dialogs from appearing while the
 * fragment is not resumed.
 */
package com.nd.module_emotionmall.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.vip.VipHelper;
import com.nd.module_emotionmall.ui.activity.EmotionDetailActivity;
import com.nd.module_emotionmall.ui.adapter.EmotionMallMainListAdapter;
import com.nd.module_emotionmall.ui.presenter.EmotionMallMainListPresenter;
import com.nd.module_emotionmall.ui.presenter.impl.EmotionMallMainListPresenterImpl;
import com.nd.module_emotionmall.ui.widget.IOSDialog;
import com.nd.module_emotionmall.utils.ImUtil;
import com.nd.module_emotionmall.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 表情列表详情
 */
public class EmotionMallMainListFragment extends EmotionMallBaseListFragment implements EmotionMallMainListPresenter.View {
    /**
     * 分类id
     */
    private static final String ARG_CATEGORYID = "categoryId";
    /**
     * Created only in initData, so onRefreshData and onLoadMore must not run before initData has
     * run.
     */
    private EmotionMallMainListPresenter mPresenter;
    private EmotionMallMainListAdapter mAdapter;
    private String mCategoryId;
    /**
     * Holds the adapter's full list after each delivered page, and its size is the offset for the
     * next page: with 40 items loaded, onLoadMore asks for offset 40.
     */
    private List mData;
    /**
     * 下载失败对话框
     */
    private IOSDialog mExitDialog;
    /**
     * Set to true in onPause and back to false in onResume and setAdapter; refreshDownloadEvent
     * shows no cancel feedback while it is true.
     */
    private boolean mPaused = false; // 是否在后台运行
    private String TAG = EmotionMallMainListFragment.class.getSimpleName();
    public long mCurrentUid = 0L;
    /**
     * 跳转详情页Code
     */
    public static final int REQUEST_DETAIL_CODE = 1000;

    /**
     * Built on the first VIP prompt and reused for every later prompt.
     */
    private MaterialDialog mDialogVip = null;


    public EmotionMallMainListFragment() {
        mPaused = false;
        // The uid is read once, at construction, and later handed to the adapter in setAdapter.
        mCurrentUid = ImUtil.getCurrentUid();
    }

    /**
     * 创建分类列表页
     *
     * @param categoryId 分类ID
     */
    public static EmotionMallMainListFragment newInstance(String categoryId) {
        EmotionMallMainListFragment fragment = new EmotionMallMainListFragment();
        Bundle args = new Bundle();
        // The category id travels in the arguments Bundle, which the framework restores when it
        // re-creates the fragment.
        args.putString(ARG_CATEGORYID, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Stays null when there are no arguments, and is then passed to the presenter as null.
            mCategoryId = getArguments().getString(ARG_CATEGORYID);
        }
    }

    @Override
    public RecyclerView.Adapter setAdapter() {
        // mAdapter must exist before initData, because initData registers the item click listener
        // on it.
        mData = new ArrayList();
        mAdapter = new EmotionMallMainListAdapter(getActivity(), mCurrentUid);
        mAdapter.setRecyclerView(getRecyclerView());
        mPaused = false;
        return mAdapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        super.onDestroy();
        if (mPresenter != null) {
            // The presenter is null if initData never ran, so it is checked before use.
            mPresenter.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        mPaused = false;
    }

    @Override
    public void onRefreshData() {
        // Offset 0 asks for the first page again.
        mPresenter.getEmotionPackageList(0, mCategoryId);
    }

    @Override
    public void onLoadMore() {
        // The number of items already loaded serves as the paging offset.
        mPresenter.getEmotionPackageList(mData.size(), mCategoryId);
    }

    @Override
    public void initData() {
        mPresenter = new EmotionMallMainListPresenterImpl(this);
        // The result is delivered to setEmotionPackageList, or getEmotionPackagesError on failure.
        mPresenter.getEmotionPackageList(0, mCategoryId);
        mAdapter.setOnItemClickLintener(new EmotionMallMainListAdapter.OnItemClickListener() {
            @Override
            public void onItemClickLintener(View view, int position) {
                // The position indexes into the adapter's full list. The detail screen opens for a
                // result with REQUEST_DETAIL_CODE so the caller can react when it returns.
                List<Package> data = mAdapter.getAllData();
                if (data != null) {
                    Package pkg = data.get(position);
                    if (pkg != null) {
                        EmotionDetailActivity.startForResult(getActivity(), pkg.getPkgId(), pkg, REQUEST_DETAIL_CODE);
                    }
                }
            }
        });
    }

    @Override
    public void errorToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }


    /**
     * 设置表情包列表
     */
    @Override
    public void setEmotionPackageList(List<Package> packageList) {
        // A null list is ignored, and the base class is not told the request finished.
        if (packageList != null) {
            // A load type of 0 replaces all items and refreshes the adapter; any other type
            // appends the page to what is already shown.
            if (getLoadType() == 0) {
                mAdapter.addAllNewData(packageList);
                refreshAdapter(mAdapter);
            } else {
                mAdapter.addAll(packageList);
            }
            mData = mAdapter.getAllData();
            // The base class receives both the new page and the whole list, so it can judge paging
            // state.
            notifyDataRequestSuccess(packageList, mData);
        }
    }

    @Override
    public void getEmotionPackagesError() {
        notifyDataRequestFailure();
    }

    public void refreshDownloadEvent(String eventName, Object msg) {
        // Only Bundle payloads are handled. The adapter sees every such event before the pkg-id
        // filtering below.
        if (msg != null && msg instanceof Bundle) {
            if (mAdapter != null) {
                mAdapter.refreshDownloadEvent(eventName, msg);
            }
            Bundle bundle = (Bundle) msg;
            String additionStr = bundle.getString("addition_info");
            if (!TextUtils.isEmpty(additionStr)) {
                // addition_info is a JSON string, and the event is handled only when it yields a
                // non-empty emotion_pkg_id.
                Map<String, String> additionMap = JsonUtil.jsonStr2Map(additionStr);
                if (additionMap != null) {
                    String pkgId = additionMap.get("emotion_pkg_id");
                    if (!TextUtils.isEmpty(pkgId)) {
                        // Of all the event names, only cancel leads to any action here.
                        if ("download.ACTION_START".equals(eventName)) {
                        } else if ("download.ACTION_DOWNING".equals(eventName)) {
                        } else if ("download.ACTION_CANCEL".equals(eventName)) {
                            String errorMsg = bundle.getString("error_msg");
                            // Every branch needs the fragment not to be paused and a non-empty
                            // error_msg. Specific codes are tested first: "IME/VIP_REQUIRED" opens
                            // the VIP dialog, any unlisted code other than "ERROR.user_cancel"
                            // shows the generic failure dialog, and "ERROR.user_cancel" shows
                            // nothing.
                            if (!mPaused && !TextUtils.isEmpty(errorMsg) && "IME/BILL_REQUIRED".equals(errorMsg)) {
                                Toast.makeText(getActivity(), R.string.emotionmall_tips_not_buy, Toast.LENGTH_SHORT).show();

                            } else if (!mPaused && !TextUtils.isEmpty(errorMsg) && "IME/PACKAGE_NOT_FOUND".equals(errorMsg)) {
                                Toast.makeText(getActivity(), R.string.emotionmall_tips_not_exist, Toast.LENGTH_SHORT).show();

                            } else if (!mPaused && !TextUtils.isEmpty(errorMsg) && "IME/RANK_REQUIRED".equals(errorMsg)) {
                                Toast.makeText(getActivity(), R.string.emotionmall_tips_unreach_rank, Toast.LENGTH_SHORT).show();

                            } else if (!mPaused && !TextUtils.isEmpty(errorMsg) && "IME/VIP_RANK_REQUIRED".equals(errorMsg)) {
                                Toast.makeText(getActivity(), R.string.emotionmall_tips_unreach_vip_rank, Toast.LENGTH_SHORT).show();

                            } else if (!mPaused && !TextUtils.isEmpty(errorMsg) && "IME/VIP_REQUIRED".equals(errorMsg)) {
                                showVIPTips();
                            } else if (!mPaused && !TextUtils.isEmpty(errorMsg) && !"ERROR.user_cancel".equals(errorMsg)) {
                                showDownFail(getActivity(), errorMsg);
                            }
                        } else if ("download.ACTION_PRE_COMPELETE".equals(eventName)) {
                        } else if ("download.ACTION_COMPELETED".equals(eventName)) {//下载并安装成功
                        }
                    }
                }
            }
        }
    }


    public void notifyAdapter() {
        if (mAdapter != null) {
            // Redraws every row, for example after the caller learns that install state changed.
            mAdapter.refreshAllItem();
        }
    }

    public void refreshEmotionUpdateReceiver(Context context, Intent intent) {
        String action = intent.getAction();
        // Only the update action with a non-empty emotion_pkg_id extra refreshes that package's
        // row.
        if ("com.nd.social.emotionmall.updated".equals(action)) {
            String pid = intent.getStringExtra("emotion_pkg_id");
            if (!TextUtils.isEmpty(pid)) {
                if (mAdapter != null) {
                    mAdapter.refreshListItemDownloadStateByPackageId(pid);
                }
            }
        }
    }

    public void refreshPkgUserOrderStatus(Package pkg) {
        if (mAdapter != null && mAdapter.getAllData() != null) {
            List<Package> data = mAdapter.getAllData();
            if (data != null && !data.isEmpty()) {
                for (int i = 0; i < data.size(); i++) {
                    // Every entry whose id matches is updated, not just the first. It copies the
                    // available code and refreshes the row's download state. pkg must not be null.
                    if (data.get(i) != null && !TextUtils.isEmpty(data.get(i).getPkgId()) && data.get(i).getPkgId().equals(pkg.getPkgId())) {
                        data.get(i).setAvailableCode(pkg.getAvailableCode());
                        mAdapter.refreshListItemDownloadStateByPackageId(data.get(i).getPkgId());
                    }
                }
            }
        }
    }


    public void showDownFail(Context context, String errorMsg) {
        // The dialog is built once, with the first context passed in, and reused after that.
        if (mExitDialog == null) {
            mExitDialog = new IOSDialog.Builder(context).setTitle(R.string.emotionmall_down_fail)
                    .setPositiveButton(R.string.emotionmall_confirm, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
        }
        // The isShowing check stops repeated cancel events from stacking the dialog.
        if (mExitDialog != null && !mExitDialog.isShowing()) {
            mExitDialog.show();
        }
    }

    public void showVIPTips() {
        // The activity is captured here so the button callback can open the VIP page or show a
        // toast.
        final Context context = getActivity();
        if (mDialogVip == null) {
            mDialogVip = new MaterialDialog.Builder(context)
                    .cancelable((true))
                    .title(getString(R.string.emotionmall_hint))
                    .content(getString(R.string.emotionmall_tips_govippage))
                    .positiveText(getString(R.string.emotionmall_be_vip))
                    .negativeText(getString(R.string.confirm))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                            // When the VIP component is not available, a toast replaces the
                            // navigation. Either way the dialog is dismissed.
                            if (VipHelper.isVipComponentAvailable()) {
                                VipHelper.toPageVipOpen(context);
                            } else {
                                Toast.makeText(context, R.string.emotionmall_vip_page_unavailable, Toast.LENGTH_SHORT).show();
                            }
                            materialDialog.dismiss();
                        }
                    })
                    .build();
        }
        // Showing the dialog only when it is hidden keeps repeated VIP errors from opening it
        // again.
        if (mDialogVip != null && !mDialogVip.isShowing()) {
            mDialogVip.show();
        }
    }
}
