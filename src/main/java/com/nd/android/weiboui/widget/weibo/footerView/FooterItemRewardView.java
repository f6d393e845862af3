/*
 * Red-envelope footer button: its number is always 0, so it always shows its hint text, and a tap
 * either runs the guest handling, shows a toast on the user's own microblog, or opens the single
 * red-envelope page for the microblog's author through AppFactory.
 */
package com.nd.android.weiboui.widget.weibo.footerView;

import android.content.Context;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.common.ToastUtil;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.weibo.GlobalSetting;

public final class FooterItemRewardView extends FooterItemView {

    public FooterItemRewardView(Context context) {
        super(context);
    }

    @Override
    String getHintText() {
        return mContext.getString(R.string.weibo_red_envelope);
    }

    @Override
    int getIconResId() {
        return R.drawable.social_weibo_icon_reward;
    }

    @Override
    long getNum() {
        return 0;
    }

    @Override
    void onFooterItemClick() {
        if (GlobalSetting.isGuestMode()) {//游客
            WeiboActivityUtils.handleGuestClick(mContext);
        } else {
            long peerUid = mMicroblogInfo.getUid();  //对方id
            if (GlobalSetting.getUid() == peerUid) {
                ToastUtil.show(R.string.weibo_red_envelope_deny_self);
            } else {    //个人红包
                // The author's uid goes into the page URI as the peerUid query value.
                AppFactory.instance().goPage(mContext, "cmp://com.nd.social.redenvelope/redenvelope_single_page?peerUid=" + peerUid);
            }
        }
    }

}
