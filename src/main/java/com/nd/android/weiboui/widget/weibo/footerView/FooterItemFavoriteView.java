/*
 * Footer item that shows whether the microblog is favorited and toggles that on tap. A tap updates
 * the FavoriteInfo on the microblog object, the icon and the count at once, and logs events. It
 * then starts a FavoriteAsyncTask with action type 0 to add or 1 to remove. A tap while such a
 * task is running is ignored.
 */
package com.nd.android.weiboui.widget.weibo.footerView;

import android.content.Context;
import android.os.AsyncTask;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.analyze.EventStatistics;
import com.nd.android.weiboui.task.FavoriteAsyncTask;
import com.nd.android.weiboui.task.WbAsyncTask;

import utils.ActionReporter;

public final class FooterItemFavoriteView extends FooterItemView {
	/**
	 * The last task started; kept only to tell whether one is still running.
	 */
	protected FavoriteAsyncTask mFavTask;

	public FooterItemFavoriteView(Context context) {
		super(context);
	}

	@Override
	public void setMicroblog(MicroblogInfoExt microblogInfo) {
		super.setMicroblog(microblogInfo);
		boolean isFavorited = false;
		// A microblog without favorite info is shown as not favorited.
		if (mMicroblogInfo.getFavoriteInfo() != null) {
			isFavorited = mMicroblogInfo.getFavoriteInfo().isFavorite();
		}

		updateStatus(isFavorited);
	}

	@Override
	String getHintText() {
		return mContext.getString(R.string.weibo_collect);
	}

	@Override
	int getIconResId() {
		return R.drawable.social_weibo_icon_collect_normal;
	}
	
	@Override
	long getNum() {
		// Zero when there is no favorite info.
		return mMicroblogInfo.getFavoriteInfo() != null ?
				mMicroblogInfo.getFavoriteInfo().getCount() : 0L;
	}

	@Override
	void onFooterItemClick() {
		doFavorite();
	}

	@Override
	public void updateStatus(boolean isChoosed) {
		super.updateStatus(isChoosed);
		
		mIconIv.setImageResource(isChoosed ?
				R.drawable.social_weibo_icon_collect_chose : R.drawable.social_weibo_icon_collect_normal);
	}

	private void doFavorite() {
		// Only a RUNNING task blocks the tap; a pending or finished one does not.
		if (mFavTask != null && mFavTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}
		int actionType;
		FavoriteInfo favoriteInfo = mMicroblogInfo.getFavoriteInfo();
		if (favoriteInfo.isFavorite()) {
			EventStatistics.onEventValue(mContext, "microblog_cancel_favorite_microblog");
			favoriteInfo.setIsFavorite(false);
			updateStatus(false);
			// The count changes before the server call, e.g. 5 becomes 4 here, or 5 becomes 6 in
			// the else branch.
			favoriteInfo.setCount(favoriteInfo.getCount() - 1L);
			long favCnt = favoriteInfo.getCount();
			updateNum(favCnt);
			// 1 tells the task to remove the favorite; 0 below tells it to add one.
			actionType = 1;
			ActionReporter.report(mContext, "social_weibo_action_cancel_favorite", null);
		} else {
			EventStatistics.onEventValue(mContext, "microblog_favorite_microblog");
			favoriteInfo.setIsFavorite(true);
			updateStatus(true);
			favoriteInfo.setCount(favoriteInfo.getCount() + 1L);
			updateNum(favoriteInfo.getCount());
			actionType = 0;
			ActionReporter.report(mContext, "social_weibo_action_favorite", null);
		}

		// No favorite task runs here: a tap while one runs returned above.
		// The task gets the microblog object, which already holds the toggled state.
		mFavTask = new FavoriteAsyncTask(mMicroblogInfo, actionType, mContext);
		WbAsyncTask.executeOnExecutor(mFavTask, new Void[0]);
	}
}
