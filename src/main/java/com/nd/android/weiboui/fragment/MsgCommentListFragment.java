/*
 * Shows the comments that reply to the current user in a pull-to-refresh list, loading them in
 * pages of 10 on a background task. Creating the view or pulling the list calls refresh, which
 * starts a LoadCommentListTask with Long.MAX_VALUE as its max id. Reaching the last item starts
 * another task keyed by the last loaded comment's id. Both paths share mState: it blocks a second
 * refresh while one runs, and showComments applies a result only when its branch matches the
 * current state. Tapping a comment opens a dialog to reply to it or to open its microblog.
 */
package com.nd.android.weiboui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.adapter.MsgCommentListAdapter;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogCommentExtList;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.serviceExt.ObjectExtOption;
import com.nd.android.weiboui.business.serviceExt.ObjectExtProxy;
import com.nd.android.weiboui.task.AsyncGetHandler;
import com.nd.android.weiboui.task.ListAsyncGetInfoTask;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.utils.TextSizeUtil;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.ConvertTweetListUtils;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.android.weiboui.utils.weibo.OptimizeUtil;
import com.nd.android.weiboui.utils.weibo.UiBusinessHelper;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import utils.user.UserNameUtils;

public class MsgCommentListFragment extends PullToRefreshListFragment implements PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView>, ListAsyncGetInfoTask.IGetInfoResult {
	private PullToRefreshListView mPullToRefreshListView;
	private MsgCommentListAdapter mAdapter;
	private View mFootView;
	/**
	 * Argument key under which getInstance stores the unread count. onCreatePullToRefreshListView
	 * reads it back, and any count above zero makes the first load forced.
	 */
	private final static String PARAM_KEY = "unreadcount";
	/**
	 * Set when a page comes back empty. While true, reaching the end of the list starts no further
	 * load; the next non-empty result clears it.
	 */
	private boolean mIsNoMoreData = false;
	private TextView mHeaderView;
	private LoadCommentListTask mGetCommentToMeListTask;
	private TextView tvFooterView;
	
	/**
	 * Constructed with this fragment, which implements IGetInfoResult. Each successful fetch posts
	 * its follow-up work to this handler.
	 */
	private AsyncGetHandler mAsyncGetUserHandler = new AsyncGetHandler(this);
	
	// 0 = idle, 1 = refreshing, 2 = loading more
	private int mState = 0;
	
	/**
	 * The unread count goes into the arguments Bundle rather than a constructor so that it
	 * survives the framework recreating the fragment.
	 */
	public static MsgCommentListFragment getInstance(int unreadCount) {
		MsgCommentListFragment commentFragment = new MsgCommentListFragment();

		Bundle args = new Bundle();
		args.putInt(PARAM_KEY, unreadCount);
		commentFragment.setArguments(args);

		return commentFragment;
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected PullToRefreshListView onCreatePullToRefreshListView(LayoutInflater inflater, Bundle savedInstanceState) {
		mAdapter = new MsgCommentListAdapter(getActivity());
		mFootView = inflater.inflate(R.layout.weibo_list_footer, null);
		tvFooterView =(TextView)mFootView.findViewById(R.id.text_footer);
		// The header doubles as the status line. It shows the loading text until the first result
		// arrives, then is hidden or switched to the no-data text.
		View header = inflater.inflate(R.layout.weibo_list_header, null);
		mHeaderView = (TextView) header.findViewById(R.id.no_file);
		mHeaderView.setText(getActivity().getResources().getString(R.string.weibo_loading));
		mHeaderView.setGravity(Gravity.CENTER);
		mHeaderView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
		mHeaderView.setVisibility(View.VISIBLE);

		// The header and footer are added before setListAdapter, which older ListView versions
		// require.
		mPullToRefreshListView = new PullToRefreshListView(getActivity());
		((ListView)mPullToRefreshListView.getRefreshableView()).setBackgroundResource(R.drawable.weibo_main_tile_background);
		((ListView)mPullToRefreshListView.getRefreshableView()).setDivider(null);
		((ListView)mPullToRefreshListView.getRefreshableView()).setSelector(android.R.color.transparent);
		((ListView)mPullToRefreshListView.getRefreshableView()).addHeaderView(header);
		((ListView)mPullToRefreshListView.getRefreshableView()).addFooterView(mFootView);
		setListAdapter(mAdapter);
		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView.setOnLastItemVisibleListener(this);
		
		// Missing arguments leave the count at 0, so the first load is not forced. For example,
		// getInstance(3) leads to refresh(true).
		int unreadCount = 0;
		Bundle args = getArguments();
		if (args != null) {
			unreadCount = args.getInt(PARAM_KEY);
		}
		refresh(unreadCount > 0);
		
		return mPullToRefreshListView;

	}
	
	
	@Override
	public void onGetInfoResult(ListAsyncGetInfoTask asyncTask) {
		// Skipped once the activity is gone or finishing, so the adapter is not updated for a
		// screen that is closing.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		ObjectExtProxy.notifyForMsgComment(mAdapter, asyncTask, TextSizeUtil.getCommentTextSize(getActivity()));

	}
	
	@Override
	public void onLastItemVisible() {
		// A page is started only when the fragment is idle and more data may exist. Setting state
		// 2 first stops repeated last-item events from queuing duplicate loads.
		if (!mIsNoMoreData && mAdapter != null && mState == 0) {
			mState = 2;
			MicroblogCommentExt cmtInfo = mAdapter.getLastItem();
			if (cmtInfo != null) {
				mFootView.setVisibility(View.VISIBLE);
				mGetCommentToMeListTask = new LoadCommentListTask(true, cmtInfo.getCmtId());
				WbAsyncTask.executeOnExecutor(mGetCommentToMeListTask, new Void[0]);
			}
		}

	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		refresh(true);

	}
	
	public void refresh(boolean isForceRefresh) {
		// Ignored while a refresh is already running. Moving to state 1 also means a load-more
		// result that still arrives is dropped, because the append branch of showComments runs
		// only in state 2.
		if (mState == 1) {
			return;
		} else {
			mState = 1;
		}
		tvFooterView.setText(R.string.weibo_foot_loading);
		mFootView.setVisibility(View.GONE);
		// A running load-more is cancelled so that it does not compete with the fresh first page.
		if (mGetCommentToMeListTask != null && mGetCommentToMeListTask.getStatus() == AsyncTask.Status.RUNNING) {
			mGetCommentToMeListTask.cancel(true);
		}
		
		// A load-more passes a comment id here instead of Long.MAX_VALUE.
		WbAsyncTask.executeOnExecutor(new LoadCommentListTask(isForceRefresh, Long.MAX_VALUE), new Void[0]);
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Reading through l.getAdapter() instead of mAdapter keeps the header offset in positions
		// correct. Taps on the header or footer give no comment and are stopped by the null check.
		final MicroblogCommentExt replyInfo = (MicroblogCommentExt) l.getAdapter().getItem(position);
		if (replyInfo != null) {
			onCommentClickMsg(replyInfo);
		}
	}
	
	private void onCommentClickMsg(final MicroblogCommentExt replyInfo) {
		if (replyInfo != null) {
			MicroblogInfoExt msgInfo = null;
			if (replyInfo.getMicroblogInfoExt() != null) {
				msgInfo = replyInfo.getMicroblogInfoExt();
			}
			// The dialog is offered only for a comment with text whose microblog exists, passes
			// checkIsNormalState and has a positive mid. Any other tap does nothing.
			if (msgInfo != null && UiBusinessHelper.checkIsNormalState(msgInfo) && (msgInfo == null || msgInfo.getMid() > 0L) && !TextUtils.isEmpty(replyInfo.getContent())) {
				String[] items = {
						getActivity().getResources().getString(R.string.weibo_replydeil), getActivity().getResources().getString(R.string.weibo_goto_weibo_detail),
				};
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setItems(items, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int item) {
								// The indices follow the order of items: 0 replies to the comment,
								// 1 opens the microblog detail.
								switch (item) {
									case 0:
										startWriteComment(replyInfo);
										break;
									case 1:
										startCommentListActivity(replyInfo);
										break;
									default:
										break;
								}
							}
						}
				);
				AlertDialog alert = builder.create();
				alert.setCanceledOnTouchOutside(true);
				alert.show();
			}
		}
	}
	

	/**
	 * Prefills the reply with a localized head plus the author's display name, built from nickname
	 * and uid. The comment's id is passed along with its microblog.
	 */
	private void startWriteComment(MicroblogCommentExt replyInfo) {
		StringBuilder sbContent = new StringBuilder();
		sbContent.append(getResources().getString(R.string.weibo_reply_comment_head_no_at)).append(
				UserNameUtils.getDisplayName(replyInfo.getUser().getNickname(), replyInfo.getUid()));

		WeiboActivityUtils.toMicroblogCommentActivity(getActivity(), replyInfo.getMicroblogInfoExt(), replyInfo.getId(), sbContent.toString());
	}
	
	private void startCommentListActivity(MicroblogCommentExt replyInfo) {
		MicroblogInfoExt msgInfo = null;
		if (replyInfo != null && replyInfo.getMicroblogInfoExt() != null) {
			msgInfo = replyInfo.getMicroblogInfoExt();
		}
		WeiboActivityUtils.toMicroblogDetailActivity(getActivity(), msgInfo, false, false);
	}

	/**
	 * Fetches one page in doInBackground and hands it to showComments through publishProgress, so
	 * adapter and view changes run on the main thread.
	 */
	private class LoadCommentListTask extends WbAsyncTask {
		private boolean forceRefresh;

		@Override
		protected Object doInBackground(Object[] params) {
			return fetchComments((Void[]) params);
		}

		@Override
		protected void onProgressUpdate(Object[] values) {
			showComments((List[]) values);
		}

		public LoadCommentListTask(boolean isForceRefresh, long maxId) {
			super(getActivity(), maxId);
			this.forceRefresh = isForceRefresh;
			// The page size is 10 for both refresh and load-more.
			mPageSize = 10;
		}

		protected Void fetchComments(Void... params) {
			List<MicroblogCommentExt> list = null;
			ObjectExtOption microblogExtOption = ObjectExtOption.buildCommentMeListOption();
			// On DaoException the list stays null and the exception is kept in mDaoException for
			// the error toast. Downstream, null marks a failure and an empty list means there are
			// no more comments.
			try {
				MicroblogCommentExtList result = MicroblogManager.INSTANCE.getMicroblogCommentService().getReplyMeCommentList(mMaxId, mPageSize,
						microblogExtOption);
				if (result != null) {
					list = result.getItems();
					int textSize = TextSizeUtil.getCommentTextSize(getActivity());
					ConvertTweetListUtils.convertReplyTopicList(list, true, textSize);

				}
			} catch (DaoException e) {
				e.printStackTrace();
				mDaoException = e;
			}
			// Published even when list is null, so that showComments also handles failures.
			publishProgress(new List[]{list});
			if (list != null) {
				// Follow-up work is posted only after a successful fetch, reusing the option
				// object that built the request.
				UiBusinessHelper.postAsyncTask(mAsyncGetUserHandler, null, microblogExtOption);
			}
			return null;
		}

		protected void showComments(List<MicroblogCommentExt>... values) {
			List<MicroblogCommentExt> result = values[0];
			// Refresh branch: a non-empty result replaces the adapter contents, and an empty one
			// clears them and shows the no-data text. A failure shows a toast and hides the header
			// but keeps the old rows.
			if (isPullToRefresh() && mState == 1) {
				if (mPullToRefreshListView != null) {
					mPullToRefreshListView.onRefreshComplete();
				}
				if (result == null) {
					ToastUtils.display(MsgCommentListFragment.this.getActivity(), ErrMsgHelper.getDaoExceptionErrMsg(mContext, mDaoException));
					mHeaderView.setVisibility(View.GONE);
				} else if (result.size() == 0) {
					mAdapter.clearData();
					mAdapter.notifyDataSetChanged();
					mIsNoMoreData = true;
					mHeaderView.setVisibility(View.VISIBLE);
					mHeaderView.setText(R.string.weibo_no_data_now);
				} else {
					mIsNoMoreData = false;
					mAdapter.setData(result);
					mAdapter.notifyDataSetChanged();
					mHeaderView.setVisibility(View.GONE);
				}
				mState = 0;

			} else if (!isPullToRefresh() && mState == 2) {
				mFootView.setVisibility(View.GONE);

				if (result == null) {
					ToastUtils.display(mContext, ErrMsgHelper.getDaoExceptionErrMsg(mContext, mDaoException));
				} else if (result.size() <= 0) {
					mIsNoMoreData = true;
				} else {
					mIsNoMoreData = false;
					mAdapter.addData(result);
					mAdapter.notifyDataSetChanged();
				}
				mState = 0;
			}
			OptimizeUtil.log("我的微博的评论列表", mBeginTime);
		}

	}

}
