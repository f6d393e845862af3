/*
 * Shows a list of course items awaiting review in a RecyclerView, each row swipeable to reveal a
 * cancel button, with an optional load-more footer after the last item. getItemCount adds one
 * position when paging is on, and getItemViewType gives the footer type to the position equal to
 * the data size; the footer's look follows mBottomState, set through setBottomState. Swipe
 * callbacks record the open row in openItemPosition, and the row tap handler reads it. Row taps,
 * cancel taps and footer taps all go to the listener passed to the constructor.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListItem;
import com.nd.hy.android.elearning.mystudy.util.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.mystudy.util.HourUtil;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleStudyMineOnClickListener;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.List;

/**
 * 课程审批列表 adapter
 */
public class EleStudyMineReviewAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {
	final int VIEW_TYPE_ITEM = 1;
	final int VIEW_TYPE_LOAD_MORE = 2;
	private Context mContext;
	private List<EleStudyListItem> dataList;
	private EleStudyMineOnClickListener click;
	/** 当前打开的item position */
	private int openItemPosition = -1;
	/** 底部的状态 */
	private int mBottomState = 3;
	/**
	 * When true, getItemCount reserves one extra position for the footer; it starts false, so no
	 * footer exists until setCanPage(true).
	 */
	private boolean isCanPage = false;
	/**
	 * Built with this adapter; each row bind ends with bindView on it, and closeAllItem and the
	 * row tap handler use it to close open rows.
	 */
	protected SwipeItemRecyclerMangerImpl mItemManger = new SwipeItemRecyclerMangerImpl(this);

	public void setCanPage(boolean canPage) {
		isCanPage = canPage;
	}

	/**
	 * Only the list reference is replaced and no notify call is made, so the caller has to refresh
	 * the view afterwards.
	 */
	public void setData(List<EleStudyListItem> dataList) {
		this.dataList = dataList;
	}

	public void setBottomState(int state) {
		// Redraws only on a real change, and only the last position, which is the footer just
		// while paging is on; with 10 items and paging on, count is 11 and position 10 is rebound,
		// but with paging off the last data row is rebound instead.
		if (mBottomState != state) {
			mBottomState = state;
			notifyItemChanged(getItemCount() - 1);
		}
	}

	public int getLoadState() {
		return mBottomState;
	}

	public EleStudyMineReviewAdapter(Context context, List<EleStudyListItem> dataList, EleStudyMineOnClickListener click) {
		this.mContext = context;
		this.dataList = dataList;
		this.click = click;
	}

	public void closeAllItem() {
		// Reset before closing so the next row tap reaches the listener again instead of only
		// closing rows.
		openItemPosition = -1;
		mItemManger.closeAllItems();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
		RecyclerView.ViewHolder holder = null;

		switch (type) {
			case VIEW_TYPE_ITEM:
				holder = new StudyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_mystudy_item_study_mine_review, viewGroup, false));
				break;
			case VIEW_TYPE_LOAD_MORE:
				holder = new LoadMoreHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_mystudy_lv_bottom_loading_layout, viewGroup, false));
				break;
			default:
				// Only the two type constants are valid, matching what getItemViewType returns.
				throw new RuntimeException("there is no type that matches the type "
						+ type + " + make sure your using types correctly");

		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		final int viewType = viewHolder.getItemViewType();
		switch (viewType) {
			case VIEW_TYPE_ITEM:
				// Safe to index here because the position equal to dataList.size() always gets the
				// footer type.
				EleStudyListItem item = dataList.get(position);
				StudyViewHolder studyViewHolder = (StudyViewHolder) viewHolder;
				studyViewHolder.bind(item, position);
				break;
			case VIEW_TYPE_LOAD_MORE:
				LoadMoreHolder loadMoreHolder = (LoadMoreHolder) viewHolder;
				loadMoreHolder.bindState(mBottomState);
				break;
		}
	}

	@Override
	public int getItemCount() {
		// With 5 items and paging on, the count is 6 and position 5 becomes the footer.
		int count = dataList.size();
		if (isCanPage) {
			count++;
		}
		return count;
	}

	@Override
	public int getItemViewType(int position) {
		// With paging off no position reaches the data size, so every row is an item.
		return position == dataList.size() ? VIEW_TYPE_LOAD_MORE : VIEW_TYPE_ITEM;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		// Every item row uses the same layout, so one swipe id serves all positions.
		return R.id.ele_study_mine_review_swipe;
	}

	class StudyViewHolder extends RecyclerView.ViewHolder {
		SwipeLayout swipeLayout;
		LinearLayout topLayout;
		ImageView logoImage;
		TextView titleText;
		TextView channelText;
		TextView lastText;
		TextView actionText;
		ImageView actionIcon;
		TextView totalHourText;
		ProgressBar userHourProgress;
		RelativeLayout lastCourseLayout;
		TextView statusText;
		Button cancelButton;
		/**
		 * Kept on the holder so the listener from a previous bind can be removed when the holder
		 * is reused.
		 */
		SwipeListener swipeListener;

		public StudyViewHolder(View itemView) {
			super(itemView);
			swipeLayout = (SwipeLayout) itemView.findViewById(R.id.ele_study_mine_review_swipe);
			swipeLayout.setClickToClose(true);
			topLayout = (LinearLayout) itemView.findViewById(R.id.ll_top);
			logoImage = (ImageView) itemView.findViewById(R.id.ele_course_logo);
			titleText = (TextView) itemView.findViewById(R.id.ele_course_title);
			channelText = (TextView) itemView.findViewById(R.id.ele_study_mine_channel);
			lastText = (TextView) itemView.findViewById(R.id.ele_study_mine_last);
			actionText = (TextView) itemView.findViewById(R.id.ele_study_mine_action);
			actionIcon = (ImageView) itemView.findViewById(R.id.ele_study_mine_action_icon);
			totalHourText = (TextView) itemView.findViewById(R.id.ele_study_mine_course_total_hour);
			userHourProgress = (ProgressBar) itemView.findViewById(R.id.ele_study_mine_course_user_hour);
			lastCourseLayout = (RelativeLayout) itemView.findViewById(R.id.rl_elelast_course);
			statusText = (TextView) itemView.findViewById(R.id.ele_study_mine_status);
			cancelButton = (Button) itemView.findViewById(R.id.ele_study_mine_review_cancel);

		}

		public void bind(final EleStudyListItem item, final int position) {
			// Holders are recycled, so the old listener is removed before one for the current
			// position is added; otherwise stale listeners would write old positions into
			// openItemPosition.
			if (swipeListener != null) {
				swipeLayout.removeSwipeListener(swipeListener);
			}
			swipeListener = new SwipeListener(position);
			swipeLayout.addSwipeListener(swipeListener);

			titleText.setText(item.getObjectName());
			// Cleared first so a recycled row shows no old text when the task branch sets nothing,
			// which happens when the finished count is null.
			totalHourText.setText("");

			if (AppFactoryConfWrapper.get().isShowTask()) {
				// In task mode the channel label shows the first tag name, and the hours line
				// shows the effective resource total when nothing is finished yet, or the finished
				// count with the average score otherwise.
				channelText.setText(item.getTagNames()[0]);
				if (item.getFinishResourceCount() != null) {
					if (item.getFinishResourceCount() == 0){
						totalHourText.setText(
								mContext.getResources().getString(
										R.string.ele_mystudy_period_status_for_task_total, item.getEffectiveResourceCount()));
					} else {
						totalHourText.setText(
								mContext.getResources().getString(
										R.string.ele_mystudy_period_status_for_task, HourUtil.doubleFormat(item.getFinishResourceCount()), HourUtil.doubleFormat(item.getAvg_score().floatValue())));
					}
				}

			} else {
				// In normal mode the line shows the formatted period followed by its unit, and the
				// channel label shows the object type name.
				totalHourText.setText(
						mContext.getResources().getString(R.string.ele_mystudy_mine_total_hour, HourUtil.doubleFormat(item.getPeriod()) + " " + item.getPeriodUnit()));
				channelText.setText(item.getObjectTypeName());
			}

			// The label is hidden when it is blank after trimming, so a name of only spaces also
			// hides it.
			if (TextUtils.isEmpty(channelText.getText().toString().trim())) {
				channelText.setVisibility(View.GONE);
			} else {
				channelText.setVisibility(View.VISIBLE);
			}

			// A null progress is drawn as 0.
			userHourProgress.setProgress(item.getProgress() != null ? item.getProgress() : 0);
			statusText.setText(getStudyMineStatus(item.getStatus()));
			statusText.setTextColor(mContext.getResources().getColor(R.color.ele_mystudy_color_my_study_list_item_to_be_audit_tag));

			//课程封面
			Glide.with(mContext).load(FixedEbpUrl.from(item.getCoverUrl())).into(logoImage);
			topLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// While any row is open, a tap on the top area only closes rows and does not
					// open the item; openItemPosition goes back to -1 through onClose.
					if (openItemPosition != -1) {
						mItemManger.closeAllItems();
						return;
					}
					click.onItemClick(item);
				}
			});

			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					click.cancelEnroll(item);
				}
			});


			//课程图片
			logoImage.setBackgroundResource(R.drawable.ele_mystudy_default_2);

			// Registers the row with the swipe manager under its position after all views are
			// filled.
			mItemManger.bindView(itemView, position);
		}


		class SwipeListener implements SwipeLayout.SwipeListener {
			int position;

			SwipeListener(int position) {
				this.position = position;
			}

			@Override
			public void onStartOpen(SwipeLayout swipeLayout) {
			}

			// item 已打开
			@Override
			public void onOpen(SwipeLayout swipeLayout) {
				// Only one position is stored, so opening another row overwrites the record.
				openItemPosition = position;
			}

			@Override
			public void onStartClose(SwipeLayout swipeLayout) {
			}

			// item 已关闭
			@Override
			public void onClose(SwipeLayout swipeLayout) {
				// Cleared only if the closing row is the one recorded, so a late close of an older
				// row does not wipe a newer open one.
				if (openItemPosition == position) {
					openItemPosition = -1;
				}
			}

			@Override
			public void onUpdate(SwipeLayout swipeLayout, int i, int i1) {
			}

			@Override
			public void onHandRelease(SwipeLayout swipeLayout, float v, float v1) {
			}
		}


	}

	/**
	 * 根据课程状态返回显示文本
	 *
	 * @param status 课程状态
	 * @return 状态文本，未知状态返回空字符串
	 */
	public String getStudyMineStatus(int status) {
		String statusStr = "";
		// Codes 0 to 4 each map to one status string, e.g. 3 gives the reject text; the text is
		// always drawn in the to-be-audited tag colour by bind.
		switch (status) {
			case 0:
				statusStr = mContext.getString(R.string.ele_mystudy_mine_status_study);
				break;

			case 1:
				statusStr = mContext.getString(R.string.ele_mystudy_mine_status_completed);
				break;

			case 2:
				statusStr = mContext.getString(R.string.ele_mystudy_mine_status_comfirm);
				break;

			case 3:
				statusStr = mContext.getString(R.string.ele_mystudy_mine_status_comfirm_reject);
				break;

			case 4:
				statusStr = mContext.getString(R.string.ele_mystudy_mine_status_pay);
				break;

			default:
				statusStr = "";
				break;
		}
		return statusStr;

	}

	class LoadMoreHolder extends RecyclerView.ViewHolder {

		LinearLayout loadMoreLayout;
		ProgressBar progressBar;
		TextView stateText;

		public LoadMoreHolder(View itemView) {
			super(itemView);
			loadMoreLayout = (LinearLayout) itemView.findViewById(R.id.ll_bottom_load_more);
			// Set once here because the footer click does not depend on bound data; it fires in
			// every state, including the hidden one.
			loadMoreLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					click.onBottomLoadMoreClick();
				}
			});
			progressBar = (ProgressBar) itemView.findViewById(R.id.loading_processbar);
			stateText = (TextView) itemView.findViewById(R.id.state);
		}


		public void bindState(int bottomState) {
			System.out.println("bottomState---" + bottomState);
			// State 0 shows the spinner with loading text, 1 and 2 show text only, and 3 hides the
			// footer; other values change nothing and keep the previous look.
			switch (bottomState) {
				// 加载中
				case 0: {
					loadMoreLayout.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.VISIBLE);
					stateText.setVisibility(View.VISIBLE);
					stateText.setText(R.string.ele_mystudy_listview_loading);
				}
				break;
				// 加载失败
				case 1: {
					loadMoreLayout.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
					stateText.setVisibility(View.VISIBLE);
					stateText.setText(R.string.ele_mystudy_listview_loadfail);
				}
				break;
				// 没有更多数据
				case 2: {
					loadMoreLayout.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
					stateText.setVisibility(View.VISIBLE);
					stateText.setText(R.string.ele_mystudy_listview_no_more_data);
				}
				break;
				// 隐藏
				case 3: {
					// INVISIBLE rather than GONE, so the footer row keeps its space while hidden.
					loadMoreLayout.setVisibility(View.INVISIBLE);
					progressBar.setVisibility(View.GONE);
					stateText.setVisibility(View.GONE);
				}
				break;
			}
		}
	}


}
