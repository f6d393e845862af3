/*
 * Child row of a multi-article message that shows one extra article's title and a square
 * thumbnail. The thumbnail size is fixed once in initView from the screen width, and setData fills
 * the row from one ArticleItem.
 */
package com.nd.module_im.psp.IMRelevant;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.IMConst;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.DisplayUtil;
import com.nd.module_im.im.util.PspUtils;
import com.nd.sdp.android.common.res.StyleUtils;

import nd.sdp.android.im.sdk.im.message.ArticleItem;

public class ChatListItemView_PspArticleItem extends RelativeLayout{

	private TextView tvSubTitle;
	private ImageView imgSubPic;

	public ChatListItemView_PspArticleItem(Context context) {
		super(context);
		initView(context);
	}

	public ChatListItemView_PspArticleItem(Context context,
	        AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		StyleUtils.getThemeInflater(context, R.style.im_chat_IMModuleTheme)
				.inflate(R.layout.im_chat_list_item_psparticle_label, this);

        tvSubTitle = (TextView) findViewById(R.id.tvSubTitle);
        imgSubPic = (ImageView) findViewById(R.id.imgSubPic);
        // The cast holds because the layout params come from the inflated RelativeLayout-based
        // layout.
        LayoutParams lp = (LayoutParams)(imgSubPic.getLayoutParams());
        // Integer math scales 75 out of 480 of the screen width; on a 1080-pixel screen this gives
        // 1080*75/480 = 168 pixels. The height copies the width, so the image is square.
        lp.width = (DisplayUtil.getScreenWidth(context)*75/480);
        lp.height = lp.width;
        imgSubPic.setLayoutParams(lp);
	}

	
	/**
	 * Uses the thumbnail size, whereas the headline and single-article images use the big size.
	 */
	public void setData(ArticleItem info) {
		tvSubTitle.setText(info.title);
		PspUtils.setImage(info.getImg(),
				imgSubPic, IMConst.DEFAULT_THUMB_SIZE);
	}

}
