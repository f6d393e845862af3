/*
 * Shows trainees as rows with an avatar, a display name and the org user code in parentheses, and
 * hides the divider under the last row. The list is given to the constructor and read directly by
 * the view holder through mData. It must not be null, since getItemCount calls size on it.
 */
package com.nd.hy.android.e.train.certification.library.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.e.train.certification.data.model.TraineeInfoItem;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.List;

/**
 * 受训者适配器
 */
public class TraineeAdapter extends RecyclerView.Adapter<TraineeAdapter.TraineeViewHolder> {

    private List<TraineeInfoItem> mData;
    private Context mContext;

    public TraineeAdapter(Context context, List<TraineeInfoItem> data) {
        mContext = context;
        // Kept by reference; changes to the list need the caller to notify the adapter.
        mData = data;
    }

    @Override
    public TraineeAdapter.TraineeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.ele_etc_list_item_trainee, parent, false);
        return new TraineeViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(TraineeViewHolder holder, int position) {
        holder.onBindView(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class TraineeViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvAvatar;
        TextView mTvName;
        TextView mTvNo;
        View mDivider;

        public TraineeViewHolder(View itemView) {
            super(itemView);
            mIvAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvNo = (TextView) itemView.findViewById(R.id.tv_account);
            mDivider = itemView.findViewById(R.id.divider);
        }

        public void onBindView(int position) {
            TraineeInfoItem traineeInfoItem = mData.get(position);

            // The avatar URL is the href of the first link, so every item needs a non-empty links
            // list.
            Glide.with(mContext)
                    .load(FixedEbpUrl.from(traineeInfoItem.getLinks().get(0).getHref()))
                    .asBitmap().centerCrop().placeholder(R.drawable.ele_etc_default_portrait)
                    .into(mIvAvatar);

            /**
             * 获取用户的昵称/真实姓名/用户ID
             * 优先展示昵称 如果昵称和真实姓名都为空就展示用户ID
             */
            String name = "";
            // Cleared first because a recycled row may still show the previous trainee's code. A
            // new code is set only when org info exists.
            mTvNo.setText("");
            // Name order is nickname, then real name, then user id, and the fallbacks run only
            // when org info exists. Example: empty nickname and empty real name with user id "123"
            // gives "123". A missing user or missing org info shows the "user not exist" string
            // instead.
            if(null != traineeInfoItem.getUCUser()) {
                name = traineeInfoItem.getUCUser().getNickName();
                if(null != traineeInfoItem.getUCUser().getOrgExInfo()) {
                    if (TextUtils.isEmpty(name)) {
                        name = traineeInfoItem.getUCUser().getOrgExInfo().getRealName();
                    }
                    if(TextUtils.isEmpty(name)) {
                        name = traineeInfoItem.getUCUser().getUserId();
                    }
                    mTvNo.setText("(" + traineeInfoItem.getUCUser().getOrgExInfo().getOrgUserCode() + ")");
                }else {
                    name = mContext.getString(R.string.ele_etc_train_user_not_exist);
                }
            }else {
                name = mContext.getString(R.string.ele_etc_train_user_not_exist);
            }
            mTvName.setText(name);

            // Hides the divider only on the last row; e.g. with 5 items, position 4 hides it and
            // positions 0 to 3 show it.
            mDivider.setVisibility(position >= getItemCount() - 1 ? View.GONE : View.VISIBLE);
        }
    }
}
