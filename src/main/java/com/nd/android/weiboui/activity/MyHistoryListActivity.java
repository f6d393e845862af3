/*
 * Lets the user pick an entry from their hot history list, then returns its timestamp and display
 * text to the caller as the activity result. Entries load in pages of 20 from the hot service. A
 * pull-to-refresh starts again from offset 0, while scrolling to the end requests the next page at
 * an offset equal to the number of items already held. mState, isRefreshing and isLoading stop
 * overlapping requests and loading past the last page; loadfinish clears the two flags after every
 * success or failure. Choosing an entry sets the result, then finishes after a 500 ms delay with
 * an exit animation.
 */
package com.nd.android.weiboui.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weibo.bean.hot.HotEarliestInfo;
import com.nd.android.weibo.bean.hot.HotEarliestList;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.adapter.MyHistoryInfoAdapter;
import com.nd.android.weiboui.utils.common.ToastUtil;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import utils.e;

public class MyHistoryListActivity extends WeiboInfoBaseActivity {
	private static final String TAG = MyHistoryListActivity.class.getName();
	private static final int DELAY_TIME = 500;
	private PullToRefreshListView listView;
	/**
	 * Taken from the "my_history_listtype" extra (default 0); passed to the adapter and, as a
	 * string, to the service.
	 */
	private int listType;
	/**
	 * A page that returns fewer than this many items marks the end of the list.
	 */
	private final int PAGESIZE = 20;
	private MyHistoryInfoAdapter adapter;
	private int pageIndex;
	private View mFootView;
	public final static int STATE_NORMAL = 0;
	public final static int STATE_NO_MORE = 1;
	/**
	 * Becomes STATE_NO_MORE after a short page; only a pull-to-refresh resets it.
	 */
	private volatile int mState = STATE_NORMAL;
	/**
	 * While true, the request uses offset 0 and the result handler clears old rows; loadfinish
	 * resets it.
	 */
	private boolean isRefreshing;
	private boolean isLoading;
	
	@Override
	protected int setViewResId() {
		return R.layout.weibo_activity_history_select_mine;
	}

	@Override
	protected void initIntent() {
		listType = getIntent().getIntExtra("my_history_listtype", 0);
	}

	@Override
	protected void initView() {
		Logger.i(TAG, "initView调用");
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.weibo_toolbar_title_myhistory);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		listView = (PullToRefreshListView) findViewById(R.id.myhistory_lv);

		mFootView = LayoutInflater.from(this).inflate(R.layout.weibo_list_footer, null);

		((ListView)listView.getRefreshableView()).addFooterView(mFootView,null,false);


		adapter = new MyHistoryInfoAdapter(this, null,listType);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initListener() {
		listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			
			@Override
			public void onLastItemVisible() {
				// Skips loading when the end was reached or a request is already in flight.
				if(mState != STATE_NO_MORE && !isRefreshing && !isLoading)
				{
					loadData();
				}
			}
		});
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A refresh clears the rows and end state at once, so the request below starts
				// from offset 0.
				adapter.removeAllData();
				mState = STATE_NORMAL;
				isRefreshing = true;
				pageIndex = 0;
				loadData();
			}
		});
		// With pauseOnScroll false and pauseOnFling true, image loading pauses only during flings.
		listView.setOnScrollListener(new PauseOnScrollListener(
				ImageLoader.getInstance(), false, true, null));
		
		adapter.setOnChooseListener(new MyHistoryInfoAdapter.OnChooseListener() {
			
			@Override
			public void onChoose(final long timestramp, String timeText) {
				Intent resultIntent = new Intent();
				resultIntent.putExtra("history_select_timetext", timeText);
				resultIntent.putExtra("history_select_timestamp", timestramp);
				// The result is set before the delayed finish, so the caller receives it.
				setResult(RESULT_OK, resultIntent);
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						finish();
						
					}
				}, DELAY_TIME);
			}
		});
	}

	@Override
	protected void initData() {
		listView.onRefreshComplete();
		listView.setRefreshing(false);
		loadData();
		e.a(this, "social_weibo_page_microblog_my_history", null);
	}
	private void loadData(){
		isLoading = true;
		postCommand( new RequestCommand() {
			
			@Override
			public Object execute() throws Exception {
				return requestHistory();
			}

			public HotEarliestList requestHistory() throws DaoException{
				//加载更多时设置Offset为总条数
				return (isRefreshing ? MicroblogServiceFactory.INSTANCE.getMicroblogHotService().getUsrHotHistory(GlobalSetting.getUid()+"",listType+"",0,PAGESIZE)
						: MicroblogServiceFactory.INSTANCE.getMicroblogHotService().getUsrHotHistory(GlobalSetting.getUid()+"",listType+"",adapter.getData().size(),PAGESIZE));
			}
		}, new CommandCallback() {
			
			@Override
			public void onSuccess(Object result) {		
				handleResult((HotEarliestList)result);
			}
			public void handleResult(HotEarliestList historyList){

				// Clears again on refresh, dropping anything appended while the request ran.
				if(isRefreshing){
					adapter.removeAllData();
				}
				// A null result leaves the list unchanged, but loadfinish still runs.
				if(historyList != null){
					adapter.addData(historyList.getItems());
					// For example, 13 items is fewer than 20, so the footer is hidden and no more
					// pages load; 20 items keeps the footer and increments pageIndex, which does
					// not affect the offset.
					if(historyList.getItems().size() < PAGESIZE){
						//没有下一页了
						mFootView.setVisibility(View.GONE);
						mState = STATE_NO_MORE;
					}else{
						mFootView.setVisibility(View.VISIBLE);
						pageIndex++;
					}
				}

				loadfinish();
			}
			@Override
			public void onFail(Exception ex) {
				// The flags are cleared on failure too, so a later scroll or pull can retry.
				ToastUtil.show(MyHistoryListActivity.this, ex);
				loadfinish();
			}
		});
	}

	private void test(){
		List<HotEarliestInfo> histoList  = new ArrayList<HotEarliestInfo>();
		for(int i = 0 ;i< 20; i++){
			histoList.add(new HotEarliestInfo());
		}
		adapter.addData(histoList);
		mFootView.setVisibility(View.VISIBLE);
		if(adapter.getCount() > 50)
		{
			mFootView.setVisibility(View.GONE);
			mState = STATE_NO_MORE;
		}
	}

	private void loadfinish() {
		Logger.i(TAG, "请求完毕");
		listView.onRefreshComplete();
		isRefreshing = false;
		isLoading = false;
	}

	@Override
	public boolean onSupportNavigateUp() {
		performBack();
		return true;
	}

	private void performBack() {
		finish();
	}
	
	@Override
	public void finish(){
		super.finish();
		// Overriding finish applies this exit animation to every close, including the delayed one
		// and up navigation; 0 means no enter animation.
		overridePendingTransition(0, R.anim.exit_my_history_select);
	}
}
