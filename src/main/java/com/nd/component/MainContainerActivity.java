/*
 * Hosts each configured tab's page as an embedded activity above a tab bar built in code. It keeps
 * three lists in the same index order: tab info, tab views and current badges. onCreate reads the
 * tabs and the main component's colors, builds the bar, queries each tab's first badge and
 * subscribes mBadgetListener to the tabs' badge components and to the main component. selectTab
 * starts the chosen page in the content area and redraws every tab through showTab, while badge
 * changes update mBadges and redraw only the matching tabs. onDestroy undoes the subscriptions
 * made in onCreate.
 */
package com.nd.component;

import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.IBadget;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页Tab容器: Tab来自页面配置的tab页, 每个Tab是某组件页面的Activity, 嵌在本页中显示; Tab栏颜色取主组件的tabbar_*属性,
 * 切换Tab时发出打开/关闭Tab的事件, Tab显示其页面的角标(组件的IBadget, 或主组件收到的角标变化事件)
 */
public class MainContainerActivity extends ActivityGroup implements IContainInterface {

    private static final int TEXT_NORMAL = 0xff666666;
    private static final int TEXT_SELECTED = 0xff1e88e5;

    private ArrayList<TabItemInfo> mTabs;
    private final List<TextView> mTabViews = new ArrayList<TextView>();
    private FrameLayout mContent;
    /**
     * -1 means no page is shown yet, so the first selectTab sends no close event; it changes only
     * for tabs that switch in place.
     */
    private int mCurrent = -1;
    private int mIconSize;
    private int mTextNormal = TEXT_NORMAL;
    private int mTextSelected = TEXT_SELECTED;
    /**
     * Same size and order as mTabs and mTabViews; a null entry shows no badge.
     */
    private final List<BadgetStatus> mBadges = new ArrayList<BadgetStatus>();

    private final IBadgetChangeListener mBadgetListener = new IBadgetChangeListener() {
        @Override
        public void onChange(final String pageName, final BadgetStatus status) {
            // Badge changes may arrive off the UI thread, so the badge list and the views are
            // changed only on it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < mTabs.size(); i++) {
                        TabItemInfo tab = mTabs.get(i);
                        // A tab matches by its page name or by its current page URL, and every
                        // matching tab is updated, not just the first.
                        if (tab.getmPageName().equals(pageName) || tab.getCurrentUrl().getPageUrl().equals(pageName)) {
                            IBadget badget = badgetOf(tab);
                            // An explicit status wins. Without one, the tab's component is asked
                            // again, and with no IBadget component the badge is cleared to null.
                            mBadges.set(i, status != null ? status : badget != null ? badget.queryBadget(tab.getmPageName()) : null);
                            showTab(i);
                        }
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTabs = MainContainerActivityHelper.getMainAcTabInfo(this, AppFactory.CONFIG_DIR,
                MainContainerConstant.DEFAULT_TAB_PAGE_ID);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mContent = new FrameLayout(this);
        // A height of 0 with weight 1 lets the content fill whatever space the tab bar below
        // leaves.
        root.addView(mContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        MainComponent main = (MainComponent) AppFactory.instance().getComponent(MainContainerConstant.KEY_MAIN_COMPONENT);
        LinearLayout tabBar = new LinearLayout(this);
        tabBar.setBackgroundColor(color(main, MainContainerConstant.KEY_TAB_BG_COLOR, Color.WHITE));
        // When the background-image property names a drawable that resolves to an id above 0, that
        // drawable replaces the background color.
        int background = main == null ? 0 : ProtocolUtils.getDrawableId(this, main.getProperty(MainContainerConstant.KEY_TAB_BG_IMAGE, ""));
        if (background > 0) {
            tabBar.setBackgroundResource(background);
        }
        mTextNormal = color(main, MainContainerConstant.KEY_TAB_TEXT_NORMAL_COLOR, TEXT_NORMAL);
        mTextSelected = color(main, MainContainerConstant.KEY_TAB_TEXT_PRESS_COLOR, TEXT_SELECTED);
        root.addView(tabBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // 24dp in pixels, e.g. 48 at density 2.0, which gives 12px of padding above and below each
        // tab.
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
            // A width of 0 with weight 1 gives every tab an equal share of the bar.
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            mTabViews.add(tab);
            IBadget badget = badgetOf(mTabs.get(i));
            // Filled for every tab, with null when its component has no badge, so mBadges stays
            // aligned with mTabs.
            mBadges.add(badget != null ? badget.queryBadget(mTabs.get(i).getmPageName()) : null);
            if (badget != null) {
                badget.registerBadgetChange(mTabs.get(i).getmPageName(), mBadgetListener);
            }
        }
        setContentView(root);

        int defaultTab = 0;
        if (main != null) {
            main.setBadgetChangeListener(mBadgetListener);
            defaultTab = main.getPropertyInt(MainContainerConstant.KEY_DEFAULT_TAB_INDEX, 0);
            tabBar.setVisibility(main.getPropertyBool(MainContainerConstant.KEY_IS_SHOW_TAB, true) ? View.VISIBLE : View.GONE);
        }
        // A default index out of range falls back to the first tab; e.g. index 5 with three tabs
        // selects 0.
        selectTab(defaultTab >= 0 && defaultTab < mTabs.size() ? defaultTab : 0);
    }

    /** 显示第index个Tab的页面; 不可切换的Tab(_not_switch_tab)另开页面 */
    public void selectTab(int index) {
        TabItemInfo tab = mTabs.get(index);
        // The page's intent is copied, so the class name and extras set below do not change the
        // intent kept by the page wrapper.
        Intent intent = tab.getPageWrapper().getIntent() != null ? new Intent(tab.getPageWrapper().getIntent()) : new Intent();
        intent.setClassName(this, tab.getClassName());
        if (tab.getBundle() != null) {
            intent.putExtras(tab.getBundle());
        }
        // Checked before the same-index test, so tapping such a tab opens its page every time and
        // never changes mCurrent or the content area.
        if (tab.isNotSwitchTab()) {
            startActivity(intent);
            return;
        }
        if (index == mCurrent) {
            return;
        }
        if (mCurrent >= 0) {
            // The close event for the tab being left is sent before the new tab's open event, each
            // with its page URL as the parameter.
            triggerTabEvent(MainContainerConstant.EVENT_SEND_CLOSE_TAB_ACTIVITY, mTabs.get(mCurrent));
        }
        mCurrent = index;
        // Pages are started by the local activity manager under the tab's id, and the returned
        // window's view replaces whatever the content area showed.
        Window window = getLocalActivityManager().startActivity(tab.getId(), intent);
        mContent.removeAllViews();
        mContent.addView(window.getDecorView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // All tabs are redrawn because both the old and the new selection change color and icon.
        for (int i = 0; i < mTabViews.size(); i++) {
            showTab(i);
        }
        triggerTabEvent(MainContainerConstant.EVENT_SEND_OPEN_TAB_ACTIVITY, tab);
    }

    /** Tab的文字(及其角标: 有消息时为消息, 无消息文字时为圆点)、颜色和图标 */
    private void showTab(int i) {
        TextView view = mTabViews.get(i);
        boolean selected = i == mCurrent;
        view.setTextColor(selected ? mTextSelected : mTextNormal);
        SpannableStringBuilder text = new SpannableStringBuilder(mTabs.get(i).getShowName());
        BadgetStatus badge = mBadges.get(i);
        // Only HAVE_MSG shows a badge. The message, or a dot when it is empty, is appended in red
        // after a space; e.g. name Chat with message 3 becomes Chat 3, with the span covering the
        // last two characters.
        if (badge != null && badge.getType() == ProtocolConstant.TYPE_BADGET.HAVE_MSG) {
            int start = text.length();
            text.append(' ').append(TextUtils.isEmpty(badge.getMessage()) ? "\u25CF" : badge.getMessage());
            text.setSpan(new ForegroundColorSpan(Color.RED), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(text);
        // The selected tab takes the press icon and the others the normal icon, sized to
        // mIconSize.
        mTabs.get(i).setViewDrawable(null, this, view,
                selected ? mTabs.get(i).getPressIconPath() : mTabs.get(i).getNormalIconPath(), mIconSize);
    }

    private void triggerTabEvent(String event, TabItemInfo tab) {
        MapScriptable<String, Object> param = new MapScriptable<String, Object>();
        param.put(MainContainerConstant.KEY_PAGE_URL, tab.getCurrentUrl().getPageUrl());
        AppFactory.instance().triggerEvent(this, event, param);
    }

    private static IBadget badgetOf(TabItemInfo tab) {
        // The component is looked up by the plugin id of the tab's current URL and counts only
        // when it implements IBadget.
        ComponentBase component = AppFactory.instance().getComponent(tab.getCurrentUrl().getPluginId());
        return component instanceof IBadget ? (IBadget) component : null;
    }

    private static int color(ComponentBase main, String key, int defaultColor) {
        String value = main == null ? null : main.getProperty(key, null);
        try {
            // A missing, empty or unparseable property gives the default. The value is trimmed
            // first, so a color string with surrounding spaces still parses.
            return TextUtils.isEmpty(value) ? defaultColor : Color.parseColor(value.trim());
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes each badge registration from onCreate, then clears the main component's listener
        // so later events do not reach a destroyed activity.
        for (TabItemInfo tab : mTabs) {
            IBadget badget = badgetOf(tab);
            if (badget != null) {
                badget.unRegisterBadgetChange(tab.getmPageName(), mBadgetListener);
            }
        }
        MainComponent main = (MainComponent) AppFactory.instance().getComponent(MainContainerConstant.KEY_MAIN_COMPONENT);
        if (main != null) {
            main.setBadgetChangeListener(null);
        }
        super.onDestroy();
    }
}
