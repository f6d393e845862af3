package com.nd.component;

import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.appfactory.component.ComponentBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页Tab容器: Tab来自页面配置的tab页, 每个Tab是某组件页面的Activity, 嵌在本页中显示
 */
public class MainContainerActivity extends ActivityGroup implements IContainInterface {

    private static final int TEXT_NORMAL = 0xff666666;
    private static final int TEXT_SELECTED = 0xff1e88e5;

    private ArrayList<TabItemInfo> mTabs;
    private final List<TextView> mTabViews = new ArrayList<TextView>();
    private FrameLayout mContent;
    private int mCurrent = -1;
    private int mIconSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTabs = MainContainerActivityHelper.getMainAcTabInfo(this, AppFactory.CONFIG_DIR,
                MainContainerConstant.DEFAULT_TAB_PAGE_ID);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mContent = new FrameLayout(this);
        root.addView(mContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout tabBar = new LinearLayout(this);
        tabBar.setBackgroundColor(Color.WHITE);
        root.addView(tabBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mIconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        for (int i = 0; i < mTabs.size(); i++) {
            final int index = i;
            TextView tab = new TextView(this);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, mIconSize / 4, 0, mIconSize / 4);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainContainerActivityHelper.dealWithFontSize(tab.getTextSize()));
            tab.setText(mTabs.get(i).getShowName());
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            mTabViews.add(tab);
        }
        setContentView(root);

        int defaultTab = 0;
        ComponentBase main = AppFactory.instance().getComponent(MainContainerConstant.KEY_MAIN_COMPONENT);
        if (main != null) {
            defaultTab = main.getPropertyInt(MainContainerConstant.KEY_DEFAULT_TAB_INDEX, 0);
            tabBar.setVisibility(main.getPropertyBool(MainContainerConstant.KEY_IS_SHOW_TAB, true) ? View.VISIBLE : View.GONE);
        }
        selectTab(defaultTab >= 0 && defaultTab < mTabs.size() ? defaultTab : 0);
    }

    /** 显示第index个Tab的页面; 不可切换的Tab(_not_switch_tab)另开页面 */
    public void selectTab(int index) {
        TabItemInfo tab = mTabs.get(index);
        Intent intent = tab.getPageWrapper().getIntent() != null ? new Intent(tab.getPageWrapper().getIntent()) : new Intent();
        intent.setClassName(this, tab.getClassName());
        if (tab.getBundle() != null) {
            intent.putExtras(tab.getBundle());
        }
        if (tab.isNotSwitchTab()) {
            startActivity(intent);
            return;
        }
        if (index == mCurrent) {
            return;
        }
        mCurrent = index;
        Window window = getLocalActivityManager().startActivity(tab.getId(), intent);
        mContent.removeAllViews();
        mContent.addView(window.getDecorView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        for (int i = 0; i < mTabViews.size(); i++) {
            TextView view = mTabViews.get(i);
            boolean selected = i == index;
            view.setTextColor(selected ? TEXT_SELECTED : TEXT_NORMAL);
            mTabs.get(i).setViewDrawable(null, this, view,
                    selected ? mTabs.get(i).getPressIconPath() : mTabs.get(i).getNormalIconPath(), mIconSize);
        }
    }
}
