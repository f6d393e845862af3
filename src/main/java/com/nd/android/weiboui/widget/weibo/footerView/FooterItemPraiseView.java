/*
 * Runs the like button of a microblog footer, changing the microblog's counter locally at once and
 * then redrawing the icon, count and privilege badge from it. A tap toggles a normal like through
 * LikeAsyncTask or, with privilege mode on, adds one praise to a batch that goes to
 * PrivilegeManager after a quiet period. A long press opens PraisePopupView, whose callbacks apply
 * a counted burst with a stepped animation or withdraw all of the user's praises. Each finished
 * change goes through handlePraiseCountChanged, which broadcasts it and notifies at most one
 * listener.
 */
package com.nd.android.weiboui.widget.weibo.footerView;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.PrivilegeManager;
import com.nd.android.weiboui.business.analyze.EventStatistics;
import com.nd.android.weiboui.task.LikeAsyncTask;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.utils.common.ToastUtil;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.weibo.PraisePopupView;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Single;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

import utils.EventTrigger;

/**
 * 一个点赞按钮.
 */
public final class FooterItemPraiseView extends FooterItemView implements View.OnLongClickListener, PraisePopupView.PraisePopupListener {
    /**
     * Quiet period between taps: a privilege batch is submitted once more than this many
     * milliseconds pass after its latest tap, or at once when a tap comes at least this long after
     * the one before it.
     */
    private static final long MIN_DELAY_MS = 500;

    /**
     * 特权Icon
     */
    public ImageView mIvPrivilege;
    /**
     * 特权点赞Text
     */
    public TextView mTvPrivilege;
    /**
     * True while a long-press burst animates; taps and long presses are ignored until its
     * onCompleted clears it.
     */
    protected boolean privilegeEffectStart = false;
    /**
     * Set when a batch is submitted, so the delayed checks still pending from that batch's taps do
     * not submit it again; the next batch's first tap clears it.
     */
    private boolean isLastPrivilegeClickHandled;
    /**
     * 上次点赞点击时间
     */
    private long mLastClickTime = 0;
    /**
     * 连续点击次数
     */
    private int mClickTime = 0;

    /**
     * Praise count before the current batch's first tap; the batch size is the counter's praise
     * minus this value.
     */
    private int mOldCount = 0;

    /**
     * Most recent normal like task, kept so a new toggle can be refused while it is RUNNING.
     */
    protected LikeAsyncTask mLikeTask;

    /**
     * When set, it is notified instead of the base class's Bridge callback.
     */
    private PraiseCountChangeCallback mPraiseCountCallback;

    private PrivilegeManager.PraiseEffectListener mPraiseEffectListener;

    /**
     * The base constructor has already run this class's setContentView on the base layout; this
     * constructor replaces that container with the praise layout and rebinds the icon and count
     * views to it.
     */
    public FooterItemPraiseView(Context ctx) {
        super(ctx);
        View contentView = View.inflate(mContext, R.layout.weibo_layout_footer_item_praise_view, null);
        setContentView(contentView);
        initViews();
    }

    @Override
    protected void setContentView(View contentView) {
        // A long-click listener is added here as well, so a long press can open the praise popup.
        mContainerView = contentView;
        mContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFooterItemClick();
            }
        });
        mContainerView.setOnLongClickListener(this);
    }

    private void initViews() {
        setIconTv((ImageView) mContainerView.findViewById(R.id.iv_footer_icon));
        setNumTv((TextView) mContainerView.findViewById(R.id.tv_footer_count));
        mIvPrivilege = (ImageView) mContainerView.findViewById(R.id.iv_Privilege);
        mTvPrivilege = (TextView) mContainerView.findViewById(R.id.tv_Privilege);

        //点赞
        mIconIv.setImageResource(getIconResId());
    }


    @Override
    public void setMicroblog(MicroblogInfoExt microblog) {
        super.setMicroblog(microblog);
        updateStatus(mMicroblogInfo.getObjectCount() == null ? false : mMicroblogInfo.getObjectCount().isPraised());
    }

    public void setPraiseCountChangeCallback(PraiseCountChangeCallback callback) {
        this.mPraiseCountCallback = callback;
    }

    @Override
    String getHintText() {
        return mContext.getString(R.string.weibo_like);
    }

    @Override
    int getIconResId() {
        return R.drawable.social_weibo_icon_praise_normal;
    }

    @Override
    long getNum() {
        return mMicroblogInfo.getObjectCount() == null ? 0 : mMicroblogInfo.getObjectCount().getPraise();
    }

    @Override
    public void updateStatus(boolean isHighLight) {
        super.updateStatus(isHighLight);
        mIconIv.setImageResource(isHighLight ? R.drawable.social_weibo_icon_praise_chose : R.drawable.social_weibo_icon_praise_normal);
        // The badge stays hidden for microblogs that WeiboUtil reports as local or that have no
        // counter. With privilege disabled, or a negative remain, the badge visibility is left unchanged.
        if (WeiboUtil.isLocalMicroblog(mMicroblogInfo) || mMicroblogInfo.getObjectCount() == null) {
            mIvPrivilege.setVisibility(View.INVISIBLE);
            mTvPrivilege.setVisibility(View.INVISIBLE);
        } else if (PrivilegeManager.isPrivilegeEnable() && mMicroblogInfo.getObjectCount().getPraisedRemain() > 0) {
            mIvPrivilege.setVisibility(View.VISIBLE);
            mTvPrivilege.setText(String.valueOf(mMicroblogInfo.getObjectCount().getPraisedRemain()));
            mTvPrivilege.setVisibility(View.VISIBLE);
        } else if (PrivilegeManager.isPrivilegeEnable() && mMicroblogInfo.getObjectCount().getPraisedRemain() == 0) {
            mIvPrivilege.setVisibility(View.INVISIBLE);
            mTvPrivilege.setText(String.valueOf(0));
            mTvPrivilege.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    void onFooterItemClick() {
        // Taps are dropped while a long-press burst is still animating.
        if (privilegeEffectStart) {
            return;
        }

        //判断点赞方式
        if (PrivilegeManager.isPrivilegeEnable()) {
            doPrivilegePraise();
        } else {
            if (mLikeTask != null && mLikeTask.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
            // doPraise returns the count before the toggle, so liking at 4 reports oldCount 4
            // while the counter already holds 5.
            int oldCount = doPraise();
            handlePraiseCountChanged(oldCount, PrivilegeManager.NORMAL_PRAISE, null);
        }
    }


    /**
     * 处理点赞数量改变事件\若外部有注册回调则调用回调\若内部有注册回调则调用回调
     */
    protected void handlePraiseCountChanged(int oldCount, int irtNum, MicroblogInfoExt microblog) {

        // Normal likes broadcast the praised flag and count read from the counter, which doPraise
        // creates if missing; privilege changes broadcast the whole microblog.
        if (irtNum == PrivilegeManager.NORMAL_PRAISE) {
            BroadcastHelper.sendRefreshMicroblogLikeBroadcast(mContext, mMicroblogInfo.getId(), mMicroblogInfo.getObjectCount().isPraised(), mMicroblogInfo.getObjectCount().getPraise(), false);

        } else {
            BroadcastHelper.sendRefreshMicroblogPrivilegePraiseBroadcast(mContext, mMicroblogInfo.getId(), microblog);
        }

        // Only one listener is told: the callback set here wins, and the Bridge, which gets the
        // old and new counts, is used only without it.
        if (mPraiseCountCallback != null) {
            mPraiseCountCallback.onPraiseCountChanged(oldCount, irtNum);
        } else if (mCallback != null) {
            mCallback.notifyChangePraiseCount(oldCount, mMicroblogInfo.getObjectCount().getPraise());
        }
    }

    /**
     * 点击方式的特权点赞,连续点击后统一提交
     */
    protected void doPrivilegePraise() {
        // With no quota left (a missing counter counts as none), the tap only shows a toast and changes no count.
        if (mMicroblogInfo.getObjectCount() == null || mMicroblogInfo.getObjectCount().getPraisedRemain() <= 0) {
            String msg = mContext.getResources().getString(R.string.weibo_privilege_praise_max_tips, PrivilegeManager.MAX_PRAISE);
            ToastUtil.show(msg);
            return;
        }

        final long tempLastClickTime = mLastClickTime;
        mLastClickTime = System.currentTimeMillis();
        mClickTime++;

        final CmtIrtObjectCounter counter = mMicroblogInfo.getObjectCount();
        // A zero previous time marks the first tap of a batch: remember the starting count and
        // reopen the handled flag.
        if (tempLastClickTime == 0) {
            mOldCount = counter.getPraise();
            isLastPrivilegeClickHandled = false;
        }

        //更新UI按照加1的方式
        counter.setPraised(true);
        counter.setPraise(counter.getPraise() + 1);
        counter.setPraisedAlready(counter.getPraisedAlready() + 1);
        counter.setPraisedRemain(counter.getPraisedRemain() - 1);

        updateNum(counter.getPraise());
        updateStatus(true);

        startAnimation();

        if (mPraiseEffectListener != null) {
            float viewX = mIconIv.getLeft();
            float viewY = mIconIv.getTop();
            mPraiseEffectListener.preparedForAnimation(1, viewX, viewY);
        }

        // A first tap, or one within MIN_DELAY_MS of the previous tap, schedules a check one
        // second later; a later tap submits at once. Taps at 0, 200 and 400 ms schedule checks at
        // 1000, 1200 and 1400; the check at 1000 sees 600 ms of quiet and submits 3, the others
        // find the batch handled. Taps at 0 and 600 submit 2 at the second tap.
        if (mLastClickTime - tempLastClickTime < MIN_DELAY_MS || tempLastClickTime == 0) {
            //未超过设定延时,延迟后再提交
            Single.just(null).delay(1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            // Runs on the main thread and submits only if this batch is still open
                            // and no tap came in the last MIN_DELAY_MS, leaving a later tap's
                            // batch to that tap's own check.
                            if (!isLastPrivilegeClickHandled && (System.currentTimeMillis() - mLastClickTime > MIN_DELAY_MS)) {
                                finishPrivilegePraise(mOldCount, counter.getPraise() - mOldCount,
                                        counter.getPraisedAlready(), counter.getPraisedRemain());
                            }
                        }
                    });

        } else {
            //超过过设定延时,直接提交
            finishPrivilegePraise(mOldCount, counter.getPraise() - mOldCount,
                    counter.getPraisedAlready(), counter.getPraisedRemain());
        }
    }

    /**
     * 完成特权点赞设置，发送点赞请求，发出广播
     */
    private void finishPrivilegePraise(int oldCount, int irtNum, int already, int remain) {
        // irtNum is the batch size handed to PrivilegeManager; the resets that follow close the
        // batch so the next tap opens a new one.
        PrivilegeManager.doPrivilegePraise(mMicroblogInfo, irtNum);
        isLastPrivilegeClickHandled = true;
        mLastClickTime = 0;
        mClickTime = 0;
        handlePraiseCountChanged(oldCount, PrivilegeManager.PRIVILEGE_PRAISE, mMicroblogInfo);
    }

    /**
     * Toggles a normal like on the counter, redraws the button and starts a LikeAsyncTask; returns
     * the count from before the toggle.
     */
    protected int doPraise() {
        // A missing counter starts as an empty one: not praised, no praises.
        if (mMicroblogInfo.getObjectCount() == null) {
            mMicroblogInfo.setObjectCount(new CmtIrtObjectCounter());
        }
        final CmtIrtObjectCounter counter = mMicroblogInfo.getObjectCount();
        final int oldPraiseCnt = counter.getPraise();//点赞总数
        boolean isPraised = counter.isPraised();
        // LikeAsyncTask receives 1 when cancelling an existing like and 0 when adding one.
        int actionType = isPraised ? 1 : 0;
        counter.setPraised(!isPraised);

        if (isPraised) {//微博已经点过赞
            EventStatistics.onEventValue(mContext, "microblog_cancel_praise_microblog");
            // Cancelling removes every praise this user has given, privilege ones included, and
            // returns them to the quota: praise 12, already 3, remain 7 becomes praise 9, remain
            // 10, already 0.
            counter.setPraise(oldPraiseCnt - counter.getPraisedAlready());
            int remain = counter.getPraisedRemain() + counter.getPraisedAlready();
            // With privilege mode on, the restored quota never exceeds
            // PrivilegeManager.MAX_PRAISE.
            if (remain > PrivilegeManager.MAX_PRAISE && PrivilegeManager.isPrivilegeEnable()) {
                remain = PrivilegeManager.MAX_PRAISE;
            }
            counter.setPraisedRemain(remain);
            counter.setPraisedAlready(0);
            updateStatus(false);
            startAnimation();

            int likeNum = counter.getPraise();
            updateNum(likeNum);

            EventTrigger.trigger(mContext, "social_weibo_action_cancel_praise", null);
        } else {
            EventStatistics.onEventValue(mContext, "microblog_praise_microblog");
            //点赞
            counter.setPraised(true);

            counter.setPraise(counter.getPraise() + 1);
            counter.setPraisedAlready(counter.getPraisedAlready() + 1);
            counter.setPraisedRemain(counter.getPraisedRemain() - 1);

            updateNum(counter.getPraise());
            updateStatus(true);

            startAnimation();

            Map paramMap = new MapScriptable<>();
            paramMap.put("type", "normal");
            EventTrigger.trigger(mContext, "social_weibo_action_praise", paramMap);
        }

        // Only one like task runs at a time. A toggle made while one is running is ignored in
        // onFooterItemClick.
        if (mLikeTask == null || mLikeTask.getStatus() != AsyncTask.Status.RUNNING) {
            mLikeTask = new LikeAsyncTask(mMicroblogInfo, actionType, mContext);
            WbAsyncTask.executeOnExecutor(mLikeTask, new Void[0]);
        }
        return oldPraiseCnt;
    }

    private void startAnimation() {
        mIconIv.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.weibo_item_praise_anim));
    }

    @Override
    public boolean onLongClick(View v) {

        // Opens the popup only in privilege mode, for a non-local microblog with a counter, and
        // not during a burst.
        if (PrivilegeManager.isPrivilegeEnable()
                && mMicroblogInfo != null
                && !WeiboUtil.isLocalMicroblog(mMicroblogInfo)
                && mMicroblogInfo.getObjectCount() != null
                && !privilegeEffectStart) {
            PraisePopupView popupView = new PraisePopupView(mContext);
            popupView.setListener(this);
            popupView.showWindow(getFooterItemView(), mMicroblogInfo.getObjectCount());
            // Returning true consumes the long press, so the container's click listener does not
            // also fire; false leaves the press to normal handling.
            return true;
        }
        return false;
    }


    /**
     * Called by the popup with the chosen burst size; without an effect listener the burst is
     * ignored entirely.
     */
    @Override
    public void onPraiseEffectInvoke(int repeat) {
        if (mPraiseEffectListener == null) {
            return;
        }

        // Set before anything else so taps and long presses are ignored until the stepped
        // animation completes.
        privilegeEffectStart = true;

        PrivilegeManager.INSTANCE.doPrivilegePraise(mMicroblogInfo, repeat);

        float viewX = mIconIv.getLeft();
        float viewY = mIconIv.getTop();
        mPraiseEffectListener.preparedForAnimation(repeat, viewX, viewY);
        //第一步，更新UI
        mIconIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.social_weibo_icon_praise_chose));
        // Old count and remain are read before repeat is added, so the animation counts up from
        // them while the counter holds the final values.
        CmtIrtObjectCounter counter = mMicroblogInfo.getObjectCount();
        final int oldCount = counter.getPraise();
        final int remain = counter.getPraisedRemain();
        final int praise = counter.getPraise();

        counter.setPraised(true);
        counter.setPraise(counter.getPraise() + repeat);
        counter.setPraisedAlready(counter.getPraisedAlready() + repeat);
        counter.setPraisedRemain(counter.getPraisedRemain() - repeat);

        // 每 10ms 推进一步，逐步刷新计数
        Observable.zip(Observable.range(1, repeat),
                Observable.interval(10, TimeUnit.MILLISECONDS).take(repeat),
                new Func2<Integer, Long, Integer>() {
                    @Override
                    public Integer call(Integer integer, Long aLong) {
                        return integer;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        privilegeEffectStart = false;

                        handlePraiseCountChanged(oldCount, PrivilegeManager.PRIVILEGE_PRAISE, mMicroblogInfo);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        applyStep(integer);
                    }

                    // Steps 1 to repeat arrive one every 10 ms on the main thread: from praise 5
                    // and remain 3 with repeat 3 the text reads 6, 7, 8 and the badge 2, 1, then
                    // hides at step 3. A repeat of 0 emits nothing and completes at once.
                    private void applyStep(Integer step) {
                        mNumTv.setText(String.valueOf(praise + step));
                        if (remain - step > 0) {
                            mTvPrivilege.setText(String.valueOf(remain - step));
                        } else {
                            mIvPrivilege.setVisibility(View.GONE);
                            mTvPrivilege.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Called by the popup to withdraw all of this user's praises; the counter arithmetic matches
     * the cancel branch of doPraise, but views are written directly and the badge is shown with
     * the restored quota.
     */
    @Override
    public void onPraiseCancelAll() {
        CmtIrtObjectCounter counter = mMicroblogInfo.getObjectCount();
        PrivilegeManager.cancelAllPrivilegePraise(mMicroblogInfo);
        final int oldCount = counter.getPraise();
        counter.setPraised(false);
        counter.setPraise(counter.getPraise() - counter.getPraisedAlready());
        int remain = counter.getPraisedRemain() + counter.getPraisedAlready();
        if (remain > PrivilegeManager.MAX_PRAISE && PrivilegeManager.isPrivilegeEnable()) {
            remain = PrivilegeManager.MAX_PRAISE;
        }
        counter.setPraisedRemain(remain);
        counter.setPraisedAlready(0);

        int likeNum = counter.getPraise();
        if (likeNum > 0) {
            mNumTv.setText(String.valueOf(likeNum));
        } else {
            mNumTv.setText(R.string.weibo_like);
        }
        mIconIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.social_weibo_icon_praise_normal));
        mTvPrivilege.setText(String.valueOf(counter.getPraisedRemain()));
        mTvPrivilege.setVisibility(View.VISIBLE);
        mIvPrivilege.setVisibility(View.VISIBLE);
        handlePraiseCountChanged(oldCount, PrivilegeManager.PRIVILEGE_PRAISE, mMicroblogInfo);
    }

    /**
     * Without this listener, long-press bursts do nothing and taps skip the effect call.
     */
    public void setPraiseEffectListener(PrivilegeManager.PraiseEffectListener mPraiseEffectListener) {
        this.mPraiseEffectListener = mPraiseEffectListener;
    }

    /**
     * irtNum receives PrivilegeManager.NORMAL_PRAISE or PRIVILEGE_PRAISE to tell which path
     * changed the count, not a number of praises.
     */
    interface PraiseCountChangeCallback {
        void onPraiseCountChanged(int oldCount, int irtNum);
    }

}
