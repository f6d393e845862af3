/*
 * Shows, page by page, the winners of one prize in a lottery turn, with a horizontal strip of that
 * turn's prizes above the list. onCreate reads the rank, turn, category, prize and a list of
 * RecentLotteryRecord from the Intent, builds the views, fills the strip and starts the first
 * load. Each load runs a LoadRecordTask that fills temMap in the background, and its listener then
 * appends the first group's winners to mAdapter and sets mState and the footer. Pull-to-refresh,
 * reaching the last row and tapping a prize in the strip all lead to getLotteryHisData, where
 * isRefreshing and isSwitching decide the offset, the clearing and the progress dialog.
 */
package com.nd.android.u.tast.lottery.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.lottery.R;
import com.nd.android.u.tast.lottery.adapter.PrizeClassRecordDetailAdapter;
import com.nd.android.u.tast.lottery.adapter.PrizeClassRecordDetailGiftScrollAdapter;
import com.nd.android.u.tast.lottery.common.TaskComFactory;
import com.nd.android.u.tast.lottery.common.task.GenericTask;
import com.nd.android.u.tast.lottery.common.task.TaskAdapter;
import com.nd.android.u.tast.lottery.common.task.TaskListener;
import com.nd.android.u.tast.lottery.common.task.TaskParams;
import com.nd.android.u.tast.lottery.common.task.TaskResult;
import com.nd.android.u.tast.lottery.dataStructure.LotUserData;
import com.nd.android.u.tast.lottery.dataStructure.Prize;
import com.nd.android.u.tast.lottery.util.CommUtil;
import com.nd.android.u.tast.lottery.util.LotteryServerMsgParser;
import com.nd.android.u.tast.lottery.util.TaskPubFunction;
import com.nd.android.u.tast.lottery.util.ToastUtils;
import com.nd.android.u.tast.lottery.view.HorizontalListView;
import com.nd.android.u.tast.lottery.vo.RecentLotteryRecord;
import com.nd.smartcan.frame.exception.DaoException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 奖次记录详情
 *
 */
public class PrizeClassRecordDetailActivity extends LotteryBaseActivity {

    /**
     * Pixels moved per arrow tap in scrollLeft and scrollRight, clamped at 0 and at getMaxX.
     */
    public static final int SCROLL_DISTANCE = 100;
    /**
     * 普通状态
     */
    public static final int STATE_NORMAL = 0;
    /**
     * 有更多数据
     */
    public static final int STATE_MORE = 1;
    /**
     * 没有更多数据
     */
    public static final int STATE_NO_MORE = 2;
    /**
     * listView
     */
    private PullToRefreshListView mListView;
    private PrizeClassRecordDetailAdapter mAdapter;
    /**
     * 分类id
     */
    private long mCateid;
    /**
     * 礼品id
     */
    private long mPrizeid;
    /**
     * 记录所在的期数
     */
    private long mTurnId;
    /**
     * HornizonListView
     */
    private HorizontalListView horizontalListView;
    /**
     * HornizonListView的Adapter
     */
    private PrizeClassRecordDetailGiftScrollAdapter gAdapter;
    /**
     * HornizonListView的数据
     */
    private List<RecentLotteryRecord> mDatas;
    /**
     *
     *获取数据的任务
     */
    private GenericTask mGetLotHisTask;
    /**
     * 加载进度条
     */
    private ProgressDialog progressDialog;
    /**
     * 每页数据条数
     */
    private final int PAGESIZE = 20;
    /**
     * 当前ListView的状态
     */
    private volatile int mState = STATE_NORMAL;

    /**
     * Footer row under the list that shows either "load more" with a spinner or "no more" without
     * it, driven by mState in onPostExecute.
     */
    private View mFootView;
    private TextView mTvFoot;
    private ProgressBar mPbfootloading;
    /**
     * 是否在切换记录
     */
    private boolean isSwitching = true;
    /**
     * 礼品的级次
     */
    private int mRank = 4;

    /**
     * 左侧按钮RelativeLayout
     */
    private RelativeLayout mrlScrollLeft;
    /**
     * 右侧按钮RelativeLayout
     */
    private RelativeLayout mrlScrollRight;
    /**
     * 左侧按钮ImageView
     */
    private ImageView btnScrollLeft;
    /**
     * 右侧按钮ImageView
     */
    private ImageView btnScrollRight;

    /* 按分组存放的中奖记录 */
    HashMap<Long ,List<LotUserData >> temMap = new HashMap<Long, List<LotUserData>>();
    /**
     * 是否是刷新状态
     */
    private boolean isRefreshing;
    /**
     * 左右滚动按钮的显示控制
     */
    private ScrollButtonHandler mHandler = new ScrollButtonHandler(this);

    /**
     * The Intent extras must be read before findView, because findView uses mRank for the toolbar
     * title. init also needs mDatas for the prize strip.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lottery_public_detail_list);
        Intent intent = getIntent();
        if (intent != null) {
            // With an Intent the rank defaults to 1; without one, the field's own default of 4
            // stays.
            mRank = intent.getIntExtra("lotRank", 1);
            mTurnId = intent.getLongExtra("turnId", 0);
            mCateid = intent.getLongExtra("cateId", 0);
            mPrizeid = intent.getLongExtra("prizeId", 0);
            // Unchecked cast: the extra is expected to be a serialized list of
            // RecentLotteryRecord, which init and the strip's click handler both index into.
            mDatas = (List<RecentLotteryRecord>) intent
                    .getSerializableExtra("data_lottery_detail");
        }
        findView();
        setClick();
        init();
    }

    /**
     * findViewById
     */
    private void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.record_list_view);

        horizontalListView = (HorizontalListView) findViewById(R.id.lv_gift_scroll);
        // Gives the strip this activity's handler, so messages 10, 11, 20 and 21 reach
        // ScrollButtonHandler and toggle the arrow buttons.
        horizontalListView.initHandler(mHandler);
        mrlScrollLeft = (RelativeLayout) findViewById(R.id.layout_giftscroll_left);
        btnScrollLeft = (ImageView) findViewById(R.id.btn_giftscroll_left);
        mrlScrollRight = (RelativeLayout) findViewById(R.id.layout_giftscroll_right);
        btnScrollRight = (ImageView) findViewById(R.id.btn_giftscroll_right);

        // 底部加载更多
        mFootView = LayoutInflater.from(this).inflate(
                R.layout.lottery_list_footer, null);
        // The footer is added with isSelectable false, so tapping it does nothing; loading more
        // comes only from the last-item listener.
        mTvFoot = (TextView) mFootView.findViewById(R.id.text_footer);
        mPbfootloading = (ProgressBar) mFootView
                .findViewById(R.id.progressBar_footer);
        ((ListView) mListView.getRefreshableView()).addFooterView(mFootView,
                null, false);

        // In right-to-left layouts the arrow images are swapped so each points outward on its own
        // side. The click listener swaps the scroll direction to match.
        if (CommUtil.isRtlLanguage(this)){
            btnScrollLeft.setImageResource(R.drawable.lot_btn_prize_right);
            btnScrollRight.setImageResource(R.drawable.lot_btn_prize_left);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The up arrow appears only when this is not a first-grade page, a flag held by
            // LotteryBaseActivity.
            getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage);
            getSupportActionBar().setTitle(TaskPubFunction.getLotRankString(this, mRank));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * 设置点击事件的监听器
     */
    private void setClick() {

        // Both the wrapping layouts and the arrow images get the listener, so a tap on either part
        // of a button scrolls the strip.
        mrlScrollLeft.setOnClickListener(clickListener);
        mrlScrollRight.setOnClickListener(clickListener);
        btnScrollLeft.setOnClickListener(clickListener);
        btnScrollRight.setOnClickListener(clickListener);

        mListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // The running load's result completes the pull header.
                        if (isLoading())
                            return;
                        // A refresh restarts paging: isRefreshing makes the task request offset 0
                        // and makes onPostExecute clear the adapter before adding the page.
                        mState = STATE_NORMAL;
                        isRefreshing = true;
                        mFootView.setVisibility(View.GONE);
                        getLotteryHisData();

                    }
                });

        mListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {

                // More pages are fetched only while the last page was full (mState is not
                // STATE_NO_MORE) and no load is running, so a fast scroll does not start duplicate
                // requests.
                if (mState != STATE_NO_MORE && !isLoading())
                    getLotteryHisData();
            }
        });
        horizontalListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView,
                            View view, int i, long l) {
                        // In right-to-left layouts the strip's positions run backwards, so they
                        // are mirrored: with 5 prizes, tapped position 0 maps to mDatas index 4.
                        if (CommUtil.isRtlLanguage(PrizeClassRecordDetailActivity.this))
                            i = mDatas.size()-i-1;
                        // Switching clears the list and shows the progress dialog in onPreExecute.
                        // The next request then uses the adapter count read after this clear as
                        // its offset.
                        isSwitching = true;
                        mAdapter.removeAllData();
                        mState = STATE_NORMAL;
                        gAdapter.setSelectedPosition(i);
                        // The next request is keyed by these ids, so they must change before
                        // getLotteryHisData runs.
                        mCateid = mDatas.get(i).getCateId();
                        mPrizeid = mDatas.get(i).getPrizeId();
                        getLotteryHisData();

                    }
                });
    }

    /**
     * 向左滚动
     */
    private void scrollLeft() {
        // Example: from x = 250 the strip moves to 150; from x = 60 it stops at 0 rather than
        // going negative.
        int x = horizontalListView.getCurrentX();
        if (x > SCROLL_DISTANCE) {
            x -= SCROLL_DISTANCE;
            horizontalListView.scrollTo(x);
        } else {
            horizontalListView.scrollTo(0);
        }
    }

    /**
     * 向右滚动
     */
    private void scrollRight() {
        int x = horizontalListView.getCurrentX();
        int maxx = horizontalListView.getMaxX();
        // Example: with maxX = 500, x = 300 moves to 400, while x = 450 has only 50 left and moves
        // straight to 500.
        if (maxx - x > SCROLL_DISTANCE) {
            horizontalListView.scrollTo(x+SCROLL_DISTANCE);
        } else {
            horizontalListView.scrollTo(maxx);
        }
    }

    /**
     * 初始化数据
     */
    private void init() {
        // The strip is built from the Intent's records, so the prizes shown never change while
        // this screen is open; only the winners list below reloads.
        List<Prize> adapterData = parseRecentLotteryRecord(mDatas);

        gAdapter = new PrizeClassRecordDetailGiftScrollAdapter(this, adapterData);
        horizontalListView.setAdapter(gAdapter);
        // Right-to-left strips start scrolled to the far end, so the first item sits on the right.
        if (CommUtil.isRtlLanguage(this))
            horizontalListView.scrollTo(horizontalListView.getMaxX());

        // The winners adapter starts with no data; the first page arrives through initData.
        mAdapter = new PrizeClassRecordDetailAdapter(this, null);
        mListView.setAdapter(mAdapter);

        initData();
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // A new load is not started while one is still running. Switching calls
        // getLotteryHisData directly and skips this check.
        if (mGetLotHisTask == null
                || mGetLotHisTask.getStatus() != AsyncTask.Status.RUNNING) {
            getLotteryHisData();

        }
    }

    /**
     * 获取抽奖记录数据
     */
    private boolean isLoading() {
        // Loading means a task exists and AsyncTask reports it as RUNNING; a finished or cancelled
        // task allows a new load.
        return mGetLotHisTask != null
                && mGetLotHisTask.getStatus() == AsyncTask.Status.RUNNING;
    }

    /**
     * Each call builds a new task, because an AsyncTask can run only once. The previous reference
     * is overwritten, and the shared flags tell the new task what kind of load this is.
     */
    private void getLotteryHisData() {
        mGetLotHisTask = new LoadRecordTask();
        mGetLotHisTask.setListener(mGetLotHisTaskListener);
        TaskParams params = new TaskParams();
        mGetLotHisTask.execute(params);
    }
    /**
     * 点击侦听器
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Buttons are matched by view id, so the layout and the image of one side act the
            // same. In right-to-left layouts each side scrolls the other way.
            if (view.getId() == R.id.btn_giftscroll_left || view.getId() == R.id.layout_giftscroll_left) {
                if (CommUtil.isRtlLanguage(PrizeClassRecordDetailActivity.this))
                    scrollRight();
                else
                    scrollLeft();
            } else if (view.getId() == R.id.layout_giftscroll_right || view.getId() == R.id.btn_giftscroll_right){
                if (CommUtil.isRtlLanguage(PrizeClassRecordDetailActivity.this))
                    scrollLeft();
                else scrollRight();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Cancels the running load with interrupt allowed, and closes the dialog, before the
        // activity goes away.
        if (mGetLotHisTask != null) {
            mGetLotHisTask.cancel(true);
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();

    }

    /**
     * Background fetch of one page of winners for mTurnId, mCateid and mPrizeid, up to PAGESIZE
     * records. The result goes into the shared temMap, which onPostExecute then reads on the UI
     * thread.
     */
    private class LoadRecordTask extends GenericTask {
        @Override
        protected TaskResult _doInBackground(TaskParams... params) {

            TaskResult result = TaskResult.FAILED;

            // The offset is 0 on refresh; otherwise it is the number of rows already in mAdapter.
            // Example: 20 rows loaded means the next request starts at 20.
            try {
                // 加载数据
               if (isRefreshing)
                temMap = TaskComFactory
                       .getInstance()
                       .getLotteryCom()
                       .getRecordRankRaffles(mTurnId, mCateid, mPrizeid, 0, PAGESIZE);
               else {
                   temMap = TaskComFactory
                           .getInstance()
                           .getLotteryCom()
                           .getRecordRankRaffles(mTurnId, mCateid, mPrizeid, mAdapter.getCount(), PAGESIZE);
               }
                // OK is set only if the fetch returned without throwing; any exception leaves the
                // result FAILED.
                result = TaskResult.OK;

            } catch (DaoException e) {

                // A DaoException is turned into a toast by LotteryServerMsgParser. Toasts must be
                // shown on the UI thread, hence runOnUiThread from the background.
                PrizeClassRecordDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new LotteryServerMsgParser(e).showMessageToast(PrizeClassRecordDetailActivity.this);
                    }
                });

                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();

            }

            return result;
        }

    };

    /**
     * 任务监听器
     */
    private TaskListener mGetLotHisTaskListener = new TaskAdapter() {

        @Override
        public void onPreExecute(GenericTask task) {

            // The blocking dialog appears only for the first load and for prize switches, both
            // flagged by isSwitching. Refresh and paging use the list's own indicators. The user
            // can cancel the dialog.
            if (isSwitching) {
                mFootView.setVisibility(View.GONE);
                progressDialog = ProgressDialog.show(PrizeClassRecordDetailActivity.this,
                        "", getString(R.string.lot_get_data_waiting), true);
                progressDialog.setCancelable(true);
            }
        }

        @Override
        public void onPostExecute(GenericTask task, TaskResult result) {
            // Always closes the pull-to-refresh header, whatever the result, so a refresh that
            // fails does not leave it spinning.
            mListView.onRefreshComplete();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Only the first Prize from hashMapToPrize is shown, in the HashMap's iteration order;
            // an empty or null map counts as no data.
            if (result == TaskResult.OK) {
                // 刷新ListView
                List<Prize> prizes = (temMap != null && temMap.size() > 0) ? hashMapToPrize(temMap) : null;
                if (prizes != null && prizes.size() > 0) {

                    // Winners are appended, or on refresh the list is replaced. A page shorter
                    // than PAGESIZE ends paging: 20 then 7 rows gives STATE_NO_MORE after the
                    // second page.
                    List<LotUserData> listData = prizes.get(0).lotUserData;
                    if(isRefreshing){

                        mAdapter.removeAllData();
                    }
                    mAdapter.addData(listData);

                    // Exactly PAGESIZE rows count as "more", so the next scroll to the end makes
                    // one more request, which may come back empty.
                    if(listData.size()<PAGESIZE){

                        mFootView.setVisibility(View.VISIBLE);
                        mTvFoot.setText(R.string.lot_load_nomore);
                        mPbfootloading.setVisibility(View.GONE);
                        mState = STATE_NO_MORE;
                    }else{

                        mFootView.setVisibility(View.VISIBLE);
                        mTvFoot.setText(R.string.lot_get_more);
                        mPbfootloading.setVisibility(View.VISIBLE);
                        mState = STATE_MORE;
                    }
                } else if (mState == STATE_MORE) {
                    mTvFoot.setText(R.string.lot_load_nomore);
                    mPbfootloading.setVisibility(View.GONE);
                    mState = STATE_NO_MORE;
                }

            } else if (task.message != null
                    && "-1".equals(task.getMessage())) {

                // A task message of "-1" selects the network-exception toast; any other failure
                // shows the connection-failure toast.
                ToastUtils.display(PrizeClassRecordDetailActivity.this,
                        getString(R.string.lot_network_exception));
            } else {

                ToastUtils.display(PrizeClassRecordDetailActivity.this,
                        getString(R.string.lot_connection_fail));
            }

            // Both flags are cleared after every load, on success or failure, so later loads
            // default to paging with no dialog.
            isRefreshing = false;
            isSwitching = false;

        }
    };

    /**
     * 将RecentLotteryRecord转换成Prize
     */
    public List<Prize> parseRecentLotteryRecord(List<RecentLotteryRecord> list) {
        // Maps each record's name, image id and count into a Prize for the strip adapter, one
        // Prize per record and in the same order.
        List<Prize> prizeList = new ArrayList<Prize>();
        for (RecentLotteryRecord recentLotteryRecord : list) {
            Prize prize = new Prize();
            prize.prize_name = recentLotteryRecord.getPrizeName();
            prize.imageId = recentLotteryRecord.getPrizeDentryId();
            prize.prize_num = recentLotteryRecord.getCount();
            prizeList.add(prize);
        }
        return prizeList;
    }

    /**
     * 将记录分类
     */
    private List<Prize> hashMapToPrize(HashMap<Long ,List<LotUserData >> map){

        List<Prize> mprize = new ArrayList<Prize>();

        // One Prize per non-empty group; groups that are null or empty are skipped. prize_num is
        // the number of winners in that group.
        for (Map.Entry<Long ,List<LotUserData >> entry : map.entrySet()) {
            Prize temp = new Prize();

            List<LotUserData> list = entry.getValue();

            // Name and image come from the group's first winner, so every winner in a group is
            // taken to be for the same prize.
            if (list != null && list.size() > 0) {
                temp.prize_name = getPrizeName(list.get(0));
                temp.prize_num = list.size();
                temp.lotUserData = list;
                temp.imageId = list.get(0).getImageId();

                mprize.add(temp);
            }
        }

        return mprize;
    }

    /**
     * 获得礼品的名称
     */
    private String getPrizeName(LotUserData info){
       // Uses the short name when it is present, and falls back to the full prize name when the
       // short name is null or empty.
       return TextUtils.isEmpty(info.getShort_name())?info.getPrize_name():info.getShort_name();
    }

    /**
     * 根据HorizontalListView的滚动位置显示或隐藏左右滚动按钮
     */
    private static class ScrollButtonHandler extends Handler {

        /**
         * Held weakly so that pending messages do not keep a destroyed activity alive.
         */
        private WeakReference<PrizeClassRecordDetailActivity> activityRef;

        ScrollButtonHandler(PrizeClassRecordDetailActivity instance) {
            activityRef = new WeakReference<PrizeClassRecordDetailActivity>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            // Codes ending in 0 hide a button and codes ending in 1 show it. INVISIBLE is used
            // rather than GONE, so the strip's layout does not shift.
            PrizeClassRecordDetailActivity instance = activityRef.get();
            // 10/11: 隐藏/显示左侧按钮，20/21: 隐藏/显示右侧按钮（RTL时左右互换）
            switch (msg.what) {
                // 10 and 11 act on the left button, or on the right one in right-to-left layouts,
                // where the ends of the strip are mirrored.
                case 10:
                    if (CommUtil.isRtlLanguage(instance))
                        instance.btnScrollRight.setVisibility(View.INVISIBLE);
                    else instance.btnScrollLeft.setVisibility(View.INVISIBLE);
                    break;
                case 11:
                    if (CommUtil.isRtlLanguage(instance))
                        instance.btnScrollRight.setVisibility(View.VISIBLE);
                    else instance.btnScrollLeft.setVisibility(View.VISIBLE);
                    break;
                case 20:
                    if (CommUtil.isRtlLanguage(instance))
                        instance.btnScrollLeft.setVisibility(View.INVISIBLE);
                    else instance.btnScrollRight.setVisibility(View.INVISIBLE);
                    break;
                case 21:
                    if (CommUtil.isRtlLanguage(instance)) {
                        instance.btnScrollLeft.setVisibility(View.VISIBLE);
                    } else {
                        instance.btnScrollRight.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            // Unknown codes fall through the switch unchanged and go to the base Handler.
            super.handleMessage(msg);
        }
    }

}
