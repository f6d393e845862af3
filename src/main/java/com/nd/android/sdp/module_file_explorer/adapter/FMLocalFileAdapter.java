/*
 * Binds the storage entries to rows of FMMemoryItemView, reusing recycled rows and choosing each
 * row's background from its position so the list reads as one grouped block. getCount dereferences
 * the list directly, so the constructor must receive a non-null list.
 */
package com.nd.android.sdp.module_file_explorer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.android.sdp.module_file_explorer.R;
import com.nd.android.sdp.module_file_explorer.memory.IFMMemory;
import com.nd.android.sdp.module_file_explorer.view.FMMemoryItemView;

import java.util.List;

/**
 * 本地文件(文件夹)列表的适配器
 *
 */
public class FMLocalFileAdapter extends BaseAdapter {
    private List<IFMMemory> mMemories = null; // 内部存储条目
    private Context mContext = null;

    /**
     * 初始化
     *
     */
    public FMLocalFileAdapter(Context context, List<IFMMemory> memories) {
        mContext = context;
        mMemories = memories;
    }

    @Override
    public int getCount() {
        return mMemories.size();
    }

    @Override
    public Object getItem(int position) {
        return (mMemories == null) ? null : mMemories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //获取条目的显示判断
        IFMMemory memory = mMemories.get(position);

        FMMemoryItemView memoryItemView = null;
        if (convertView == null) {
            // The cast assumes the item layout's root view is an FMMemoryItemView. The layout is
            // inflated without a parent view.
            memoryItemView = (FMMemoryItemView) LayoutInflater.from(mContext).inflate(
                    R.layout.file_explorer_fmlocalfile_listview_item, null);
        } else {
            memoryItemView = (FMMemoryItemView)convertView;
        }

        memoryItemView.setData(memory);

        // 设置背景
        if (mMemories.size() == 1) {
            memoryItemView.setBackgroud(R.drawable.file_explorer_preference_one_item);
        }
        else if (position == 0) {
            memoryItemView.setBackgroud(R.drawable.file_explorer_preference_first_item);
        }
        else if (position == mMemories.size() - 1) {
            memoryItemView.setBackgroud(R.drawable.file_explorer_preference_last_item);
        }
        else {
            memoryItemView.setBackgroud(R.drawable.file_explorer_preference_item);
        }
        return memoryItemView;
    }
}
