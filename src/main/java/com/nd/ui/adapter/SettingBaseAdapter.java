/*
 * Base class for settings list adapters. It holds the context, an inflater made from that context,
 * and the data list that subclasses fill through addDataToFooter; count and item lookups read that
 * list.
 */
package com.nd.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 设置列表的适配器基类
 */
public abstract class SettingBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mData;

    public SettingBaseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /** 在列表末尾添加数据 */
    public abstract void addDataToFooter(List<T> data);

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids, so the position serves as the id.
        return position;
    }
}
