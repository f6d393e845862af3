package com.nd.android.weiboui.utils.weibo;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.weibo.WeiboComponent;

/**
 * The look of a post by its praise count (the hot levels of the component's properties).
 */
public final class PraiseUtils {
    private PraiseUtils() {
    }

    /** Tells the new count when the praise raised it. */
    public static void showToastAfterPraise(Context context, int oldCount, int newCount) {
        if (newCount > oldCount) {
            ToastUtils.display(context, context.getString(R.string.weibo_praise_toast, newCount));
        }
    }

    /** A post at a hot level shows the praise icon, tinted by its level. */
    public static void setTwBgAndIconByPraiseCount(int praiseCount, View container, ImageView praiseIcon) {
        if (praiseIcon == null) {
            return;
        }
        if (!WeiboComponent.PROPERTY_HOT_LEVEL_SHOW || praiseCount < WeiboComponent.PROPERTY_HOT_LEVEL_ONE) {
            praiseIcon.setVisibility(View.GONE);
            return;
        }
        praiseIcon.setVisibility(View.VISIBLE);
        praiseIcon.setImageResource(R.drawable.social_weibo_icon_praise_chose);
        if (praiseCount >= WeiboComponent.PROPERTY_HOT_LEVEL_THREE) {
            praiseIcon.setAlpha(1f);
        } else if (praiseCount >= WeiboComponent.PROPERTY_HOT_LEVEL_TWO) {
            praiseIcon.setAlpha(0.75f);
        } else {
            praiseIcon.setAlpha(0.5f);
        }
    }
}
