/*
 * Runs a group picker: the caller passes a role filter, a title, preselected group ids and a size
 * limit, and gets back the chosen groups as a list of id, name and avatar maps. A single
 * SelGroupsParam built from the launch intent is shared by the recent-groups page, the all-groups
 * page, the bottom bar and the search layout, so all four work on the same selection. Typing in
 * the toolbar search swaps the tabbed pager for the search layout, and clearing the text swaps it
 * back. Pressing the bottom bar's OK button reads the current selection from that shared parameter
 * and returns it as the activity result.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.group.adapter.GroupsViewPagerAdapter;
import com.nd.module_im.group.bean.SelGroupsParam;
import com.nd.module_im.group.views.SelGroupsMyGroupsView;
import com.nd.module_im.group.views.SelGroupsRecentGroupsView;
import com.nd.module_im.group.widget.SelGroupsBottomLayout;
import com.nd.module_im.group.widget.SelGroupsSearchLayout;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.search_v2.utils.SearchUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class SelGroupsActivity extends BaseIMCompatActivity implements View.OnClickListener {
    public static final int ROLE_TYPE_ALL = 0; //所有角色
    public static final int ROLE_TYPE_ADMIN = 1; //管理员(群主或管理员)
    public static final int ROLE_TYPE_CREATOR = 2; //群主

    /**
     * The start method and initData use these same string values as literals rather than the
     * constants, so a changed key here must be changed in both places.
     */
    public static final String KEY_PARAM_TITLE = "title";
    public static final String KEY_PARAM_LIMITSIZE = "limitSize";
    public static final String KEY_PARAM_ROLE = "role";  //权限
    public static final String KEY_PARAM_SELECTED = "selGids"; //已经选择的群

    public static final String KEY_RESULT_GINFO = "gInfos";
    public static final String KEY_RESULT_ITEM_GID = "gid";
    public static final String KEY_RESULT_ITEM_GNAME = "gName";
    public static final String KEY_RESULT_ITEM_GAVATAR = "gAvatar";

    private Toolbar mToolbar;

    private List<String> mSelGroups = new ArrayList<>();
    private MenuItem mSearchMenu;//搜索

    private ViewPager mViewPager;
    private GroupsViewPagerAdapter mAdapter;
    private TabLayout mTablayout;

    private SelGroupsRecentGroupsView recentGroupsView;
    private SelGroupsMyGroupsView myGroupsView;

    private SelGroupsParam mSelGroupsParam;
    private SelGroupsBottomLayout mSelGroupsLayout;
    private SelGroupsSearchLayout mSelGroupsSearchLayout;
    private SearchView mSearchView;
    private String mTitle;


    /**
     * Launches for a result; the answer comes back to the caller's onActivityResult under
     * requestCode, with KEY_RESULT_GINFO holding the selected groups.
     */
    public static void start(Activity activity, int requestCode,int role,
                             String title,ArrayList<String> selGids,int limitSize) {
        Intent intent = new Intent(activity,SelGroupsActivity.class);
        intent.putExtra("role",role);
        intent.putExtra("title",title);
        intent.putExtra("selGids",selGids);
        intent.putExtra("limitSize",limitSize);
        activity.startActivityForResult(intent,requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_sel_groups);
        getSupportFragmentManager();

        // Order matters: initData fills mSelGroupsParam and mTitle, and initComponent finds the
        // views, before initComponentValue uses both; initEvent then wires the OK button.
        initData();
        initComponent();
        initComponentValue();
        initEvent();
    }

    private void initData() {
        int role = this.getIntent().getIntExtra("role", ROLE_TYPE_ALL);
        mTitle = this.getIntent().getStringExtra("title");
        ArrayList<String> selGids = this.getIntent().getStringArrayListExtra("selGids");
        if(selGids == null) {
            selGids = new ArrayList<>();
        }
        // A missing limit defaults to 0.
        int limitSize = this.getIntent().getIntExtra("limitSize", 0);
        // The role extra is shifted by one before lookup, so ROLE_TYPE_ADMIN (1) asks
        // GroupMemberRole for value 2 and ROLE_TYPE_ALL (0), the default, asks for value 1.
        mSelGroupsParam = new SelGroupsParam(GroupMemberRole.getGroupMemberRoleByValue(role+1), selGids, limitSize);
    }

    @Override protected void onDestroy() {
        // Both page views are created in onCreate, so they exist by the time this runs.
        myGroupsView.release();
        recentGroupsView.release();
        super.onDestroy();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.im_chat_sel_groups, menu);

        //搜索
        mSearchMenu = menu.findItem(R.id.chat_menu_search);
        ThemeUtils.setMenuIconFromSkin(mSearchMenu, R.drawable.general_top_icon_search_android);
        mSearchView = (SearchView) mSearchMenu.getActionView();
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // The text is trimmed first, so a query of only spaces counts as empty and
                // restores the tabbed pager instead of searching.
                String keyword = s.trim();
                if(TextUtils.isEmpty(keyword)) {
                    onSearchCancel();
                } else {
                    onSearchChange(keyword);
                }
                // Returning false leaves the SearchView to do its default handling as well.
                return false;
            }
        });
        // The listener is obtained from SearchUtils for the whole menu and registered on the
        // search item; the extra listener added below only logs an analytics event when the search
        // item expands and never consumes the expand or collapse.
        SearchUtils.OnActionExpandListenerCompat searchListener = SearchUtils.getDismissAllMenuItemListener(menu);
        MenuItemCompat.setOnActionExpandListener(mSearchMenu,searchListener );
        searchListener.addActionExpandListener(new SearchUtils.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                if(item.getItemId() == mSearchMenu.getItemId()) {
                    EventAspect.triggerEvent("IM_group_home", "\u641c\u7d22");
                }
                return false;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                return false;
            }
        });

        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        // Only the toolbar's up arrow is handled here; any other item returns false so the default
        // handling still applies.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            result = true;
        }
        return result;
    }

    /**
     * 获取布局控件,为布局控件设置内容
     */
    protected void initComponent() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // This default title is kept unless the caller passed a non-empty title, which
        // initComponentValue puts in its place.
        mToolbar.setTitle(R.string.im_chat_my_groups);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mViewPager = (ViewPager) findViewById(R.id.vp_groups_style_2);
        mTablayout = (TabLayout) findViewById(R.id.tabs);
        mSelGroupsLayout = (SelGroupsBottomLayout) findViewById(R.id.layout_sel_groups_bottom);
        mSelGroupsSearchLayout = (SelGroupsSearchLayout) findViewById(R.id.sel_groups_search_layout);
    }

    /**
     * 为控件设置内容
     */
    protected void initComponentValue() {
        myGroupsView = new SelGroupsMyGroupsView(this);
        recentGroupsView = new SelGroupsRecentGroupsView(this);
        // Pages are given in this order, so tab position 0 is recent groups and position 1 is all
        // groups, matching the titles set next.
        mAdapter = new GroupsViewPagerAdapter(recentGroupsView,myGroupsView);
        mAdapter.setTitles(getString(R.string.im_chat_recent_groups),
                           getString(R.string.im_chat_my_all_groups));
        mViewPager.setAdapter(mAdapter);
        mTablayout.setupWithViewPager(mViewPager);
        mTablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Any position other than 0 is treated as the all-groups page. The pager is moved
                // only when its current page differs from the tab, and an analytics event is sent
                // on every selection.
                if(tab.getPosition() == 0) {
                    if(mViewPager.getCurrentItem() != 0 ) {
                        mViewPager.setCurrentItem(0);
                    }
                    EventAspect.triggerEvent("IM_group_home", "\u6700\u8fd1\u7fa4\u804a");
                } else {
                    if(mViewPager.getCurrentItem() != 1) {
                        mViewPager.setCurrentItem(1);
                    }
                    EventAspect.triggerEvent("IM_group_home", "\u6211\u7684\u6240\u6709\u7fa4");
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        if(!TextUtils.isEmpty(mTitle)) {
            mToolbar.setTitle(mTitle);
        }
        // All four components receive the same parameter object, so a selection made in one is
        // seen by the others and by setResult.
        myGroupsView.setSelGroupsParam(mSelGroupsParam);
        recentGroupsView.setSelGroupsParam(mSelGroupsParam);

        mSelGroupsLayout.setSelGroupsParam(mSelGroupsParam);
        mSelGroupsSearchLayout.setSelGroupsParam(mSelGroupsParam);
    }

    /**
     * 为控件设置监听器
     */
    protected void initEvent() {
        // The activity itself is the OK button's listener; onClick checks the view id before
        // returning a result.
        mSelGroupsLayout.setOnOkButtonListener(this);
    }

    //搜索回调
    private void onSearchChange(String keyword) {
        // Each visibility is changed only when needed, so calling this again on every keystroke
        // just runs a new search in the already visible search layout.
        if(mTablayout.getVisibility() == View.VISIBLE) {
            mTablayout.setVisibility(View.GONE);
        }
        if(mViewPager.getVisibility() == View.VISIBLE) {
            mViewPager.setVisibility(View.GONE);
        }
        if(mSelGroupsSearchLayout.getVisibility() == View.GONE) {
            mSelGroupsSearchLayout.setVisibility(View.VISIBLE);
        }
        mSelGroupsSearchLayout.search(keyword);
    }

    private void onSearchCancel() {
        // Called whenever the trimmed query becomes empty, so it restores the tabs and pager even
        // if they are already visible.
        mSelGroupsSearchLayout.setVisibility(View.GONE);

        mTablayout.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.VISIBLE);
    }

    @Override public void onClick(View v) {
        if(v.getId() == R.id.btn_ok) {
            setResult();
        }
    }

    /**
     * Each selected gid becomes one map with id, name and avatar. An empty selection still returns
     * RESULT_OK with an empty list.
     */
    private void setResult(){
        ArrayList<HashMap<String,String>> gInfos = new ArrayList<>();
        HashMap<String,String> temp;
        for(String gid : mSelGroupsParam.getCurSelGids()) {
            temp = new HashMap<>();
            temp.put(KEY_RESULT_ITEM_GID, gid);
            // Long.parseLong requires every selected id to be a numeric string; a non-numeric id
            // throws NumberFormatException and no result is returned.
            Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(Long.parseLong(gid));
            if(group != null) {
                temp.put(KEY_RESULT_ITEM_GNAME, group.getGroupName());
            } else {
                // When the group is not in the local cache, its id stands in for the name, so gid
                // "1001" yields a gName of "1001".
                temp.put(KEY_RESULT_ITEM_GNAME, gid);
            }
            String gAvatar = AvatarManger.instance.getDisplayUri(MessageEntity.GROUP, gid);
            temp.put(KEY_RESULT_ITEM_GAVATAR, gAvatar);
            gInfos.add(temp);
        }

        Intent intent = new Intent();
        intent.putExtra(KEY_RESULT_GINFO, gInfos);
        // This calls the Activity's two-argument setResult, not this no-argument method of the
        // same name.
        setResult(RESULT_OK, intent);
        finish();
    }
}
