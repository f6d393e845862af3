/*
 * Builds one horizontal row per category: a title, then a scrolling strip with an "All" chip and
 * one chip per child tag. A chip click selects at most one child in that category and records the
 * clicked id. It then notifies observers so they redraw, and reports the joined titles of selected
 * tags across all categories. SearchTagView observes this adapter and calls getView itself, and
 * each call builds a fresh row.
 */
package com.nd.hy.android.search.tag.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.search.tag.R;
import com.nd.hy.android.search.tag.model.SearchTag;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签分类列表：每行一个分类，行内可单选一个标签（或“全部”）。
 * 选中状态保存在标签上，共用同一数据列表的适配器看到同样的选择。
 */
public class EleSearchCategoryAdapter extends BaseAdapter {

    /** 不展开全部时显示的分类行数 */
    private static final int COLLAPSED_COUNT = 3;

    private final Context mContext;
    /**
     * Never null, because setDataList replaces null with an empty list. The list is kept by
     * reference, so when SearchTagView passes its own list, both read and mutate the same objects.
     */
    private List<SearchTag> mDataList = new ArrayList<>();
    private boolean mShowAll;
    /**
     * Survives clicks in other categories; clicking any "All" chip resets it to null.
     */
    private String mLastSelectId;
    private OnSelectChangeListener mOnSelectChangeListener;

    public EleSearchCategoryAdapter(Context context) {
        mContext = context;
    }

    public void setShowAll(boolean showAll) {
        mShowAll = showAll;
    }

    public void setDataList(List<SearchTag> dataList) {
        mDataList = dataList == null ? new ArrayList<SearchTag>() : dataList;
    }

    public List<SearchTag> getDataList() {
        return mDataList;
    }

    /** 最近一次点击的标签 id（点“全部”为 null） */
    public String getLastSelectId() {
        return mLastSelectId;
    }

    public void setOnSelectChangeListener(OnSelectChangeListener onSelectChangeListener) {
        mOnSelectChangeListener = onSelectChangeListener;
    }

    @Override
    public int getCount() {
        // With showAll off, 5 categories give min(5, 3) = 3 rows, and 2 categories give 2 rows.
        return mShowAll ? mDataList.size() : Math.min(mDataList.size(), COLLAPSED_COUNT);
    }

    @Override
    public SearchTag getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored; rebuilding each row means chip colours always reflect the
        // current selected flags.
        final SearchTag category = getItem(position);
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // The title chip has no click listener and is never drawn as selected.
        row.addView(tagView(category.getTitle(), false, null));
        LinearLayout tags = new LinearLayout(mContext);
        // "All" is highlighted only when no child of this category is selected.
        boolean anySelected = false;
        if (category.getChildren() != null) {
            for (SearchTag tag : category.getChildren()) {
                anySelected |= tag.isSelected();
            }
        }
        tags.addView(tagView(mContext.getString(R.string.ele_search_tag_all), !anySelected, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener captures its own row's category, so a click only changes
                // selections inside that category.
                select(category, null);
            }
        }));
        if (category.getChildren() != null) {
            for (final SearchTag tag : category.getChildren()) {
                tags.addView(tagView(tag.getTitle(), tag.isSelected(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(category, tag);
                    }
                }));
            }
        }
        HorizontalScrollView scrollView = new HorizontalScrollView(mContext);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.addView(tags);
        row.addView(scrollView);
        return row;
    }

    private TextView tagView(String text, boolean selected, View.OnClickListener listener) {
        TextView textView = new TextView(mContext);
        // Converts 8dp to pixels with the display density, e.g. 16 px at density 2.0, truncated
        // toward zero.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, mContext.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(text);
        textView.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
        textView.setBackgroundColor(selected ? 0xFF2A7DE1 : Color.TRANSPARENT);
        textView.setOnClickListener(listener);
        return textView;
    }

    /** 在分类内选中一个标签，tag 为 null 表示“全部” */
    private void select(SearchTag category, SearchTag tag) {
        // Compares by reference: only the clicked child ends up selected, or none when tag is
        // null; other categories keep their flags.
        if (category.getChildren() != null) {
            for (SearchTag child : category.getChildren()) {
                child.setSelected(child == tag);
            }
        }
        mLastSelectId = tag == null ? null : tag.getTagId();
        // SearchTagView's observer rebuilds all rows here, before the listener below runs.
        notifyDataSetChanged();
        if (mOnSelectChangeListener != null) {
            // Titles are gathered from every category in the list, including rows hidden by the
            // collapsed count.
            mOnSelectChangeListener.OnSelectChangeListener(getSelectedTitles(mDataList, mContext.getString(R.string.ele_search_tag_all)));
        }
    }

    /** 各分类选中标签的标题，以“/”连接；都未选时为 allText */
    public static String getSelectedTitles(List<SearchTag> categories, String allText) {
        // Example: "Math" selected in one category and "Easy" in a later one give "Math/Easy".
        // With nothing selected, allText is returned. A slash goes before every title except the
        // first.
        StringBuilder titles = new StringBuilder();
        for (SearchTag category : categories) {
            if (category.getChildren() == null) {
                continue;
            }
            for (SearchTag tag : category.getChildren()) {
                if (tag.isSelected()) {
                    titles.append(titles.length() == 0 ? "" : "/").append(tag.getTitle());
                }
            }
        }
        return titles.length() == 0 ? allText : titles.toString();
    }

    public interface OnSelectChangeListener {
        /**
         * Receives the joined titles after every chip click.
         */
        void OnSelectChangeListener(String titles);
    }
}
