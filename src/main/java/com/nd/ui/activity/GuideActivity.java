/*
 * Runs a swipeable first-launch guide whose pages, indicator dots and buttons are all configured
 * through properties of the component fetched from AppFactory. initPages must run before
 * initButtons because the button visibility logic reads the size of mImageList. Indicator dots in
 * mImgViewsList and image URIs in mImageList are filled together, so the same index refers to the
 * same page in both. In Arabic the image order is reversed and the pager starts on the last item.
 * Clicking either button ends the guide and opens a configured page.
 */
package com.nd.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.guide.GuideComponent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.ui.LanguageUtils;
import com.nd.ui.Utils;
import com.nd.ui.adapter.GuideAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import lib.dependency.nd.com.guide.R;

/**
 * 引导页面
 */
public class GuideActivity extends Activity implements View.OnClickListener {


	private List<String> mImageList;
	private List<ImageView> mImgViewsList;
	private ImageView ivToolButton;
	private ImageView ivFinishButton;
	private ViewPager mViewPager;
	private GuideAdapter mAdapter;
	/**
	 * Index in mImgViewsList of the dot currently drawn as pressed.
	 */
	private int mCurrentIndex;
	private Context mContext;
	
	/**
	 * Exclusive upper bound: page properties GuideImage1 through GuideImage10 are read.
	 */
	private static final int MAX_PAGE = 11;
	private static final int PADDING = 5;		//引导页圆点左右间距
	private static final int INDICATOR_MARGIN_IN_PERCENT = 10; //引导页圆点距离底部比例
	private static final int BTN_WIDTH_IN_PERCENT = 20; 	//最终确定后的按钮宽度比例
	private static final int BTN_MARGIN_IN_PERCENT = 20; 	//最终确定后的按钮距离底部比例
	
	private GuideComponent mCom;
	private boolean propBoolToolButtonHide;
	private boolean propBoolShowButtonAllPage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.guide_activity_guide);
		mContext = this;
		mImageList = new ArrayList<String>();
		mImgViewsList = new ArrayList<ImageView>();
		initView();
	}

	private void initView() {
		
		// The component must be registered under this id, because every later property read goes
		// through mCom.
		mCom = (GuideComponent)AppFactory.instance().getComponent("com.nd.social.greenhandguide");
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
	    int screenWidth = dm.widthPixels;
	    int screenHeight = dm.heightPixels;
		
		ivToolButton = (ImageView) findViewById(R.id.iv_guide_tool);
		ivToolButton.setOnClickListener(this);
		ivFinishButton = (ImageView) findViewById(R.id.iv_guide_go_on);
		ivFinishButton.setOnClickListener(this);
		
		initPages(screenHeight);
		
		initButtons(screenWidth,screenHeight);
	}
	
    private void initPages(int screenHeight) {
		LinearLayout pageIndicator = (LinearLayout) findViewById(R.id.ll_guide_bottom);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// A GuideImage property that is empty is skipped, so five configured images give five
		// pages and five dots. For Arabic, i=1 reads GuideImage10 and i=10 reads GuideImage1,
		// which reverses the order.
		for (int i = 1; i < MAX_PAGE; i++) {
			String imageName;
			if(LanguageUtils.isArabic()){
				imageName =mCom.getProperty("GuideImage" + (MAX_PAGE - i));
			}else{
				imageName =mCom.getProperty("GuideImage" + i);
			}
			if (!TextUtils.isEmpty(imageName)) {
				ImageView imageView = new ImageView(this);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setImageResource(R.drawable.guide_point_normal);
				imageView.setPadding(PADDING, 0, PADDING, 0);
				pageIndicator.addView(imageView, params);
				mImgViewsList.add(imageView);
				
				int imgResId = ProtocolUtils.getDrawableId(mContext, imageName);
				String filePath = "drawable://" + imgResId;
				mImageList.add(filePath);
			}
		}

		mViewPager = (ViewPager) findViewById(R.id.vp_guide);

		mAdapter = new GuideAdapter(mContext,mImageList);
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrollStateChanged(int arg0) {
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			public void onPageSelected(int arg0) {
				setIndicator(arg0);
				setButtonsVisible(mImageList.size(),arg0);
			}

		});

		// The property is a percentage of the screen height, so 10 on a 1920px screen gives 192px.
		// A value that is zero, negative or larger than the screen falls back to 10%.
		double marginBottom = mCom.getPropertyInt("PageTurningBelowBlank",
				INDICATOR_MARGIN_IN_PERCENT) / 100.0 * screenHeight;
		if(marginBottom>screenHeight||marginBottom<=0){
			marginBottom = 0.1*screenHeight;
		}
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pageIndicator
				.getLayoutParams();
		lp.setMargins(0, 0, 0, (int)marginBottom);
		
		// In Arabic the reversed list puts GuideImage1 last, so the pager opens there. This step
		// assumes at least one image was configured.
		if(LanguageUtils.isArabic()){
			mCurrentIndex = mImageList.size()-1;
			mViewPager.setCurrentItem(mImageList.size()-1);
		}else{
			mCurrentIndex =0;
		}
		mImgViewsList.get(mCurrentIndex).setImageResource(R.drawable.guide_point_press);
	}

	/**
	 * Maps a pager position to a dot. In Arabic, with 4 pages, position 3 lights dot 0. The new
	 * dot is pressed before the old one is reset, and then the tracked index moves.
	 */
	private void setIndicator(int position) {
		int index;
		if(LanguageUtils.isArabic()){
			index = mImageList.size()-position-1;
		}else{
			index = position%mImageList.size();
		}
		mImgViewsList.get(index).setImageResource(
				R.drawable.guide_point_press);
		mImgViewsList.get(mCurrentIndex)
				.setImageResource(R.drawable.guide_point_normal);
		mCurrentIndex = index;
	}
	
	private void initButtons(int screenWidth,int screenHeight){
		// By default the tool button stays hidden and both buttons appear only on the final page.
		propBoolToolButtonHide = mCom.getPropertyBool(
				"ToolGuideButtonHide", true);
		propBoolShowButtonAllPage = mCom.getPropertyBool(
				"GuideButtonShowAllPage", false);
		
		int toolImgId = getResIdByProperty(mCom
				.getProperty("ToolGuideButtonImage"));
		// A tool image that does not resolve to a resource id above 0 hides the tool button. Later
		// calls to setButtonsVisible can still hide it.
		if (toolImgId > 0) {
			ivToolButton.setVisibility(View.VISIBLE);
			displayImage(toolImgId,ivToolButton);
		} else {
			ivToolButton.setVisibility(View.GONE);
		}

		int finishImgId = getResIdByProperty(mCom
				.getProperty("FinishGuideButtonImage"));
		if (finishImgId > 0) {
			displayImage(finishImgId,ivFinishButton);
		}
		// The ratio falls back to 1/3 when no finish image resolves, because getWhRatio returns
		// its default for id 0.
		double ratio = getWhRatio(finishImgId);
		initButtonLayoutProperty(screenWidth, screenHeight,ratio);
		// Sets the initial button state for the starting page, which is the last index in Arabic
		// and 0 otherwise.
		if(LanguageUtils.isArabic()){
			setButtonsVisible(mImageList.size(),mImageList.size()-1);
		}else{
			setButtonsVisible(mImageList.size(),0);
		}
	}
	
	private void displayImage(int resId,ImageView imageView){
		String resUri= "drawable://"+resId;
		// Any loading exception is printed and swallowed, so the view keeps whatever image the
		// layout gave it.
		try {
			ImageLoader.getInstance().displayImage(resUri, imageView);
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	private void initButtonLayoutProperty(int screenWidth, int screenHeight,double ratio) {
		int btnWidthPercent = mCom.getPropertyInt(
				"FinishGuideButtonWidth", BTN_WIDTH_IN_PERCENT);
		// This is the maximum width percent allowed for one button: 100 when only the finish
		// button can show, and 50 when both buttons share the row.
		int percent = propBoolToolButtonHide?100:50;
		//最后一页按钮的宽度
		double finishButtonWidth =calBtnWidth(btnWidthPercent, percent, screenWidth);
		//最后一页按钮的高度
		double finishButtonHeight = ratio * finishButtonWidth;
		
		// 100 / percent is integer division, which gives 1 or 2 buttons. With both buttons on a
		// 1080px screen at 216px each, (1080 - 432) / 3 = 216px of gap to the right of the tool
		// button.
		double marginRight = (screenWidth - 100 / percent * finishButtonWidth) / 3.0;
		
		// The tool button sits in a LinearLayout, so its params are LinearLayout params. Both
		// buttons get the same size.
		LinearLayout.LayoutParams rlp = (LinearLayout.LayoutParams)ivToolButton.getLayoutParams();
		rlp.width = (int) finishButtonWidth;
		rlp.height = (int) finishButtonHeight;
		rlp.setMargins(0, 0, (int)marginRight, 0);
		
		ivFinishButton.getLayoutParams().width = (int) finishButtonWidth;
		ivFinishButton.getLayoutParams().height = (int) finishButtonHeight;
		
		
		
		// This is a percentage of the screen height, with a default of 20%. adjustMarginBottom
		// replaces out-of-range results.
		double marginBottom = (mCom.getPropertyInt("FinishGuideButtonBelowBlank", BTN_MARGIN_IN_PERCENT) / 100.0)
				* screenHeight;
		marginBottom = adjustMarginBottom(marginBottom,screenHeight);
		LinearLayout btnContainer = (LinearLayout) findViewById(R.id.guide_ll_btn_container);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)btnContainer.getLayoutParams();
		lp.setMargins(0, 0, 0, (int)marginBottom);
	
	}
	
	/**
	 * In Arabic, position 0 holds the last guide image, so it counts as the final page. With a
	 * single page the buttons always show. Visibility is only set when it actually changes.
	 */
	private void setButtonsVisible(int size,int position){
		if(propBoolShowButtonAllPage){
			if(ivFinishButton.getVisibility()!=View.VISIBLE){
				ivFinishButton.setVisibility(View.VISIBLE);
			}
			setToolButtonVisible(true);
		}else{
			if(LanguageUtils.isArabic()){
				if(size==1||position==0){
					if(ivFinishButton.getVisibility()!=View.VISIBLE){
						ivFinishButton.setVisibility(View.VISIBLE);
					}
					setToolButtonVisible(true);
				}else{
					if(ivFinishButton.getVisibility()==View.VISIBLE){
						ivFinishButton.setVisibility(View.GONE);
					}
					setToolButtonVisible(false);
				}
			}else{
				if(size==1||position==size-1){
					if(ivFinishButton.getVisibility()!=View.VISIBLE){
						ivFinishButton.setVisibility(View.VISIBLE);
					}
					setToolButtonVisible(true);
				}else{
					if(ivFinishButton.getVisibility()==View.VISIBLE){
						ivFinishButton.setVisibility(View.GONE);
					}
					setToolButtonVisible(false);
				}
			}
		}
	}
	
	private void setToolButtonVisible(boolean isShow){
		// The tool button shows only when configuration allows it and the caller asks for it.
		if(propBoolToolButtonHide||(!isShow)){
			if(ivToolButton.getVisibility()==View.VISIBLE){
				ivToolButton.setVisibility(View.GONE);
			}
		}else{
			if(ivToolButton.getVisibility()!=View.VISIBLE){
				ivToolButton.setVisibility(View.VISIBLE);
			}
		}
	}
	
	private double getWhRatio(int resId){
		double ratio = 1 / 3.0;
		try {
			if (resId > 0) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Reads only the image bounds without decoding pixels. For example, a 600x200
				// image gives a height/width ratio of 1/3, which sets the button height from its
				// width.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeResource(getResources(), resId,
						options);
				int width = options.outWidth;
				int height = options.outHeight;
				if (width > 0 && height > 0) {
					ratio = height * 1.0 / width;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ratio;
	}
	
	private int getResIdByProperty(String property) {
		// Returns 0 for an empty name, and callers treat 0 as no image.
		return TextUtils.isEmpty(property) ? 0 : ProtocolUtils.getDrawableId(
				mContext, property);
	}

	public void onClick(View v) {
		String url = "";
		// Only these two views register this listener. The finish button defaults to the login
		// component's cmp URL.
		if (v == ivFinishButton) {
			url = mCom.getProperty("FinishGuidePage",
					"cmp://com.nd.sdp.uc_component/login");
		} else if (v == ivToolButton) {
			url = mCom.getProperty("ToolGuideButtonPage");
		}
		// The flags are updated before navigating and finishing, so the guide state is recorded
		// even though this activity closes.
		Utils.setHasShowWelcome(mContext, true);
		Utils.saveMyVerCode(mContext);
		AppFactory.instance().goPage(this, url);
		finish();

	}
	
	/**
	 * A margin that is zero, negative or taller than the screen becomes 20% of the screen height.
	 */
	public double adjustMarginBottom(double marginBottom,int screenHeight) {
		if(marginBottom>screenHeight||marginBottom<=0){
			marginBottom = 0.2*screenHeight;
			return marginBottom;
		}else{
			return marginBottom;
		}
	}
	
	public double calBtnWidth(int btnWidthPercent, int percent, int screenWidth) {
		double finishButtonWidth;
		// A percent that is out of range (0 or below, or above the cap) gives 20% of the width.
		// For example, 20 on a 1080px screen gives 216px.
		if(btnWidthPercent>percent||btnWidthPercent<=0){
			finishButtonWidth = (0.2)*screenWidth;
		}else{
			finishButtonWidth = (btnWidthPercent / 100.0)
					* screenWidth;
		}
		return finishButtonWidth;
	}
	
}
