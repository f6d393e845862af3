/*
 * Shows downloaded emoticon packages grouped by category, with one tab and one
 * EmotionManagementFragment per category in a ViewPager, and a toolbar sort item that toggles
 * reorder mode on the current page's adapter. Categories come from the launching intent's
 * parcelable extra. When that extra is absent or empty, they come from
 * EmotionMangementPresenterImpl, which calls back setCategoryList or gotCategoryListError. Tab
 * selection, page swipes and the ACTION_REFESH_MENU bus event all end in refreshSortMenu, which
 * enables sorting only when the current adapter holds more than one item. mFragment and mEMAdapter
 * are shared scratch fields that each of these handlers overwrites.
 */
package com.nd.module_emotionmall.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.sdk.bean.Category;
import com.nd.module_emotionmall.sdk.model.ResultGetCategories;
import com.nd.module_emotionmall.ui.adapter.EmotionMallListFragmentAdapter;
import com.nd.module_emotionmall.ui.adapter.EmotionManagementAdapter;
import com.nd.module_emotionmall.ui.fragment.EmotionManagementFragment;
import com.nd.module_emotionmall.ui.presenter.EmotionMangementPresenter;
import com.nd.module_emotionmall.ui.presenter.impl.EmotionMangementPresenterImpl;
import com.nd.module_emotionmall.ui.widget.rtlviewpager.RtlViewPager;
import com.nd.module_emotionmall.utils.ImUtil;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已下载表情包管理
 */
public class EmotionManagementActivity extends CommonBaseCompatActivity implements EmotionMangementPresenter.View {

    /**
     * Intent extra key for a package id, written by start(Activity, String).
     */
    public static String PACKAGE_ID = "package_id";
    /**
     * Extra key for a parcelable ResultGetCategories; when it is present with a positive total,
     * initData builds the tabs from it and makes no category request.
     */
    public static String PACKAGE_CATEGORYS = "package_categorys";
    /**
     * Event bus name; a post with this name makes the receiver below re-check whether the current
     * page can be sorted.
     */
    public static String ACTION_REFESH_MENU = "action_refresh_menu";

    /**
     * User id captured in onCreate and passed to updatePackageWrapPosition when a sort is finished
     * from the toolbar.
     */
    public long mCurrentUid = 0;
    private EmotionMangementPresenterImpl mPresenter;
    public EmotionMallListFragmentAdapter mMangementFragmentAdapter;
    private EmotionManagementFragment mFragment;
    private EmotionManagementAdapter mEMAdapter;
    private TabLayout mTabLayout;
    public MenuItem mMiSort;
    /**
     * Index of the page whose adapter the sort item last acted on.
     */
    private int mPposition;

    private TextView mCollectd;
    private View mRlLoad, mLlTabLayout;
    public RtlViewPager mViewPager;
    public Toolbar mToolbar;
    private ArrayList<Fragment> mFragments;
    /**
     * Registered in initViews and unregistered in onDestroy; events with any other name are
     * ignored.
     */
    private EventReceiver mEventReceiver = new EventReceiver() {
        @Override
        public void onEvent(String s, Object o) {
            if (ACTION_REFESH_MENU.equals(s)) {
                refreshFistSortMenu();
            }
        }
    };

    /**
     * 打开已下载表情管理列表
     */
    public static void start(Activity activity, String packageId) {
        Intent intent = new Intent(activity, EmotionManagementActivity.class);
        intent.putExtra(PACKAGE_ID, packageId);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, ResultGetCategories categories) {
        Intent intent = new Intent(activity, EmotionManagementActivity.class);
        intent.putExtra(PACKAGE_CATEGORYS, categories);
        activity.startActivity(intent);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, EmotionManagementActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emotionmall_activity_emotion_management);
        mCurrentUid = ImUtil.getCurrentUid();

        // The toolbar is set up first because refreshSortMenu reads mToolbar's menu, and data
        // loading can lead to that call.
        initToolBar();
        initViews();
        initData();
    }

    private void initData() {

        Intent intent = getIntent();
        // A non-null extra with total > 0 builds the tabs directly; a missing extra, a null value
        // or a total of 0 falls back to getCategory.
        if (intent.hasExtra(PACKAGE_CATEGORYS)) {
            ResultGetCategories resultGetCategories = intent.getParcelableExtra(PACKAGE_CATEGORYS);
            if (resultGetCategories != null && resultGetCategories.getTotal() > 0) {
                initLayTab(resultGetCategories);
            } else {
                getCategory();
            }
        } else {
            getCategory();
        }
    }

    private void getCategory() {
        // The presenter is created only on this fallback path; its result arrives through
        // setCategoryList or gotCategoryListError, and the 0 and 100 are the paging arguments for
        // the request.
        mPresenter = new EmotionMangementPresenterImpl(this);
        //初始化 类别 ,分页
        mPresenter.getCategoryList(null, 0, 100);
    }

    private void initViews() {
        mCollectd = (TextView) findViewById(R.id.tv_emotionmanagement_collected);
        mTabLayout = (TabLayout) findViewById(R.id.tabs_list);
        mViewPager = (RtlViewPager) findViewById(R.id.vp_list);
        mRlLoad = findViewById(R.id.rl_load);
        mMiSort = (MenuItem) findViewById(R.id.action_sort);
        mLlTabLayout = findViewById(R.id.ll_tablayout);
        // The tab strip starts hidden; initLayTab shows it only when two or more categories
        // arrive.
        mLlTabLayout.setVisibility(View.GONE);
        mCollectd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmotionCollectionActivity.start(EmotionManagementActivity.this);
            }
        });
        // Registering here keeps the receiver live from creation until onDestroy.
        registerEvents();
    }

    private void initLayTab(ResultGetCategories data) {
        // With no data or a zero total, only the loading view is hidden, so the page shows no
        // tabs.
        if (data != null && data.getTotal() > 0) {
            mLlTabLayout.setVisibility(View.VISIBLE);
            mRlLoad.setVisibility(View.GONE);
            List<Category> categoryList = data.getItems();
            if (categoryList != null && categoryList.size() > 0) {
                //设置当有Tab只有一项时 去掉Tab
                if (categoryList.size() == 1) {
                    mLlTabLayout.setVisibility(View.GONE);
                } else {
                    mLlTabLayout.setVisibility(View.VISIBLE);
                }

                //当Tab超过三个Item时可滚动，否则Tablayout默认为固定的
                if (categoryList.size() > 3) {
                    // Example: 4 categories make the strip scroll, while 2 or 3 stay in
                    // TabLayout's default fixed mode.
                    mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                }

                for (int i = 0; i < categoryList.size(); i++) {
                    // setupWithViewPager in setData rebuilds the tabs from the pager adapter, so
                    // these tabs are replaced once the pager is linked.
                    mTabLayout.addTab(mTabLayout.newTab().setText(categoryList.get(i).getName()));
                }
                setData(categoryList);
            }
        } else {
            mRlLoad.setVisibility(View.GONE);
        }
    }

    private void setData(List<Category> categoryList) {

        // The fragment list is rebuilt on each call, and each fragment gets its category's id and
        // name; categories that are null or have an empty id get no fragment.
        mFragments = new ArrayList<>();
        for (int i = 0; i < categoryList.size(); i++) {
            //跳过没有 categoryId 的类别，避免 viewpager 加载categoryId为空的Fragment
            if (categoryList.get(i) == null || TextUtils.isEmpty(categoryList.get(i).getCategoryId())) {
                continue;
            }
            mFragments.add(EmotionManagementFragment.newInstance(categoryList.get(i).getCategoryId(), categoryList.get(i).getName()));
        }
        // The adapter receives both the built fragments and the full category list.
        mMangementFragmentAdapter = new EmotionMallListFragmentAdapter(getSupportFragmentManager(), mFragments, categoryList);
        mViewPager.setAdapter(mMangementFragmentAdapter);
        // Linking tabs and pager makes clicks and swipes move together; both listeners below then
        // reset sort state.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(mMangementFragmentAdapter);
        //为TAB 添加事件
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moving the pager to a different page also fires onPageSelected, so the reset
                // below runs again on that path.
                mViewPager.setCurrentItem(tab.getPosition());
                //设置其它所有表情包的排序菜单为 排序
                for (int i = 0; i < mFragments.size(); i++) {
                    // Each fragment that has an adapter leaves sort mode, and the menu title
                    // returns to the sort label; no updatePackageWrapPosition call happens here,
                    // unlike the toolbar's done action.
                    mFragment = (EmotionManagementFragment) mFragments.get(i);
                    if (mFragment != null && mFragment.getAdapter() != null) {
                        mEMAdapter = mFragment.getAdapter();
                        if (mEMAdapter != null) {
                            mMiSort.setTitle(R.string.emotionmall_sort);
                            mEMAdapter.setmIsSorting(false);
                        }
                    }
                }

                // The tab position indexes mFragments, and that page's adapter becomes mEMAdapter,
                // so refreshSortMenu judges the visible list.
                mFragment = (EmotionManagementFragment) mFragments.get(tab.getPosition());
                if (mFragment != null && mFragment.getAdapter() != null) {
                    mEMAdapter = mFragment.getAdapter();
                    //当滑动时，判断Tab是否可以排序
                    refreshSortMenu();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Same reset as the tab listener, run when the user swipes; page is an index into
        // mFragments.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int page) {
                //设置其它所有表情包的排序菜单为 排序
                for (int i = 0; i < mFragments.size(); i++) {
                    mFragment = (EmotionManagementFragment) mFragments.get(i);
                    if (mFragment != null && mFragment.getAdapter() != null) {
                        mEMAdapter = mFragment.getAdapter();
                        if (mEMAdapter != null) {
                            mMiSort.setTitle(R.string.emotionmall_sort);
                            mEMAdapter.setmIsSorting(false);
                        }
                    }
                }
                mFragment = (EmotionManagementFragment) mFragments.get(page);
                if (mFragment != null && mFragment.getAdapter() != null) {
                    mEMAdapter = mFragment.getAdapter();
                    //当滑动时，判断Tab是否可以排序
                    refreshSortMenu();
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    private void initToolBar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // setSupportActionBar has just run, so the action bar exists for these calls.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The title is set on the toolbar itself because title display on the action bar is turned
        // off above.
        mToolbar.setTitle(R.string.emotionmall_myemotion);

    }

    public void registerEvents() {
        EventBus.registerReceiver(mEventReceiver, ACTION_REFESH_MENU);
    }

    public void unregisterEvents() {
        EventBus.unregisterReceiver(mEventReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEvents();
    }

    public void refreshFistSortMenu() {
        // Returns without effect until setData has filled mFragments, so an early refresh event
        // does nothing.
        if (mViewPager == null || mFragments == null || mFragments.size() <= 0) {
            return;
        }
        // The pager's current index selects which fragment's adapter decides the menu state.
        mFragment = (EmotionManagementFragment) mFragments.get(mViewPager.getCurrentItem());
        if (mFragment != null && mFragment.getAdapter() != null) {
            mEMAdapter = mFragment.getAdapter();
            refreshSortMenu();
        }
    }

    public void refreshSortMenu() {
        // The sort item is looked up lazily from the toolbar menu, which holds it only after
        // onCreateOptionsMenu has inflated it; if the lookup finds nothing, the enable step is
        // skipped.
        if(mMiSort == null){
            mMiSort = mToolbar.getMenu().findItem(R.id.action_sort);
        }
        if (mMiSort != null) {
            // Example: a null adapter or one with 0 or 1 items disables sorting, while 2 or more
            // items enable it.
            mMiSort.setEnabled(!(mEMAdapter == null || mEMAdapter.getItemCount() <= 1));
        }
        mToolbar.invalidate();
    }

    /**************************
     * menu 实现排序
     **************************/

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflating this menu is what lets refreshSortMenu find action_sort in the toolbar.
        getMenuInflater().inflate(R.menu.menu_emotion_management, menu);
        return true;

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean result = super.onPrepareOptionsMenu(menu);

        // The sort item's enabled state is recomputed for the current page each time the menu is
        // prepared.
        refreshSortMenu();
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            // The up arrow acts like the back key.
            this.onBackPressed();
        } else if (i == R.id.action_sort) {
            // Before any fragments exist, a sort tap is consumed with no effect.
            if (mViewPager == null || mFragments == null || mFragments.size() <= 0) {
                return true;
            }
            mPposition = mViewPager.getCurrentItem();
            mFragment = (EmotionManagementFragment) mFragments.get(mPposition);
            if (mFragment != null && mFragment.getAdapter() != null) {
                mEMAdapter = mFragment.getAdapter();
                if (mEMAdapter != null && mMiSort != null) {
                    // isSorting is read before toggleSorting flips it. When sorting, a tap shows
                    // the sort label, saves the order via updatePackageWrapPosition with the
                    // current uid, then leaves sort mode. Otherwise it shows the done label and
                    // enters sort mode.
                    mMiSort.setTitle(mEMAdapter.isSorting() ? R.string.emotionmall_sort : R.string.emotionmall_done);
                    if (mEMAdapter.isSorting()) {
                        mEMAdapter.updatePackageWrapPosition(true, mCurrentUid);
                    }
                    mEMAdapter.toggleSorting();
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void gotCategoryListError(String errorMsg) {
        // On failure the loading view hides and the message is toasted; no tabs are built.
        mRlLoad.setVisibility(View.GONE);
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setCategoryList(ResultGetCategories data) {
        // The presenter's success result goes through the same tab-building path as categories
        // from the intent.
        initLayTab(data);
    }
}
