/*
 * Shows one cell of the flower ranking. setData sizes the avatar as a fraction of the screen width
 * chosen by ranking tier, and fills in the name and the flower total. It loads the avatar at the
 * matching image size and makes a tap on the avatar open the user's home page through
 * FlowerComponent.
 */
package com.nd.android.flower.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.backpacksystem.sdk.bean.RankInfo;
import com.nd.android.flower.FlowerComponent;
import com.nd.android.flower.R;
import com.nd.android.flower.utils.RankImageLoader;
import com.nd.android.mycontact.common.UserHelper;

/**
 * One user of the flower ranking: avatar (larger for the top places), name and flowers received.
 */
public class TopRankItemView extends LinearLayout {
    private final ImageView mAvatar;
    private final TextView mName;
    private final TextView mNum;

    public TopRankItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.flower_top_rank_item_view, this, true);
        mAvatar = (ImageView) findViewById(R.id.ivHeader);
        mName = (TextView) findViewById(R.id.tvName);
        mNum = (TextView) findViewById(R.id.tvNum);
    }

    public void setData(final RankInfo info, int screenWidth, RankImageLoader.ImageType type) {
        // The avatar side is a third of the screen for LARGE, a quarter for MIDIUM and a fifth
        // otherwise. On a 1080 px screen that is 360, 270 or 216 px.
        int size = screenWidth / (type == RankImageLoader.ImageType.LARGE ? 3
                : type == RankImageLoader.ImageType.MIDIUM ? 4 : 5);
        // The cast needs the avatar's parent in the inflated layout to be a LinearLayout.
        LayoutParams lp = (LayoutParams) mAvatar.getLayoutParams();
        lp.width = size;
        lp.height = size;
        mAvatar.setLayoutParams(lp);
        mName.setText(UserHelper.getUserDisplayName(info.getUser()));
        mNum.setText(String.valueOf(info.getTotal()));
        // The same tier picks the avatar image size, so larger cells load larger images.
        RankImageLoader.displayImage(info.getUid(), type, mAvatar);
        // The listener is replaced on each setData call, so a reused view opens the page of the
        // user it shows now.
        mAvatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FlowerComponent.goAvatarPage(getContext(), info.getUid());
            }
        });
    }
}
