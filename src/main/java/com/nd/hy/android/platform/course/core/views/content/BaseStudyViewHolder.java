/*
 * Base for catalog row holders: subclasses look up child views in onBindView and fill them from a
 * CatalogListItem in onPopulateView, while the constructor only passes the row view up.
 */
package com.nd.hy.android.platform.course.core.views.content;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.hy.android.platform.course.core.views.common.CatalogListItem;

/**
 * 目录行：onBindView 取得行内的视图，onPopulateView 显示一行的数据
 */
public abstract class BaseStudyViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseStudyViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBindView(View rootView);

    public abstract void onPopulateView(int position, CatalogListItem<T> item);
}
