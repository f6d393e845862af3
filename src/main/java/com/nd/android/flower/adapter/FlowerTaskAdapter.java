/*
 * Turns a list of user infos into rows showing an avatar, nickname, department and a send button.
 * The avatar's side length is computed once from the screen width when the adapter is built.
 * Tapping the avatar opens that user's avatar page; tapping send opens a dialog fed with the
 * user's uid, nickname and this adapter's item type. The current user's row hides the send button,
 * and users already sent to get a different background.
 */
package com.nd.android.flower.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.backpacksystem.sdk.bean.FlowerUserInfo;
import com.nd.android.backpacksystem.sdk.contants.GlobalSetting;
import com.nd.android.flower.FlowerComponent;
import com.nd.android.flower.R;
import com.nd.android.flower.activity.FlowerSendDialog;
import com.nd.android.flower.utils.RankImageLoader;

import java.util.List;

import utils.DensityUtils;

public class FlowerTaskAdapter extends BaseAdapter {

	private Context context;
	private List<FlowerUserInfo> users;
	private int itemType;
	private long currentUid;
	private int imgSize;

	public FlowerTaskAdapter(Context context, int itemType) {
		this.context = context;
		this.itemType = itemType;
		this.currentUid = GlobalSetting.getCurrentUserUid();
		computeImageWidth();
	}

	private void computeImageWidth() {
		int displayWidth = getScreenWidth(context);
		int lrPadding = DensityUtils.dp2px(context, 5.0F); // 左右drawable空白
		int spacing = DensityUtils.dp2px(context, 5.0F); // 每列间隔
		int margin = DensityUtils.dp2px(context, 5.0F); // 每列外部margin
		// Example: if the screen is 1080 px and 5 dp converts to 15 px, the size is (1080 - 30 -
		// 30 - 90) / 3 = 310 px.
		this.imgSize = (displayWidth - lrPadding * 2 - spacing * 2 - margin * 2 * 3) / 3;
	}

	@Override
	public int getCount() {
		// Zero rows while no list is set; getItem and getView assume setData has been called.
		return users == null ? 0 : users.size();
	}

	@Override
	public Object getItem(int pos) {
		return users.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View view, ViewGroup arg2) {
		FlowerTaskViewHolder holder = null;
		// New rows are inflated once and keep their child views in a holder; recycled rows reuse
		// it from the tag.
		if (view == null) {
			holder = new FlowerTaskViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.flower_send_task_item_view, null);
			holder.avatarView = (ImageView) view.findViewById(R.id.flower_item_img);
			holder.nameView = (TextView) view.findViewById(R.id.flower_tv_name);
			holder.departView = (TextView) view.findViewById(R.id.flower_tv_depart);
			holder.sendButton = (ImageView) view
					.findViewById(R.id.flower_send_btn);
			view.setTag(holder);
		} else {
			holder = (FlowerTaskViewHolder) view.getTag();
		}

		final FlowerUserInfo info = users.get(pos);
		holder.nameView.setText(info.getNickName());
		holder.departView.setText(info.getDepartName());

		// 设置大小
		if (imgSize > 0) {
			if (holder.avatarView.getWidth() != imgSize || holder.avatarView.getHeight() != imgSize) {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.avatarView.getLayoutParams();
				lp.width = imgSize;
				lp.height = imgSize;
				holder.avatarView.setLayoutParams(lp);
			}
		}

		RankImageLoader.displayImage(info.getUid(),
				160, holder.avatarView);

		// Listeners are set on every bind so a recycled row opens the page of the user it now
		// shows.
		holder.avatarView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FlowerComponent.goAvatarPage(context, info.getUid());
			}
		});

		// Backgrounds are set on both branches because a recycled row may carry the other row's
		// background; INVISIBLE keeps the button's space in the layout.
		if (currentUid == info.getUid()) {
			// 当前用户
			holder.sendButton.setVisibility(View.INVISIBLE);
			view.setBackgroundResource(R.drawable.flower_send_task_item_bg);
		} else {
			holder.sendButton.setVisibility(View.VISIBLE);
			int backgroundRes = R.drawable.flower_send_task_item_bg;
			if (info.isSend()) {
				backgroundRes = R.drawable.flower_send_task_item_suc_bg;
			}
			view.setBackgroundResource(backgroundRes);
			holder.sendButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					send(info);
				}
			});
		}
		return view;
	}

	/**
	 * The Intent only carries the arguments for FlowerSendDialog.initData; it is not started.
	 */
	private void send(FlowerUserInfo info) {
		Intent it = new Intent();
		it.putExtra("flower_uid", info.getUid());
		it.putExtra("flower_nick_name", info.getNickName());
		it.putExtra("item_type", itemType);
		FlowerSendDialog fsd = new FlowerSendDialog(context);
		fsd.initData(it);
	}

	/**
	 * Only swaps the list reference; rows change once the adapter is notified.
	 */
	public void setData(List<FlowerUserInfo> users) {
		this.users = users;
	}

	class FlowerTaskViewHolder {
		public ImageView avatarView;
		public TextView nameView;
		public TextView departView;
		public ImageView sendButton;
	}

	/**
	 * 获取屏幕宽度
	 */
	public int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metric = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metric);
		return metric.widthPixels;
	}
}
