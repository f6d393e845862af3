/*
 * Footer item for comments: shows the comment count, and on tap opens the comment editor when
 * there are none or the detail page otherwise.
 */
package com.nd.android.weiboui.widget.weibo.footerView;

import android.content.Context;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;

public final class FooterItemCommentView extends FooterItemView {

	public FooterItemCommentView(Context context) {
		super(context);
	}

	@Override
	String getHintText() {
		return mContext.getString(R.string.weibo_comment);
	}

	@Override
	int getIconResId() {
		return R.drawable.social_weibo_icon_comments;
	}

	@Override
	long getNum() {
		// Zero when the microblog carries no object-count data.
		return mMicroblogInfo.getObjectCount() != null ?
				mMicroblogInfo.getObjectCount().getComment() : 0L;
	}

	@Override
	void onFooterItemClick() {
		long replyNum = getNum();
		// With 0 comments the tap goes straight to writing one; with 3 it opens the detail page.
		if (replyNum == 0) {
			WeiboActivityUtils.toMicroblogCommentActivity(mContext, mMicroblogInfo, null, null);
		}else {
			WeiboActivityUtils.toMicroblogDetailActivity(mContext, mMicroblogInfo, true, false, mForceCloseSelectCircle);
		}
	}
}
