/*
 * Lays out the chat bottom menu as a vertical LinearLayout, with a ViewPager that fits its height
 * to its content above a RadioGroup of page dots. setBottomMenuData splits the function list into
 * pages of up to eight items, each page a four-column grid, installs the pages in a pager adapter
 * and then rebuilds the dots. initDot must run after the adapter is set because it reads the page
 * count from that adapter. The pager and the dots stay in step both ways: selecting a page checks
 * the matching dot, and checking a dot moves the pager. A grid tap calls the item's onClick with
 * the Activity behind the context, and refreshAfterConversationReInited forwards the conversation
 * id and chatter URI to every stored function.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nd.android.mycontact.common.CommonUtil;
import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.R;
import com.nd.module_im.im.adapter.ChatBottomMenuAdapter;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 底部输入菜单pageview和小点点容器
 */

public class ChatBottomViewPager extends LinearLayout {

    private Context mContext;
    private ViewPager mViewPager;
    private RadioGroup mDotGroup;

    /**
     * With four grid columns, eight items make two rows per page.
     */
    private static final int PAGE_SIZE = 8;//每个页面显示的item数量

    /**
     * Holds the last non-empty list passed to setBottomMenuData. It stays null until such a list
     * arrives and backs getBottomList and the conversation refresh.
     */
    private List<IBottomFunction> mListBottom = null;

    public ChatBottomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundResource(R.color.im_chat_activity_chat_bottom_bg);
        setOrientation(LinearLayout.VERTICAL);
        mContext = context;

        // This one dimension is reused for the pager inset, the dot row's vertical padding, the
        // grid spacing and the dot size.
        int padding = getResources().getDimensionPixelSize(R.dimen.chat_bottom_viewpager_padding);

        LinearLayout vpParent = new LinearLayout(context);
        vpParent.setPadding(padding, padding, padding, padding);
        vpParent.setGravity(Gravity.CENTER);
        // Sizes itself to its tallest attached page, so the menu takes only the height its grids
        // need.
        mViewPager = new WrapContentViewPager(context);
        LayoutParams vpParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LayoutParams vpParentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A weight of 1 gives the pager's wrapper the leftover vertical space, leaving the dot row
        // at its own wrapped height.
        vpParentParams.weight = 1;
        vpParent.addView(mViewPager, vpParams);
        addView(vpParent, vpParentParams);


        LayoutParams dotParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mDotGroup = new RadioGroup(context);
        mDotGroup.setOrientation(LinearLayout.HORIZONTAL);
        mDotGroup.setPadding(0, padding, 0, padding);
        mDotGroup.setGravity(Gravity.CENTER);
        addView(mDotGroup, dotParams);

        initEvent();
    }


    /**
     * 初始化viewpager滑动事件
     */
    private void initEvent() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Checking the dot fires checkedChangeListener, which then sets the pager to the
                // page it is already on.
                checkRadioGroup(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    /**
     * item点击事件
     */
    private AdapterView.OnItemClickListener itemClickListener = new GridView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item is read from the tapped grid's own adapter, so position counts within that
            // page, not the whole list.
            IBottomFunction item = (IBottomFunction) parent.getAdapter().getItem(position);
            if (item != null) {
                try {
                    // The context is unwrapped to an Activity because the view may hold a themed
                    // wrapper. Any exception thrown by the function's onClick is caught and
                    // printed, so it does not propagate out of the grid's click handling.
                    item.onClick(StyleUtils.contextThemeWrapperToActivity(getContext()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 设置底部菜单数据，进行初始化view操作
     */
    public void setBottomMenuData(List<IBottomFunction> currentApplist) {

        // A null or empty list changes nothing: the previous pages and mListBottom stay as they
        // were.
        if (currentApplist == null || currentApplist.size() == 0) {
            return;
        }

        mListBottom = currentApplist;

        int listLength;//页面数量

        // This is a ceiling division. For example, 9 items give 9 / 8 + 1 = 2 pages, while 16
        // items give exactly 2 pages.
        if (mListBottom.size() % PAGE_SIZE == 0) {
            listLength = mListBottom.size() / PAGE_SIZE;
        } else {
            listLength = mListBottom.size() / PAGE_SIZE + 1;
        }

        ViewGroup.LayoutParams gvParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LayoutParams lnParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        List<View> viewList = new ArrayList<>();

        //存页面的gridview
        for (int i = 0; i < listLength; i++) {
            LinearLayout gvParent = new LinearLayout(mContext);
            gvParent.setGravity(Gravity.CENTER);
            gvParent.setLayoutParams(gvParams);

            NoScrollGridView gv = new NoScrollGridView(mContext);
            gv.setNumColumns(4);
            gv.setSelector(R.color.im_chat_transparent); // 设置点击效果透明
            gv.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.chat_bottom_viewpager_padding));
            // In right-to-left layouts the grid gets no horizontal spacing. Otherwise it uses the
            // shared padding dimension.
            if (CommonUtil.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                gv.setHorizontalSpacing(0);
            } else {
                gv.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.chat_bottom_viewpager_padding));
            }

            // Takes each page's slice, with the end capped at the list size. For example, with 10
            // items page 1 gets indices 8 to 10, which is two items. subList is a view backed by
            // the caller's list, so structurally changing that list afterward leaves these slices
            // undefined.
            List<IBottomFunction> list = mListBottom.subList(
                    i * PAGE_SIZE,
                    (i + 1) * PAGE_SIZE > mListBottom.size() ? mListBottom.size() : (i + 1) * PAGE_SIZE
            );

            ChatBottomMenuAdapter adapter = new ChatBottomMenuAdapter(getContext(), list);
            gv.setAdapter(adapter);
            // All page grids share one click listener.
            gv.setOnItemClickListener(itemClickListener);
            gvParent.addView(gv, lnParams);
            viewList.add(gvParent);
        }

        MenuViewPagerAdapter adapter = new MenuViewPagerAdapter(viewList);
        mViewPager.setAdapter(adapter);
        // Must follow setAdapter, since initDot reads the page count from the pager's adapter.
        initDot();
    }

    /**
     * 获取底部菜单数据
     */
    public List<IBottomFunction> getBottomList() {
        return mListBottom;
    }

    /**
     * 能取到conversation时调用
     */
    public void refreshAfterConversationReInited(IConversation conversation) {
        // Forwards only when the conversation exists and both its id and chatter URI are
        // non-empty. In any other case no function is notified.
        if (conversation != null
                && !TextUtils.isEmpty(conversation.getConversationId())
                && !TextUtils.isEmpty(conversation.getChatterURI())) {
            if (mListBottom != null && mListBottom.size() > 0) {
                for (IBottomFunction bottomFunction : mListBottom) {
                    bottomFunction.onConversationInited(conversation.getConversationId(), conversation.getChatterURI());
                }
            }
        }
    }


    private void initDot() {
        // Clears the old dots so that calling setBottomMenuData again does not add a second set.
        mDotGroup.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = adapter.getCount();
        // A single page gets no dots. The group stays empty, and checkRadioGroup then finds no
        // child and does nothing.
        if (count > 1) {
            int padding = getResources().getDimensionPixelSize(R.dimen.chat_bottom_viewpager_dot_padding);
            int size = getResources().getDimensionPixelSize(R.dimen.chat_bottom_viewpager_padding);
            for (int i = 0; i < count; i++) {
                RadioButton radioButton = new RadioButton(mContext);
                radioButton.setOnCheckedChangeListener(checkedChangeListener);
                radioButton.setButtonDrawable(R.drawable.chat_bottom_menu_view_dot);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(size, size);
                params.rightMargin = padding;
                params.leftMargin = padding;
                mDotGroup.addView(radioButton, params);
            }

            int currentItem = mViewPager.getCurrentItem();

            // Marks the dot of the page the pager currently shows.
            checkRadioGroup(currentItem);
        }
    }

    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (b) {
                // Dots are added in page order, so a dot's index in the group equals its page
                // index.
                int indexOfChild = mDotGroup.indexOfChild(compoundButton);
                mViewPager.setCurrentItem(indexOfChild);
            }
        }
    };

    private void checkRadioGroup(int pCurrentItem) {
        // This is null when no dot exists at that index, as with single-page menus.
        View rb = mDotGroup.getChildAt(pCurrentItem);
        if (rb != null) {
            ((RadioButton) rb).setChecked(true);
        }
    }

    static class NoScrollGridView extends GridView {
        public NoScrollGridView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Measuring with AT_MOST and a huge height lets the GridView lay out every row and
            // report its full height instead of scrolling. Shifting right by two keeps the value
            // inside the MeasureSpec size bits, because the top two bits hold the mode.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                    MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        }
    }

    /**
     * 适应内容高度的viewpager
     */
    public static class WrapContentViewPager extends ViewPager {
        public WrapContentViewPager(Context context, AttributeSet attrs){
            super(context, attrs);
        }

        public WrapContentViewPager(Context context){
            super(context);
        }
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int height = 0;
            // Each attached page is measured with an unspecified height, and the tallest result
            // becomes the pager's exact height. Pages that are not currently attached as children
            // are not counted.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int h = child.getMeasuredHeight();
                if (h > height) {
                    height = h;
                }
            }
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }


    public static class MenuViewPagerAdapter extends PagerAdapter {
        private List<View> mViews; // 每个页面要显示的view
        public MenuViewPagerAdapter(List<View> views) {
            mViews = views;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same stored view is added back each time, so a page keeps its grid and adapter
            // across destroy and re-instantiate.
            View mView = mViews.get(position);
            container.addView(mView);
            return mView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return mViews == null ? 0 : mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key.
            return view == o;
        }
    }
}
