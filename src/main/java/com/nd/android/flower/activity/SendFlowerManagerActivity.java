/*
 * Hosts a three-page swipeable tab screen (a ranking view, a pull-list view and an extra layout)
 * with a toolbar menu item that switches the ranking's display mode between 1 and 0 and saves it
 * in shared preferences. onCreate first resolves the uid and screen width, then initData builds
 * the pages and titles before the pager, tabs and page-change listener are wired. The menu is
 * created after the first page is chosen, so its visibility is set again in onCreateOptionsMenu.
 * In right-to-left layouts both the title list and the view list are reversed, so the ranking page
 * sits at index 2 instead of 0. A weakly held Handler, given to the first two pages, takes message
 * codes 0 to 2 to focus a page and show or hide the menu item.
 */
package com.nd.android.flower.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.android.backpacksystem.sdk.contants.GlobalSetting;
import com.nd.android.flower.R;
import com.nd.android.flower.adapter.SendFlowerPagerAdapter;
import com.nd.android.flower.view.CompatibleViewPager;
import com.nd.android.flower.view.FlowerEtraLayout;
import com.nd.android.flower.view.FlowerPullListView;
import com.nd.android.flower.widget.SendFlowerToMeView;
import com.nd.commonResource.activity.SocialBaseCompatActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import utils.RtlUtils;

/**
 * 送花管理页面
 * 
 */
public class SendFlowerManagerActivity extends SocialBaseCompatActivity {

	private SharedPreferences mSharedPreferences;
	private SharedPreferences.Editor mEditor;
	/**
	 * Zero means no uid was passed in the intent; init then replaces it with the current user's
	 * uid.
	 */
	private long mUid = 0;
	/**
	 * Ranking display mode: 1 pairs with the "latest" menu title, any other value with the "most"
	 * title; loaded from preferences and flipped by the menu item.
	 */
	private int mRankDisplay = 1;
	/**
	 * Built once when the activity object is created, from the current user's uid rather than
	 * mUid, so each signed-in user keeps a separate display mode.
	 */
	private String SEND_FLOWER_PREFS_RANKTYPE_KEY = "rank_type"
			+ GlobalSetting.getCurrentUserUid();
	public static final String SEND_FLOWER_PREFERENCES = "SendFlowerPrefsFile";
	/**
	 * Message codes read by ActivityHandler, not pager positions; in right-to-left layouts the
	 * pager order differs.
	 */
	public static final int FIRST_VIEW = 0;
	public static final int SECOND_VIEW = 1;
	public static final int THIRD_VIEW = 2;
	public static final String FIRST_INTENT_TAG = "first";
	public static final String SECOND_INTENT_TAG = "second";
	public static final String TAB_INDEX = "tabIndex";
	protected RelativeLayout headerLayout;
	protected LinearLayout llHeaderBg;
	protected SendFlowerPagerAdapter waterfallAdapter;

	/**
	 * Tab indicator
	 */
	private TabLayout indicator;
	/**
	 * Tab of view
	 */
	private ArrayList<String> mTitleList;
	/**
	 * list of views
	 */
	private ArrayList<View> mListViews;
	/**
	 * My contribution list of flower view
	 */
	private SendFlowerToMeView mFirstView;
	/**
	 * Flower ranking view
	 */
	private FlowerPullListView mSecondView;

	/**
	 * For extra layout
	 */
	private FlowerEtraLayout mThirdView;

	/**
	 * The handler is static and keeps the activity only through a WeakReference, so queued
	 * messages do not hold a destroyed activity in memory.
	 */
	private ActivityHandler handler = new ActivityHandler(this);
	private int displayWidth;
	private MenuItem rightMenu;

	private static class ActivityHandler extends Handler {

		WeakReference<SendFlowerManagerActivity> activityRef;

		ActivityHandler(SendFlowerManagerActivity activity) {
			super();
			activityRef = new WeakReference<SendFlowerManagerActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// If the activity has already been collected, the message is dropped.
			SendFlowerManagerActivity ref = activityRef.get();
			if (ref != null) {
				switch (msg.what) {
					case FIRST_VIEW:
						// 第一页
						if (ref.mFirstView != null)
							ref.mFirstView.requestFocus();

						// rightMenu stays null until onCreateOptionsMenu runs, hence the check;
						// only the first page shows the item.
						if (ref.rightMenu != null) {
							ref.rightMenu.setVisible(true);
						}
						break;

					case SECOND_VIEW:
						// 第二页
						if (ref.mSecondView != null)
							ref.mSecondView.requestFocus();

						if (ref.rightMenu != null) {
							ref.rightMenu.setVisible(false);
						}
						break;

					// No page gets focus here; the menu item is only hidden.
					case THIRD_VIEW:

						if (ref.rightMenu != null) {
							ref.rightMenu.setVisible(false);
						}
						break;

					default:
						break;
				}
			}

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(null);
		// init must run first because initData, called from initComponent, passes displayWidth and
		// mUid to the pages.
		init();
		initComponent();
		if (mFirstView != null)
			mFirstView.initData();
		if (mSecondView != null) {
			mSecondView.init();
		}
	}


	private void init() {
		displayWidth = getDisplayWidth();
		mUid = getIntent().getLongExtra("uid", 0);
		if (mUid == 0) {
			mUid = GlobalSetting.getCurrentUserUid();
		}
	}

	protected void initComponent() {
		setContentView(R.layout.flower_sendflower);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.flower_sendflower);
		// Must run before the adapter is built, since it fills mListViews and mTitleList.
		initData(); // 初始化页卡内容
		waterfallAdapter = new SendFlowerPagerAdapter(mListViews, mTitleList);
		CompatibleViewPager pager = (CompatibleViewPager) findViewById(R.id.sendflower_layout_pager);
		pager.setAdapter(waterfallAdapter);

		indicator = (TabLayout) findViewById(R.id.sendflower_indicator);
		indicator.setTabMode(TabLayout.MODE_FIXED);
		indicator.setupWithViewPager(pager);

		// A requested start tab is applied first, but in right-to-left layouts the next block
		// moves the pager to the last page anyway.
		if (getIntent().hasExtra(TAB_INDEX)) {
			int tab = getIntent().getIntExtra(TAB_INDEX, 0);
			pager.setCurrentItem(tab);
		}

		if (RtlUtils.isRtl()) {
			if (mTitleList != null) {
				// With three titles this selects index 2, which in right-to-left order is the
				// ranking page.
				pager.setCurrentItem(mTitleList.size() - 1);
			}
			pager.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
		}

		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The ranking page is at index 2 in right-to-left order and at 0 otherwise; the
				// menu item is shown only there.
				if (RtlUtils.isRtl()) {
					if (position == 2) { // 排行榜
						rightMenu.setVisible(true);
					} else {
						rightMenu.setVisible(false);
					}
				} else {
					if (position == 0) { // 排行榜
						rightMenu.setVisible(true);
					} else {
						rightMenu.setVisible(false);
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Id Menu.FIRST is what onOptionsItemSelected matches to recognise this item.
		rightMenu = menu.add(Menu.NONE, Menu.FIRST, 100, "");
		rightMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		// Preferences are read again here; this instance is also the one that mEditor is later
		// created from.
		mSharedPreferences = getSharedPreferences(
				SEND_FLOWER_PREFERENCES,
				Context.MODE_PRIVATE);

		mRankDisplay = mSharedPreferences.getInt(SEND_FLOWER_PREFS_RANKTYPE_KEY, 1);

		if (mRankDisplay == 1) {
			rightMenu.setTitle(R.string.flower_top_rank_head_right_btn_latest);
		} else {
			rightMenu.setTitle(R.string.flower_top_rank_head_right_btn_most);
		}

		// The opening page was selected before the menu existed, so match it here.
		CompatibleViewPager pager = (CompatibleViewPager) findViewById(R.id.sendflower_layout_pager);
		// Example: left-to-right layout opened with tabIndex 1 gives getCurrentItem() 1, not 0, so
		// the item starts hidden.
		rightMenu.setVisible(pager.getCurrentItem() == (RtlUtils.isRtl() ? 2 : 0));

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean flag = true;

		// Flips 1 to 0 and any other value to 1, updates the title, writes the value synchronously
		// with commit and then hands the new mode to the first page.
		if (item.getItemId() == Menu.FIRST) {
			if (mEditor == null) {
				mEditor = mSharedPreferences.edit();
			}

			if (mRankDisplay == 1) {
				mRankDisplay = 0;
				rightMenu.setTitle(R.string.flower_top_rank_head_right_btn_most);
			} else {
				mRankDisplay = 1;
				rightMenu.setTitle(R.string.flower_top_rank_head_right_btn_latest);
			}

			mEditor.putInt(SEND_FLOWER_PREFS_RANKTYPE_KEY,//
					mRankDisplay).commit();

			mFirstView.changeDisplay(mRankDisplay);

		} else {
			// Other items, including home, go to the default handling.
			flag = super.onOptionsItemSelected(item);
		}

		return flag;
	}

	/**
	 * 初始化页卡内容
	 */
	public void initData() {
		// Titles and views are added in the same order for each direction, so the title at index i
		// names the view at index i.
		mTitleList = new ArrayList<String>(3);

		if (RtlUtils.isRtl()) {
			mTitleList.add(getString(R.string.flower_qita));
			mTitleList.add(getString(R.string.flower_i_send_a_who));
			// 贡献榜
			mTitleList.add(getString(R.string.flowers_contribution_list));

		} else {
			mTitleList.add(getString(R.string.flowers_contribution_list));
			// 谁送给我花了
			mTitleList.add(getString(R.string.flower_i_send_a_who));
			mTitleList.add(getString(R.string.flower_qita));
		}

		mListViews = new ArrayList<View>(3);

		mSharedPreferences = getSharedPreferences(
				SEND_FLOWER_PREFERENCES,
				Context.MODE_PRIVATE);

		mRankDisplay = mSharedPreferences.getInt(SEND_FLOWER_PREFS_RANKTYPE_KEY, 1);

		// 我的贡献榜 榜单
		mFirstView = new SendFlowerToMeView(this, displayWidth, handler); // 榜单页
		mFirstView.setTag(FIRST_INTENT_TAG);
		mFirstView.setDisplay(mRankDisplay);
		mFirstView.setUid(mUid);
		mFirstView.initView();

		// 全地区
		mSecondView = new FlowerPullListView(this, 1, displayWidth);
		mSecondView.setUid(mUid);
		mSecondView.setParentHanlder(handler);

		// 游戏/活动
		mThirdView = new FlowerEtraLayout(this);

		// Reversed order in right-to-left layouts, matching the reversed titles above.
		if (RtlUtils.isRtl()) {
			mListViews.add(mThirdView);
			mListViews.add(mSecondView);
			mListViews.add(mFirstView);
		} else {
			mListViews.add(mFirstView);
			mListViews.add(mSecondView);
			mListViews.add(mThirdView);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each page is released after the activity's own teardown.
		mFirstView.onDestroy();
		mSecondView.onDestroy();
		mThirdView.destroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
		// 关闭小键盘
		if (getCurrentFocus() != null) {
			InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		boolean ret = false;
		// An IllegalArgumentException thrown while dispatching is swallowed and the touch reported
		// as not handled.
		try {
			ret =super.dispatchTouchEvent(ev);
		}catch(IllegalArgumentException e){
		}
		return ret;
	}

	/**
	 * Width of the default display in pixels, passed on to the pages.
	 */
	private int getDisplayWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

}
