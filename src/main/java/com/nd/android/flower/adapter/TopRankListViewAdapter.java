/*
 * Lays rank entries out as a podium grid: row 0 holds entry 0 with a large image, row 1 holds
 * entries 1 and 2 with medium images, and each later row holds three default-size entries.
 * getCount turns the entry count into a row count and getView maps each row back to its entry
 * indices. Every row is a horizontal LinearLayout of three equally weighted item views built in
 * code.
 */
package com.nd.android.flower.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.android.backpacksystem.sdk.bean.RankInfo;
import com.nd.android.flower.utils.RankImageLoader;
import com.nd.android.flower.widget.TopRankItemView;

import java.util.ArrayList;

/**
 * 排行展示 adapter
 * 
 */
public class TopRankListViewAdapter extends FlowerRankBaseAdapter {

	private int mScreenWidth;
	private static final int ONE = 1;
	private static final int TWO = 2;
	private static final int THREE = 3;
	private static final int ZERO = 0;

	public TopRankListViewAdapter(Context context, int screenWidth) {
		super();
		this.mContext = context;
		// Starts with an empty list so getCount returns 0 before setData is called.
		this.mlistRank = new ArrayList<RankInfo>();
		this.mScreenWidth = screenWidth;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		int size = 0;
		if (mlistRank != null) {
			size = mlistRank.size();
			// Entries to rows: 0 gives 0, 1 gives 1, 2 or 3 give 2, 4 gives 3/3 + 2 = 3, 6 gives
			// 5/3 + 2 = 3, 7 gives 6/3 + 2 = 4.
			switch (size) {
			case ZERO:
			case ONE:
				break;
			case TWO:
			case THREE:
				size = TWO;
				break;
			default:
				size = ((size - 1) / THREE) + 2;
				break;
			}
		}
		return size;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public RankInfo getItem(int position) {
		return mlistRank.get(position);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int pos) {
		return pos;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TopRankRowHolder holder = null;
		if (null == convertView) {
			holder = new TopRankRowHolder();
			LinearLayout llItem = new LinearLayout(mContext);
			holder.itemOne = new TopRankItemView(mContext);

			holder.itemTwo = new TopRankItemView(mContext);

			holder.itemThree = new TopRankItemView(mContext);

			LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Equal weight makes the three items share the row width; the margins are in pixels,
			// and one params object serves all three.
			layout.weight = 1;
			layout.setMargins(3, 3, 3, 3);

			llItem.addView(holder.itemOne, layout);
			llItem.addView(holder.itemTwo, layout);
			llItem.addView(holder.itemThree, layout);
			convertView = llItem;
			convertView.setTag(holder);
		} else {
			holder = (TopRankRowHolder) convertView.getTag();
		}

		RankImageLoader.ImageType type;

		// Rows 0 and 1 are the podium; every other row holds three entries.
		switch (position) {
		case ZERO:
			holder.itemOne.setData(mlistRank.get(0),
					mScreenWidth,
					RankImageLoader.ImageType.LARGE);
			holder.itemOne.setVisibility(View.VISIBLE);
			holder.itemTwo.setVisibility(View.GONE);
			holder.itemThree.setVisibility(View.GONE);
			break;
		case ONE:
			type = RankImageLoader.ImageType.MIDIUM;
			holder.itemOne.setData(mlistRank.get(1),
					mScreenWidth,
					type);
			holder.itemOne.setVisibility(View.VISIBLE);
			// With only two entries the second slot is INVISIBLE rather than GONE, so it keeps its
			// space and the lone item does not stretch.
			if (mlistRank.size() > 2) {
				holder.itemTwo.setData(mlistRank.get(2),
						mScreenWidth,
						type);
				holder.itemTwo.setVisibility(View.VISIBLE);
			} else {
				holder.itemTwo.setVisibility(View.INVISIBLE);
			}
			holder.itemThree.setVisibility(View.GONE);
			break;
		default:

			// Row 2 starts at entry 3, row 3 at entry 6, and so on.
			int beginindex = position * 3 - 3;
			type = RankImageLoader.ImageType.DEFAULT;
			holder.itemOne.setData(mlistRank.get(beginindex),
					mScreenWidth,
					type);
			holder.itemOne.setVisibility(View.VISIBLE);
			// A last row with fewer than three entries hides the empty slots but keeps their
			// space.
			if (mlistRank.size() > beginindex + 1) {
				holder.itemTwo.setData(mlistRank.get(beginindex + 1),
						mScreenWidth,
						type);
				holder.itemTwo.setVisibility(View.VISIBLE);
			} else {
				holder.itemTwo.setVisibility(View.INVISIBLE);
			}
			if (mlistRank.size() > beginindex + 2) {
				holder.itemThree.setData(mlistRank.get(beginindex + 2),
						mScreenWidth,
						type);
				holder.itemThree.setVisibility(View.VISIBLE);
			} else {
				holder.itemThree.setVisibility(View.INVISIBLE);
			}
			break;
		}
		return convertView;
	}

	/**
	 * 总排行榜
	 */
	class TopRankRowHolder {

		TopRankItemView itemOne;
		TopRankItemView itemTwo;
		TopRankItemView itemThree;
	}

}
