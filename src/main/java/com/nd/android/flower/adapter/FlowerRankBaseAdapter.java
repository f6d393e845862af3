/*
 * Base for the ranking adapters: holds the context and the list of rank entries that subclasses
 * read when counting and binding rows.
 */
package com.nd.android.flower.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.nd.android.backpacksystem.sdk.bean.RankInfo;

import java.util.List;

/**
 * 排行基类
 * 
 */
public abstract class FlowerRankBaseAdapter extends BaseAdapter {

	protected List<RankInfo> mlistRank;
	protected Context mContext;

	public void setData(List<RankInfo> listRank) {
		this.mlistRank = listRank;
	}

}
