/*
 * Places one praise icon with prepareLayout, then fades it out once per praise with
 * showPraiseEffect. When the animation ends, the whole layout is set invisible. Nothing here makes
 * it visible again, so the caller has to do that before the next effect.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nd.android.weiboui.R;

/**
 * The effect of a privilege praise: a praise icon rises from the footer's praise item, once per praise.
 */
public class PraiseAnimationLayout extends FrameLayout {
    private final ImageView mIcon;

    public PraiseAnimationLayout(Context context) {
        this(context, null);
    }

    public PraiseAnimationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIcon = new ImageView(context);
        mIcon.setImageResource(R.drawable.social_weibo_icon_praise_chose);
        addView(mIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * x and y are in this layout's coordinates. Call this before showPraiseEffect so the fade
     * starts at the praise item.
     */
    public void prepareLayout(float x, float y) {
        mIcon.setX(x);
        mIcon.setY(y);
    }

    public void showPraiseEffect(int times) {
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(300);
        // times is the total number of fades. For example, 3 gives two repeats and 900 ms in all,
        // while zero or a negative value still plays once.
        animation.setRepeatCount(Math.max(0, times - 1));
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the whole layout, not only the icon.
                setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mIcon.startAnimation(animation);
    }
}
