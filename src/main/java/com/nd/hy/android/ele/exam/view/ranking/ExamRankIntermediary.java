/*
 * Adapts a list of user ranking records into rows of a RecyclerView through the header/footer
 * adapter's intermediary interface. The list is replaced with setRankList or extended with
 * addRankList, and neither call refreshes the adapter, so the caller must notify it afterwards.
 * populateViewHolder fills one row at a time. It picks the display name from the user name, then
 * the user id, then a localized placeholder. It loads the avatar with Glide and shows it as a
 * circle, numbers the row from its position with a badge for the top three, and colors the current
 * user's name differently.
 */
package com.nd.hy.android.ele.exam.view.ranking;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.nd.ele.android.measure.problem.utils.NumberUtil;
import com.nd.hy.android.ele.exam.R;
import com.nd.hy.android.ele.exam.data.service.uc.UcManager;
import com.nd.hy.android.ele.exam.extra.data.model.UserExamRanking;
import com.nd.hy.android.ele.exam.utils.ExamBusinessUtil;
import com.nd.hy.android.ele.exam.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ExamRankIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<ExamRankIntermediary.ViewHolder> {

	private List<UserExamRanking> rankList = new ArrayList<>();

	private LayoutInflater layoutInflater;
	private FragmentActivity mContext;

	/**
	 * The activity is kept both to inflate rows and to drive Glide and resource lookups in
	 * populateViewHolder.
	 */
	public ExamRankIntermediary(FragmentActivity context) {
		this.layoutInflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	@Override
	public ViewHolder getViewHolder(ViewGroup group, int viewType) {
		return new ViewHolder(layoutInflater.inflate(R.layout.hyee_list_item_exam_rank, null));
	}

	@Override
	public int getItemViewType(int position) {
		// Every row uses the same type, so all rows share one ViewHolder layout.
		return 0;
	}

	@Override
	public int getItemCount() {
		return rankList.size();
	}

	@Override
	public UserExamRanking getItem(int position) {
		return rankList.get(position);
	}

	public void setRankList(List<UserExamRanking> rankList) {
		// Stores the caller's list itself, so a later addRankList appends into that same list
		// object.
		this.rankList = rankList;
	}

	public void addRankList(List<UserExamRanking> rankList) {
		this.rankList.addAll(rankList);
	}

	@Override
	public void populateViewHolder(final ViewHolder viewHolder, int position) {
		// The position is a 0-based index straight into rankList.
		UserExamRanking student = rankList.get(position);
		String name = student.getUserName();
		// Fallback example: a record with an empty name and the id "u42" shows "u42"; if both are
		// empty, the hyee_user_no_exist string is shown.
		if (TextUtils.isEmpty(name)) {
			name = student.getUserId();
			if (TextUtils.isEmpty(name)) {
				name = mContext.getString(R.string.hyee_user_no_exist);
			}
		}

		viewHolder.mTvName.setText(name);
		viewHolder.mTvScore.setText(NumberUtil.decimalFormatScore(student.getBestScore(), 1));
		viewHolder.mTvCostTime.setText(ExamBusinessUtil.calculateCostTime(student.getCostTimes()));

		// The custom BitmapImageViewTarget replaces Glide's default display so the decoded bitmap
		// is wrapped in a circular drawable; the placeholder shows until the load completes.
		Glide.with(mContext)
				.load(student.getPhotoUrl())
				.asBitmap()
				.centerCrop()
				.placeholder(R.drawable.hyee_person_image_empty)
				.into(new BitmapImageViewTarget(viewHolder.mIvAvatar) {
					@Override
					protected void setResource(Bitmap resource) {
						RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory
								.create(mContext.getResources(), resource);
						circularBitmapDrawable.setCircular(true);
						viewHolder.mIvAvatar.setImageDrawable(circularBitmapDrawable);
					}
				});

		// Ranks are 1-based, so the row at position 0 is displayed as "1" and gets the first-place
		// background.
		setPositionTextStyle(viewHolder, position + 1);
		setUserNameTextStyle(viewHolder.mTvName, student.getUserId());
	}

	private void setUserNameTextStyle(TextView tv, String studentId) {
		// A null id never matches, so the row keeps the default color; both branches set a color
		// because recycled rows would otherwise keep the previous row's highlight.
		if (studentId != null && studentId.equals(UcManager.getUserId())) {
			tv.setTextColor(mContext.getResources().getColor(R.color.hyee_color_14));
		} else {
			tv.setTextColor(mContext.getResources().getColor(R.color.hyee_color_1));
		}
	}

	/**
	 * 设置名次文字
	 */
	private void setPositionTextStyle(ViewHolder vh, int position) {
		vh.mTvPosition.setText(String.valueOf(position));
		if (position <= 3) {    //最前3名给予相应设置
			vh.mTvPosition.setTextColor(AppContextUtil.getColor(R.color.hyee_color_7));
			switch (position) {
				case 1:
					vh.mTvPosition.setBackgroundResource(R.drawable.hyee_bg_ranking_position1);
					break;
				case 2:
					vh.mTvPosition.setBackgroundResource(R.drawable.hyee_bg_ranking_position2);
					break;
				case 3:
					vh.mTvPosition.setBackgroundResource(R.drawable.hyee_bg_ranking_position3);
					break;
			}
		} else {    //其余名次采用默认样式
			vh.mTvPosition.setTextColor(AppContextUtil.getColor(R.color.hyee_color_14));
			// Clearing the background matters because view holders are recycled: a row that once
			// showed a top-three badge would keep it when rebound to rank 4 or lower.
			vh.mTvPosition.setBackgroundResource(0);
		}

	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		private TextView mTvPosition;
		private ImageView mIvAvatar;
		private TextView mTvName;
		private TextView mTvScore;
		private TextView mTvCostTime;

		public ViewHolder(View itemView) {
			super(itemView);

			mTvPosition = (TextView) itemView.findViewById(R.id.exam_rank_position);
			mIvAvatar = (ImageView) itemView.findViewById(R.id.exam_rank_head);
			mTvName = (TextView) itemView.findViewById(R.id.exam_rank_name);
			mTvScore = (TextView) itemView.findViewById(R.id.exam_rank_score);
			mTvCostTime = (TextView) itemView.findViewById(R.id.exam_rank_cost_time);

			// getLayoutDirectionFromLocale needs API 17, and 1 is the value of
			// View.LAYOUT_DIRECTION_RTL, so names are right-aligned only for right-to-left
			// locales.
			if (Build.VERSION.SDK_INT >= 17 && TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1) {
				mTvName.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			}
		}
	}
}
