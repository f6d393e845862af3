/*
 * Footer item for forwarding: shows the retweet count and on tap opens the forward screen, asking
 * the Bridge callback whether a local forward broadcast is wanted.
 */
package com.nd.android.weiboui.widget.weibo.footerView;

import android.content.Context;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;

public final class FooterItemForwardView extends FooterItemView {

	public FooterItemForwardView(Context context) {
		super(context);
	}

	@Override
	String getHintText(){
		return mContext.getString(R.string.weibo_transmit);
	}

	@Override
	long getNum() {
		return mMicroblogInfo.getRetweetNum();
	}

	@Override
	int getIconResId() {
		return R.drawable.social_view_icon_forword_normal;
	}

	@Override
	void onFooterItemClick() {
		boolean isNeedLocalForwardBroadcast = false;
		// mCallback is null when no Bridge was given; in that case no local broadcast is
		// requested.
		if (mCallback != null) {
			isNeedLocalForwardBroadcast = mCallback.isNeedLocalForwardBroadcast();
		}
		WeiboActivityUtils.toMicroblogForwardActivity(mContext, mMicroblogInfo, isNeedLocalForwardBroadcast, mForceCloseSelectCircle);
	}
}
