/*
 * Extends the generic microblog footer for a detail page, so that taps on the forward, comment and
 * favorite items, and changes to the praise count, are reported to one DetailPageActionListener.
 * The items are already built by the parent constructor, so setDetailPageActionListener rewires
 * them after construction. Passing null leaves the items as they were.
 */
package com.nd.android.weiboui.widget.weibo.footerView;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class CustomDetailFooterView extends CustomFooterView {

	/**
	 * The anonymous listeners read this field when they fire, not when they are created.
	 */
	protected DetailPageActionListener mDetailPageListener;

	public CustomDetailFooterView(Context context, LinearLayout footerContainerLl,
			Bridge bridge, boolean forceCloseSelectCircle) {
		super(context, footerContainerLl, bridge, forceCloseSelectCircle);
	}

	public void setDetailPageActionListener(DetailPageActionListener listener) {
		mDetailPageListener = listener;
		// Rewiring must happen here because mFooterItems was filled in the superclass constructor,
		// before any listener existed.
		resetClickListener();
	}
	
	private void resetClickListener() {
		if (mDetailPageListener != null) {
			// Reward items match no branch and keep their own handling.
			for(final IFooterItemProxy proxy : mFooterItems) {
				if (proxy instanceof FooterItemForwardView) {
					proxy.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mDetailPageListener.handleTransmitClickEvent();
						}
					});
				}
				else if (proxy instanceof FooterItemCommentView) {
					proxy.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mDetailPageListener.handleCommentClickEvent();
						}
					});
					
				}
				else if (proxy instanceof FooterItemFavoriteView) {
					proxy.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mDetailPageListener.handleCollectClickEvent();
						}
					});
				}
				else if (proxy instanceof FooterItemPraiseView) {
					// The praise item gets no new click listener; it keeps its own tap handling
					// and only forwards count changes to the page.
					FooterItemPraiseView praiseView = (FooterItemPraiseView) proxy;
					praiseView.setPraiseCountChangeCallback(new FooterItemPraiseView.PraiseCountChangeCallback() {
						@Override
						public void onPraiseCountChanged(int oldCount, int irtNum) {
							mDetailPageListener.handlePariseCountChanged(oldCount, irtNum);
						}
					});
				}
			}
		}
	}

	public interface DetailPageActionListener {
		void handleTransmitClickEvent();
		
		void handleCollectClickEvent();
		
		void handleCommentClickEvent();
		
		void handlePariseCountChanged(int oldCount, int irtNum);
	}
}
