/*
 * Shows the user's lottery records in a pull-to-refresh list, paged by offset in requests of 20.
 * loadData starts a LoadRecordTask for one of three load types: normal load and pull-down reset
 * the offset to 0, pull-up keeps it. The task fetches from the current offset, advances it by the
 * number of records received, then shows the empty layout, replaces the adapter or appends to it.
 * No network cancels the task before fetching, and fetch errors become a toast. onDestroy cancels
 * the latest task and dismisses its dialog.
 */
package com.nd.android.u.tast.lottery.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.lottery.R;
import com.nd.android.lottery.sdk.bean.LotteryRecord;
import com.nd.android.lottery.sdk.bean.LotteryRecordGroup;
import com.nd.android.u.tast.lottery.adapter.MyLotteryRecordListAdapter;
import com.nd.android.u.tast.lottery.common.TaskComFactory;
import com.nd.android.u.tast.lottery.util.CommUtil;
import com.nd.android.u.tast.lottery.util.LotteryServerMsgParser;
import com.nd.android.u.tast.lottery.util.ToastUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * @Description 中奖记录
 */
public class MyLotteryRecordListActivity extends LotteryBaseActivity{

    private ListView mListView;
    private MyLotteryRecordListAdapter mAdapter;
    private PullToRefreshListView pullToRefreshListView;
    /**
     * Count of records loaded so far; the next request starts here.
     */
    private int offset = 0;
    private int size = 20;
    RelativeLayout layout_msg;
    LinearLayout layout_listview;
    /**
     * Holds only the most recently started task, which is the one onDestroy cancels.
     */
    private LoadRecordTask mLoadTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lottery_list);
		init();
	}
	
    private void init() {

		Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// The up arrow is shown unless the inherited mIsFirstGradePage flag is set.
		getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage);
		getSupportActionBar().setTitle(R.string.lot_my_lottery_record);

		pullToRefreshListView = (PullToRefreshListView)findViewById(R.id.record_list_view);

    	//上下都可以拉动
    	pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        // Arguments (false, true) select only the bottom loading layout, so only the pull-up label
        // changes.
        ILoadingLayout endLabels = pullToRefreshListView.getLoadingLayoutProxy(
                false, true);
        endLabels.setPullLabel(getString(R.string.lot_pull_up_to_load_more));
    	
    	pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				loadData(LoadType.PULL_DOWN);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				loadData(LoadType.PULL_UP);
			}
    	});
    	
    	mListView = pullToRefreshListView.getRefreshableView();
    	layout_msg = (RelativeLayout)findViewById(R.id.layout_msg);
        layout_listview = (LinearLayout)findViewById(R.id.layout_listview);
        
        // The first load is NORMAL, so it shows the blocking progress dialog.
        loadData(LoadType.NORMAL);

    }

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}

	public enum LoadType{
    	PULL_DOWN,
    	PULL_UP,
    	NORMAL
    }
    
    public void loadData(LoadType loadType){
    	mLoadTask = new LoadRecordTask(loadType);
    	mLoadTask.execute();
    }
    
    private class LoadRecordTask extends AsyncTask<Object, Object, LotteryRecordGroup>{
    	
    	private boolean success = true;
    	private ProgressDialog progressDialog;
    	private String errorMessage;
    	private LoadType loadType; 
    	
    	public LoadRecordTask(LoadType type){
    		loadType = type;
    	}
    	
    	@Override
    	protected void onPreExecute() {
    		// A cancelled AsyncTask never reaches onPostExecute, so the pull indicator has to be
    		// completed here.
    		if(!CommUtil.judgeNetWorkStatus(MyLotteryRecordListActivity.this)){
    			ToastUtils.display(MyLotteryRecordListActivity.this, getString(R.string.lot_network_error));
            	if(loadType == LoadType.PULL_DOWN || loadType == LoadType.PULL_UP){
            		pullToRefreshListView.onRefreshComplete();
            	}
    			cancel(true);
    		}else{
    			// Offset is reset before doInBackground reads it, so normal loads and pull-downs
    			// fetch from the first record.
    			if(loadType != LoadType.PULL_UP){
        			//普通或下拉刷新
        			offset = 0;
        			pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        			if(loadType == LoadType.NORMAL){
        				progressDialog = ProgressDialog.show(
            					MyLotteryRecordListActivity.this, "", 
            					getString(R.string.lot_get_data_waiting), true, true);
        			}
        		}
    		}
    	}

		/**
		 * Runs off the main thread and reads offset and size from the activity.
		 */
		@Override
		protected LotteryRecordGroup doInBackground(Object... params) {
			try{
			    LotteryRecordGroup ret = TaskComFactory.getInstance().getLotteryCom().getMyLotteryRecords(offset, size, 0);	
			    return ret;
			    
    		}catch (DaoException e) {
    			// DaoException is caught first to get a server-derived message; any other
    			// exception falls back to a generic connection-failure text.
    			errorMessage = (new LotteryServerMsgParser(e)).getMessage(MyLotteryRecordListActivity.this);
    			success = false;
    		    e.printStackTrace();
    		}catch (Exception e) {
    			errorMessage = getString(R.string.lot_connection_fail);
    			success = false;
    			e.printStackTrace();
    		} 
			return null;
		}
		
		@Override
		protected void onPostExecute(LotteryRecordGroup recordGroup) {	
			// The dialog or refresh indicator is cleared whether the fetch succeeded or not.
			if(loadType == LoadType.NORMAL){
				if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}else{
				pullToRefreshListView.onRefreshComplete();
			}

			// 读取中奖记录
			if (success && recordGroup != null){
				List<LotteryRecord> list = recordGroup.getItems();
				// Example: a pull-down returning 20 sets offset to 20; a pull-up returning 5 makes
				// it 25 and appends; a later empty pull-up leaves 25 and toasts that there is no
				// more data.
				int _len = list == null ? 0 : list.size();
				offset += _len;
				// Zero here means nothing has been loaded since the last reset, so the
				// empty-message layout replaces the list.
				if (offset == 0) {
					layout_msg.setVisibility(View.VISIBLE);
					layout_listview.setVisibility(View.GONE);
				} else {
					
					if (layout_listview.getVisibility() != View.VISIBLE) {
						layout_msg.setVisibility(View.GONE);
						layout_listview.setVisibility(View.VISIBLE);
					}
					
					// A normal load or pull-down, or a pull-up before any adapter exists, sets a new
					// adapter with the fresh page. Otherwise a pull-up appends to the existing adapter,
					// or reports that there is no more data.
					if (loadType != LoadType.PULL_UP || mAdapter == null) {
						mAdapter = new MyLotteryRecordListAdapter(MyLotteryRecordListActivity.this, list);
						mListView.setAdapter(mAdapter);				
					} else {
						if(list != null && !list.isEmpty()){
							mAdapter.loadMore(list);
						}else{			        		
			        		ToastUtils.display(MyLotteryRecordListActivity.this, getString(R.string.lot_nomore_data));	
						}
					}
				}
			}else{
				ToastUtils.display(MyLotteryRecordListActivity.this, errorMessage);
			}
		}
    }
    
    @Override
    protected void onDestroy() {    	
    	// cancel(true) interrupts a running fetch, and the dialog is dismissed so it does not
    	// outlive the activity's window.
    	if (mLoadTask != null) {
    		mLoadTask.cancel(true);
    		if (mLoadTask.progressDialog != null && mLoadTask.progressDialog.isShowing()) {
    			mLoadTask.progressDialog.dismiss();
    		}
    	}
    	super.onDestroy();    	
    }
}
