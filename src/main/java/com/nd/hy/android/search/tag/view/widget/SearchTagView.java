/*
 * A RelativeLayout that loads a tag tree for a business type, keeps its categories in mDataList,
 * and stacks one adapter row per category in a vertical container. The adapter shares that list,
 * so chip clicks mutate the same SearchTag objects this view reads. A DataSetObserver rebuilds the
 * rows on every adapter notification. Each path that changes selection calls getFilterConditions
 * to refresh the cached ids before telling listeners. ProAppComponent's holder must be initialized
 * before construction.
 */
package com.nd.hy.android.search.tag.view.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.hy.android.search.tag.R;
import com.nd.hy.android.search.tag.inject.component.ProAppComponent;
import com.nd.hy.android.search.tag.model.SearchTag;
import com.nd.hy.android.search.tag.service.DataLayer;
import com.nd.hy.android.search.tag.view.adapter.EleSearchCategoryAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 标签筛选视图：按业务类型从服务端取标签树，每个分类一行，选中的标签作为筛选条件
 */
public class SearchTagView extends RelativeLayout {

    /**
     * Filled by the injection call in the constructor; requestNetWorkData takes the tag service
     * from it.
     */
    @Inject
    DataLayer mDataLayer;

    private final LinearLayout mContainer;
    private EleSearchCategoryAdapter mAdapter;
    /**
     * Final and reused: each load clears and refills it, and it goes to the adapter by reference.
     */
    private final List<SearchTag> mDataList = new ArrayList<>();
    /**
     * Replaced, not mutated, by each getFilterConditions call, so a list obtained earlier keeps
     * its old contents.
     */
    private List<String> mTagIds = new ArrayList<>();
    private OnSelectChangeListener mOnSelectChangeListener;
    private OnLoadTagListener mOnLoadTagListener;
    /**
     * The in-flight load, unsubscribed on a new request or on detach so a late reply cannot refill
     * the list.
     */
    private Subscription mSubscription;

    /**
     * Redraws every row when the adapter notifies, including after its own chip clicks.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            refreshViews();
        }
    };

    public SearchTagView(Context context) {
        this(context, null);
    }

    public SearchTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection runs first; if the component holder was never initialized, get returns null
        // and this throws NullPointerException.
        ProAppComponent.Instance.get().inject(this);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** 设置（或重新设置）适配器，并按当前数据重绘 */
    public void setAdapter(EleSearchCategoryAdapter adapter) {
        if (mAdapter != null) {
            // Unregistering stops a replaced adapter from redrawing this view.
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        // Already loaded data is handed over; when nothing has loaded yet, the adapter keeps
        // whatever list it had.
        if (!mDataList.isEmpty()) {
            adapter.setDataList(mDataList);
        }
        adapter.registerDataSetObserver(mObserver);
        refreshViews();
    }

    /** 把适配器的选择变化转给 OnSelectChangeListener */
    public void setOnSelectChangeListener() {
        // Must be called after setAdapter, since it dereferences mAdapter. This overload wires the
        // adapter and the other only stores the listener, so both are needed before callbacks
        // arrive.
        mAdapter.setOnSelectChangeListener(new EleSearchCategoryAdapter.OnSelectChangeListener() {
            @Override
            public void OnSelectChangeListener(String titles) {
                // Refreshes mTagIds first so the listener receives ids that match the click just
                // made.
                getFilterConditions();
                if (mOnSelectChangeListener != null) {
                    mOnSelectChangeListener.onSelectChangeListener(mTagIds, titles, mAdapter.getLastSelectId());
                }
            }
        });
    }

    public void setOnSelectChangeListener(OnSelectChangeListener onSelectChangeListener) {
        mOnSelectChangeListener = onSelectChangeListener;
    }

    public void setOnLoadTagListener(OnLoadTagListener onLoadTagListener) {
        mOnLoadTagListener = onLoadTagListener;
    }

    /** 请求某类业务的标签 */
    public void requestNetWorkData(String customType) {
        if (mSubscription != null) {
            // Cancels the earlier request so only the latest custom type's result reaches the
            // list.
            mSubscription.unsubscribe();
        }
        // The request runs on the io scheduler and results arrive on the main thread, where the
        // views can be touched.
        mSubscription = mDataLayer.getEleSearchTagService().getSearchTagTree(customType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SearchTag>() {
                    @Override
                    public void call(SearchTag tree) {
                        // The root node is dropped and its children become the rows; a null root
                        // or null children leaves the list empty.
                        mDataList.clear();
                        if (tree != null && tree.getChildren() != null) {
                            mDataList.addAll(tree.getChildren());
                        }
                        if (mAdapter != null) {
                            mAdapter.setDataList(mDataList);
                            // Drives refreshViews through the observer. Without an adapter nothing
                            // is drawn, and setAdapter later passes this list on.
                            mAdapter.notifyDataSetChanged();
                        }
                        // Nodes fresh from JSON are all unselected, so onLoadTagSuccess receives
                        // an empty id list here.
                        getFilterConditions();
                        if (mOnLoadTagListener != null) {
                            mOnLoadTagListener.onLoadTagSuccess(mTagIds);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mOnLoadTagListener != null) {
                            // Only the message is passed on, and a Throwable's message may be
                            // null.
                            mOnLoadTagListener.onLoadTagFail(throwable.getMessage());
                        }
                    }
                });
    }

    public List<SearchTag> getDataList() {
        return mDataList;
    }

    /** 重新读出选中的标签，并记下它们的 id */
    public List<SearchTag> getFilterConditions() {
        // Scans every category in list order, hidden rows included; e.g. "t1" selected in the
        // first category and "t7" in the third yield ids [t1, t7].
        List<SearchTag> selected = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (SearchTag category : mDataList) {
            if (category.getChildren() == null) {
                continue;
            }
            for (SearchTag tag : category.getChildren()) {
                if (tag.isSelected()) {
                    selected.add(tag);
                    ids.add(tag.getTagId());
                }
            }
        }
        mTagIds = ids;
        return selected;
    }

    public List<String> getTagIdsOfFilterCondition() {
        // Returns the ids cached by the last getFilterConditions call without rescanning the
        // flags.
        return mTagIds;
    }

    public String getFilterConditionTitles() {
        return EleSearchCategoryAdapter.getSelectedTitles(mDataList, getContext().getString(R.string.ele_search_tag_all));
    }

    public void clearSeletedTags() {
        // Clears flags in all categories, then refreshes ids and rows; unlike a chip click, no
        // select-change listener is notified.
        for (SearchTag category : mDataList) {
            if (category.getChildren() != null) {
                for (SearchTag tag : category.getChildren()) {
                    tag.setSelected(false);
                }
            }
        }
        getFilterConditions();
        refreshViews();
    }

    /** 选中 id 为 tagId 的标签（同分类的其它标签取消） */
    public void setTagSelectedPosition(String tagId) {
        // Only categories containing tagId change, and others keep their selections. An id present
        // in several categories is selected in each, and an unknown id changes nothing but still
        // refreshes. A null tagId matches no tag, so the equals call below never runs with it.
        for (SearchTag category : mDataList) {
            if (category.getChildren() == null) {
                continue;
            }
            boolean inCategory = false;
            for (SearchTag tag : category.getChildren()) {
                inCategory |= tag.getTagId() != null && tag.getTagId().equals(tagId);
            }
            if (inCategory) {
                for (SearchTag tag : category.getChildren()) {
                    tag.setSelected(tagId.equals(tag.getTagId()));
                }
            }
        }
        getFilterConditions();
        refreshViews();
    }

    private void refreshViews() {
        // Rebuilds all rows from scratch; the row count follows the adapter's getCount, so
        // collapsed mode shows at most three.
        mContainer.removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            mContainer.addView(mAdapter.getView(i, null, mContainer));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a pending load so its callback does not touch this view after it leaves the
        // window.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    public interface OnSelectChangeListener {
        /**
         * list is the cached ids, title the joined titles, and selectId the last clicked id, or
         * null after "All".
         */
        void onSelectChangeListener(List<String> list, String title, String selectId);
    }

    public interface OnLoadTagListener {
        void onLoadTagSuccess(List<String> selectIds);

        void onLoadTagFail(String msg);
    }
}
