/*
 * Shows one row per rank entry with its avatar, display name and total count. Entries come in
 * through setData from the base class, and tapping an avatar opens that user's avatar page.
 */
package com.nd.android.flower.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.backpacksystem.sdk.bean.RankInfo;
import com.nd.android.flower.FlowerComponent;
import com.nd.android.flower.R;
import com.nd.android.flower.utils.RankImageLoader;
import com.nd.android.mycontact.common.UserHelper;

/**
 * 排行榜基本展示
 * 
 */
public class TopRankListByTimeAdapter extends FlowerRankBaseAdapter {

	public TopRankListByTimeAdapter(Context context) {
		super();
		this.mContext = context;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// Zero rows while no list is set.
		return mlistRank == null ? 0 : mlistRank.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return mlistRank.get(position);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TimeRankViewHolder holder = null;
		// Rows are inflated once and their child views kept in a holder set as the tag, so
		// recycled rows skip the lookups.
		if (convertView == null) {
			holder = new TimeRankViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.flower_top_rank_by_time_item_view, null);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.ivHeader);
			holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
			holder.numView = (TextView) convertView.findViewById(R.id.tvNum);

			convertView.setTag(holder);
		} else {
			holder = (TimeRankViewHolder) convertView.getTag();
		}

		final RankInfo info = mlistRank.get(position);

		// The count is turned into a String because setText with an int would treat it as a
		// resource id.
		holder.numView.setText(String.valueOf(info.getTotal()));
		holder.nameView.setText(UserHelper.getUserDisplayName(info.getUser()));
		RankImageLoader.displayImage(info.getUid(), holder.avatarView);

		// Set on every bind so a recycled row opens the page of the entry it currently shows.
		holder.avatarView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FlowerComponent.goAvatarPage(mContext, info
						.getUid());
			}
		});

		return convertView;
	}

	/**
	 * 时间榜
	 */
	class TimeRankViewHolder {
		ImageView avatarView;
		TextView nameView;
		TextView numView;
	}
}
