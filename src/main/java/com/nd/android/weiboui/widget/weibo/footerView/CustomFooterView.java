/*
 * Builds a row of microblog footer items inside a horizontal LinearLayout, in the order given by
 * WeiboComponent.getWeiboBottomMenuItems, with a thin separator after each item that is not last
 * in that list. The constructor sizes the container and creates the items at once, so subclasses
 * find mFooterItems already filled. setMicroblog must then be called to bind a microblog to every
 * item. A Bridge, if given, is handed to the forward and praise items and is asked on container
 * taps whether it takes the click. Forward and favorite items appear only when their feature
 * checks return true.
 */
package com.nd.android.weiboui.widget.weibo.footerView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.weibo.CallOtherBridge;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.List;

public class CustomFooterView {

	protected Context mContext;
	protected LinearLayout mFooterContainerLl;
	protected MicroblogInfoExt mMicroblogInfo;
	protected Bridge mBridge;
	public int itemCount = 0;	//只保存底部控件总个数
	private int praiseViewPosition = 0;	//赞控件的位置
	/**
	 * The last praise item created, or null when the menu has no "praise" entry.
	 */
	private FooterItemPraiseView praiseView = null;
	protected boolean mForceCloseSelectCircle = false;

	/**
	 * Items in layout order; separators are not in this list, so indices here differ from child
	 * indices in the container.
	 */
	protected List<IFooterItemProxy> mFooterItems = new ArrayList<IFooterItemProxy>();

	public CustomFooterView(final Context context, LinearLayout footerContainerLl,
			Bridge bridge, boolean forceCloseSelectCircle) {
		mContext = context;
		mFooterContainerLl = footerContainerLl;
		mBridge = bridge;
		mForceCloseSelectCircle = forceCloseSelectCircle;
		// Runs from the constructor, so fields declared in a subclass are not yet set while the
		// items are built.
		initViews();
	}

	/**
	 * 1-based rank among added items: with entries forward, comment, praise all shown it is 3;
	 * with forward switched off it is 2; it stays 0 with no praise entry.
	 */
	public int getPraiseViewPosition(){
		return this.praiseViewPosition;
	}

	private void initViews() {

		/* Clear the footer items' click listeners when the container is clicked under these conditions */
		mFooterContainerLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// the microblog is missing or only local, or the bridge consumes the click

				if ( (mMicroblogInfo == null) || WeiboUtil.isLocalMicroblog(mMicroblogInfo)
						|| (mBridge != null && mBridge.onFooterViewClick()) )
				{
					for (IFooterItemProxy proxy : mFooterItems) {
						proxy.setOnClickListener(null);
					}
				}
			}
		});
		
		// set height.
		ViewGroup.LayoutParams lp = mFooterContainerLl.getLayoutParams();
		// getLayoutParams returns null for a view given no params, so the container must already
		// have layout params before this class is built.
		lp.height = mContext.getResources().getDimensionPixelSize(R.dimen.weibo_view_microblog_footer_height);
		
		mFooterContainerLl.setOrientation(LinearLayout.HORIZONTAL);
		mFooterContainerLl.setGravity(Gravity.CENTER_VERTICAL);
		
		initFooterItemViews();
	}
	
	public final void setMicroblog(MicroblogInfoExt microblogInfo) {
		// Stored so the container click check can see whether a microblog is bound.
		mMicroblogInfo = microblogInfo;
		for (IFooterItemProxy proxy : mFooterItems) {
			proxy.setMicroblog(microblogInfo);
		}
	}
	
	/**
	 * Leaves mMicroblogInfo and the praise item untouched, so the praise item keeps its current
	 * count and state while the other items refresh.
	 */
	public final void setMicroblogWithoutPraise(MicroblogInfoExt microblogInfo) {
		for (IFooterItemProxy proxy : mFooterItems) {
			if (!(proxy instanceof FooterItemPraiseView)) {
				proxy.setMicroblog(microblogInfo);
			}
		}
	}

	private void initFooterItemViews() {
		// Reset to null at the end of each pass, so an unknown or switched-off entry adds nothing.
		IFooterItemProxy footerItemProxy = null;
		List<String> bottomItems = WeiboComponent.getWeiboBottomMenuItems();
		this.itemCount = 0;
		
		for (int i=0, size = bottomItems.size(); i < size; i++) {
			String footerItem = bottomItems.get(i);
			
			if ("forward".equals(footerItem)) {
				if (WeiboUtil.isNeedForwardFunc()) {
					footerItemProxy = new FooterItemForwardView(mContext);
					footerItemProxy.setCallback(mBridge);
				}
			} else if ("favorite".equals(footerItem)) {
				if (CallOtherBridge.isNeedFavoriteFunc()) {
					footerItemProxy = new FooterItemFavoriteView(mContext);
				}
			} else if ("comment".equals(footerItem)) {
				footerItemProxy = new FooterItemCommentView(mContext);
			} else if ("praise".equals(footerItem)) {
				footerItemProxy = new FooterItemPraiseView(mContext);
				footerItemProxy.setCallback(mBridge);
				praiseView = (FooterItemPraiseView) footerItemProxy;
				praiseViewPosition = itemCount + 1;
			}else if ("reward".equals(footerItem)){
				footerItemProxy = new FooterItemRewardView(mContext);
			}

			if (footerItemProxy != null) {
				footerItemProxy.setForceCloseSelectCircle(mForceCloseSelectCircle);
				mFooterItems.add(footerItemProxy);
				// Zero width with weight 1 splits the row evenly among the items, while separators
				// keep their fixed 1-pixel width.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
				lp.weight = 1;
				mFooterContainerLl.addView(footerItemProxy.getFooterItemView(), lp);
				
				// Uses the index in the menu list, so a separator follows an item whenever more
				// menu entries come after it.
				if (i < size - 1) {
					addBreakLine(mFooterContainerLl);
				}
				
				// Counts only items actually added, not menu entries or separators.
				itemCount ++;
			}
			footerItemProxy = null;
		}
	}

	private void addBreakLine(LinearLayout containerLl) {
		View breakLine = new View(mContext);
		breakLine.setBackgroundResource(R.drawable.weibo_item_bottom_seperator);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(1, mContext.getResources().getDimensionPixelSize(R.dimen.weibo_footer_break_line_height));
		containerLl.addView(breakLine, lp);
	}
	
	/**
	 * get the total of bottomview is displayed
	 * @return the number of footer items added
	 */
	public int getItemCount() {
		return itemCount;
	}

	public FooterItemPraiseView getPraiseView() {
		return praiseView;
	}
	
	/**
	 * Host hooks: a true from onFooterViewClick makes container taps clear the item listeners, and
	 * isNeedLocalForwardBroadcast is asked by the forward item on each tap.
	 */
	public interface Bridge {
		public void notifyChangePraiseCount(int oldCount, int irtNum);
		public boolean onFooterViewClick();
		public boolean isNeedLocalForwardBroadcast();
	}
}
