/*
 * Lists the emotion packages installed for one category and the current user, with drag reordering
 * and swipe removal. When the view is created, asyncLoadInstallEmotion reads installed records
 * from the DAO and keeps those that still pass the install check. It parses each one and applies
 * the texts for the device language, then delivers the list on the Android main thread, where the
 * adapter is reloaded and sorted or the empty view is shown. The first delivered result registers
 * a local update broadcast receiver and a download-completed EventBus receiver, and each of them
 * starts a reload. onDestroyView cancels loading, unregisters both and resets mFirstLoad.
 */
package com.nd.module_emotionmall.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.cs.emotion.EmotionDownloadInstallOperator;
import com.nd.module_emotionmall.cs.emotion.db.installed.InstalledEmotionDao;
import com.nd.module_emotionmall.cs.emotion.db.result.InstalledEmotionRecord;
import com.nd.module_emotionmall.sdk.bean.PackageLanguage;
import com.nd.module_emotionmall.sdk.bean.PackageWrap;
import com.nd.module_emotionmall.sdk.util.EmotionPackageHelper;
import com.nd.module_emotionmall.sdk.util.LocalPathUtil;
import com.nd.module_emotionmall.ui.activity.EmotionMallListActivity;
import com.nd.module_emotionmall.ui.activity.EmotionManagementActivity;
import com.nd.module_emotionmall.ui.adapter.EmotionManagementAdapter;
import com.nd.module_emotionmall.ui.widget.WrapContentLinearLayoutManager;
import com.nd.module_emotionmall.ui.widget.helper.EmotionManagementItemTouchHelperCallback;
import com.nd.module_emotionmall.ui.widget.helper.OnStartDragRemoveListener;
import com.nd.module_emotionmall.utils.CommonUtils;
import com.nd.module_emotionmall.utils.ImUtil;
import com.nd.module_emotionmall.utils.JsonUtil;
import com.nd.module_emotionmall.utils.ThreadUtil;
import com.nd.sdp.android.common.res.CommonBaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 本地表情包管理 local
 */
public class EmotionManagementFragment extends CommonBaseFragment implements OnStartDragRemoveListener {

    private String mCategoryId;
    /**
     * The category name is used in the empty-view text "no emotion" for this category.
     */
    private String mCategoryName;
    private RecyclerView mRecyclerView;
    private View mRLEmpty;// 空视图
    private TextView mTvEmotionName;
    private TextView mTvAddEmotion;
    /**
     * These are the argument keys that newInstance writes and onCreate reads back.
     */
    private static String CATEGORY_ID = "category_id";
    private static String CATEGORY_NAME = "category_name";
    private ItemTouchHelper mItemTouchHelper;
    /**
     * The adapter is also exposed through getAdapter, so the host activity can reach the list.
     */
    public EmotionManagementAdapter mAdapter;
    /**
     * These hold the current load. They are released before each new load and in onDestroyView, so
     * at most one load delivers results.
     */
    private Subscription mSubscription;
    private Observable mObservableEmotion;
    /**
     * True until the first delivered result registers the receivers, and set back to true in
     * onDestroyView.
     */
    private boolean mFirstLoad = true;
    /**
     * Assigned only when the receivers are registered. While it is null, unregisterReceivers has
     * nothing to remove.
     */
    LocalBroadcastManager broadcastManager;
    /**
     * Used in the DAO query, the install check and item removal.
     */
    private long mCurrentUid = 0L;

    public static EmotionManagementFragment newInstance(String categoryId, String cateName) {
        EmotionManagementFragment fragment = new EmotionManagementFragment();
        Bundle args = new Bundle();
        args.putString(CATEGORY_ID, categoryId);
        args.putString(CATEGORY_NAME, cateName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCategoryId = getArguments().getString(CATEGORY_ID);
            mCategoryName = getArguments().getString(CATEGORY_NAME);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The load starts here because its result writes to views that initViews has already
        // bound.
        asyncLoadInstallEmotion(mCategoryId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.emotionmall_fragment_management, container, false);
        initViews(view);
        // The uid is read before onViewCreated starts the load that queries by it.
        mCurrentUid = ImUtil.getCurrentUid();
        return view;
    }


    private void initViews(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRLEmpty = view.findViewById(R.id.rl_empty);
        mTvEmotionName = (TextView) view.findViewById(R.id.tv_emotion_name);
        // The category name fills the format placeholder of the empty-state text.
        mTvEmotionName.setText(String.format(getString(R.string.emotionmall_no_emotion), mCategoryName));
        mTvAddEmotion = (TextView) view.findViewById(R.id.tv_add_emotion);
        mTvAddEmotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity != null && activity instanceof EmotionManagementActivity) {
                    if (((EmotionManagementActivity) activity).mViewPager != null) {
                        // Opens the mall list at the tab the management pager is showing.
                        EmotionMallListActivity.start(getActivity(), ((EmotionManagementActivity) activity).mViewPager.getCurrentItem());
                    }
                }
            }
        });
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The fragment itself is the drag/remove listener, so the adapter's handles call
        // onStartDrag and onStartRemove.
        mAdapter = new EmotionManagementAdapter(getActivity(), this);
        mRecyclerView.setAdapter(mAdapter);
        ItemTouchHelper.Callback callback = new EmotionManagementItemTouchHelperCallback(mAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        // Called on each view creation, but it posts only when the host pager is on its first
        // page.
        sendEventBus();
    }

    public void sendEventBus() {
        Activity activity = getActivity();
        if (activity != null && activity instanceof EmotionManagementActivity) {
            if (((EmotionManagementActivity) activity).mViewPager != null && ((EmotionManagementActivity) activity).mViewPager.getCurrentItem() == 0) {
                EventBus.postEvent(EmotionManagementActivity.ACTION_REFESH_MENU);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The load is cancelled before the receivers are removed, so no stale result or event
        // touches the destroyed views.
        freeObservablesOrSubscriptions();
        unregisterReceivers();
        unregisterDownloadEvents();
        // Resetting the flag lets a re-created view register the receivers again on its first
        // result.
        mFirstLoad = true;
    }

    private void unregisterReceivers() {
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(mEmotionUpdateReceiver);
        }
    }

    /**
     * 释放数据监听
     */
    private void freeObservablesOrSubscriptions() {
        if (mObservableEmotion != null) {
            // Clearing the field drops this fragment's reference to the old observable.
            mObservableEmotion.unsubscribeOn(ThreadUtil.sMainScheduler);
            mObservableEmotion = null;
        }
        if (mSubscription != null) {
            // Unsubscribing stops a pending result from reaching onNext.
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    /**
     * 异步加载表情包
     */
    private void asyncLoadInstallEmotion(final String categoryId) {
        // An earlier load is cancelled first, so only the newest result reaches the views.
        freeObservablesOrSubscriptions();
        final Context context = getActivity();
        // The language code of the device locale, such as "en", picks the translated name, label
        // and intro below. The activity must be attached at this point.
        final String localLanguage = context.getResources().getConfiguration().locale.getLanguage();
        mObservableEmotion = Observable.create(new Observable.OnSubscribe<List<PackageWrap>>() {

            @Override
            public void call(Subscriber<? super List<PackageWrap>> subscriber) {
                List<PackageWrap> mPages = new ArrayList<>();
                String env = LocalPathUtil.getInstance().getEnv();
                // Records are filtered by category, user and the environment from LocalPathUtil.
                List<InstalledEmotionRecord> list = InstalledEmotionDao.getInstalledEmotionByCategory(context, categoryId, mCurrentUid, env);
                if (list != null && !list.isEmpty()) {
                    for (InstalledEmotionRecord record : list) {
                        // A record is kept only if the install check passes and its path parses
                        // into a non-null PackageWrap.
                        if (EmotionDownloadInstallOperator.hasEmotionInstalled(context, record.id, mCurrentUid, env)) {
                            String path = record.path;
                            PackageWrap packageWrap = EmotionDownloadInstallOperator.parserSimpleInstallEmotion(path);
                            if (packageWrap != null) {
                                // The database record's id, times, path and position overwrite
                                // what the parser returned.
                                packageWrap.setPkgId(record.id);
                                packageWrap.setCreateTime(record.createTime);
                                packageWrap.setModifyTime(record.modifyTime);
                                packageWrap.setPath(record.path);
                                packageWrap.setPosition(record.position);
                                // When no language matches, the parsed name, label and intro stay
                                // as they are.
                                PackageLanguage language = EmotionPackageHelper.matchEmotionLanguage(packageWrap, localLanguage);
                                if (language != null) {
                                    packageWrap.setPkgName(language.getName());
                                    packageWrap.setLabel(language.getLabel());
                                    packageWrap.setIntro(language.getIntro());
                                }
                                mPages.add(packageWrap);
                            }
                        }
                    }
                }
                // Nothing is emitted if the subscriber has already unsubscribed.
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(mPages);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(ThreadUtil.sMainScheduler).observeOn(AndroidSchedulers.mainThread());

        mSubscription = mObservableEmotion.subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                List<PackageWrap> mPages = (List<PackageWrap>) o;
                // 空视图处理
                if (mPages != null) {
                    if (mPages.size() > 0) {
                        if (mAdapter != null) {
                            // The list is reloaded first and then sorted.
                            mAdapter.reload(mPages, false);
                            mAdapter.sort(true);
                        }
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mRLEmpty.setVisibility(View.GONE);
                    } else {
                        if (mAdapter != null) {
                            // An empty list is still loaded into the adapter, so rows from an
                            // earlier load are cleared.
                            mAdapter.reload(mPages, false);
                        }
                        mRecyclerView.setVisibility(View.GONE);
                        mRLEmpty.setVisibility(View.VISIBLE);
                        mTvEmotionName.setText(String.format(getString(R.string.emotionmall_no_emotion), mCategoryName));
                    }
                } else {
                    // For a null result, only the empty view is made visible and the list's
                    // visibility is left unchanged.
                    mRLEmpty.setVisibility(View.VISIBLE);
                    mTvEmotionName.setText(String.format(getString(R.string.emotionmall_no_emotion), mCategoryName));
                }
                // Receivers are registered only after the first delivered result for each view. mFirstLoad stops
                // reloads from registering them again. They are removed in onDestroyView.
                if (mFirstLoad) {
                    // 注册广播
                    broadcastManager = LocalBroadcastManager.getInstance(getActivity());
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("com.nd.social.emotionmall.updated");
                    broadcastManager.registerReceiver(mEmotionUpdateReceiver, filter);
                    registerDownloadEvents();
                    mFirstLoad = false;
                }
                // Runs after every delivered result, so the host's sort menu matches the new item
                // set.
                refreshSortMenu();
            }
        });
    }

    public void refreshSortMenu() {
        Activity activity = getActivity();
        if (activity != null && activity instanceof EmotionManagementActivity) {
            ((EmotionManagementActivity) activity).refreshSortMenu();
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // The adapter is marked dirty as soon as a drag begins, even if the item ends where it
        // started.
        mItemTouchHelper.startDrag(viewHolder);
        if (mAdapter != null) {
            mAdapter.setDirty(true);
        }
    }

    @Override
    public void onStartRemove(RecyclerView.ViewHolder viewHolder) {
        // The adapter position is used, and removal is recorded for the current uid.
        int position = viewHolder.getAdapterPosition();
        mAdapter.removeAt(position, mCurrentUid);
        CommonUtils.showMoveSuccess(getActivity());
        refreshSortMenu();
        // Only the empty view is shown when the last item is removed; the list's visibility is not
        // changed.
        if (mAdapter.getItemCount() == 0) {
            mRLEmpty.setVisibility(View.VISIBLE);
        }
    }

    public EmotionManagementAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * 表情包更新广播接收器
     */
    private BroadcastReceiver mEmotionUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.nd.social.emotionmall.updated".equals(action)) {//收藏或取消收藏表情包
                // Any update broadcast reloads the whole category, not just the package that
                // changed.
                asyncLoadInstallEmotion(mCategoryId);
            }
        }
    };


    private void registerDownloadEvents() {
        // Only download-completed events are subscribed. They are unregistered in onDestroyView.
        EventBus.registerReceiver(mDownloadCompletedReceiver, "download.ACTION_COMPELETED");
    }

    private void unregisterDownloadEvents() {
        EventBus.unregisterReceiver(mDownloadCompletedReceiver);
    }

    private EventReceiver mDownloadCompletedReceiver = new EventReceiver() {

        @Override
        public void onEvent(String eventName, Object msg) {
            // The payload is filtered the same way as in the list fragment: a Bundle whose
            // addition_info JSON carries a non-empty emotion_pkg_id.
            if (msg != null && msg instanceof Bundle) {
                Bundle bundle = (Bundle) msg;
                String additionStr = bundle.getString("addition_info");
                if (!TextUtils.isEmpty(additionStr)) {
                    Map<String, String> additionMap = JsonUtil.jsonStr2Map(additionStr);
                    if (additionMap != null) {
                        String pkgId = additionMap.get("emotion_pkg_id");
                        if (!TextUtils.isEmpty(pkgId)) {
                            if ("download.ACTION_COMPELETED".equals(eventName)) {
                                // 重新加载数据
                                asyncLoadInstallEmotion(mCategoryId);
                                // The menu is refreshed at once and again when the reload
                                // delivers, because onNext calls refreshSortMenu too.
                                refreshSortMenu();
                            }
                        }
                    }
                }
            }
        }
    };
}
