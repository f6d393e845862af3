/*
 * Plays a falling-petal effect over a container. Each call adds a batch of round coloured views at
 * random horizontal positions and animates each one from just above the top to the container's
 * height. Each view is removed once its fall ends. destroy stops the animations still running on
 * the container's children.
 */
package com.nd.module_im.im.widget.lift;

import android.app.Activity;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * 聊天界面的花瓣飘落效果：花瓣从容器顶部落到底部后移除
 */
public class Lift {
    /**
     * Number of petals added per fallLift call.
     */
    private static final int PETAL_COUNT = 12;
    /**
     * Length of each petal's fall, in milliseconds.
     */
    private static final long FALL_DURATION = 3000;
    private final Activity mActivity;
    private final RelativeLayout mContainer;
    private final Random mRandom = new Random();

    public Lift(Activity activity, RelativeLayout container) {
        mActivity = activity;
        mContainer = container;
    }

    public void fallLift(PetalInfo petalInfo) {
        // At least 1 because Random.nextInt needs a positive bound; a container not laid out yet
        // would report 0 and throw.
        int width = Math.max(mContainer.getWidth(), 1);
        int height = Math.max(mContainer.getHeight(), 1);
        // Petal side is 16 dp in pixels; for example, at density 3.0 it is 48 px.
        int size = (int) (16 * mActivity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < PETAL_COUNT; i++) {
            final View petal = new View(mActivity);
            ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
            drawable.getPaint().setColor(petalInfo.color);
            petal.setBackgroundDrawable(drawable);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
            // Left margin is random in 0..width-1, so petals start across the full width.
            params.leftMargin = mRandom.nextInt(width);
            mContainer.addView(petal, params);
            // Horizontal drift is random in [-2*size, 2*size); for example, -96..95 px when size
            // is 48. Vertically each petal moves from one petal height above its spot to the
            // container height.
            TranslateAnimation fall = new TranslateAnimation(0, mRandom.nextInt(size * 4) - size * 2, -size, height);
            fall.setDuration(FALL_DURATION);
            // Start offset of 0..1499 ms staggers the petals so they do not fall together.
            fall.setStartOffset(mRandom.nextInt((int) FALL_DURATION / 2));
            fall.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removal is posted so it runs after the animation-end callback returns, not
                    // while the view is still being drawn.
                    petal.post(new Runnable() {
                        @Override
                        public void run() {
                            ((ViewGroup) mContainer).removeView(petal);
                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            petal.startAnimation(fall);
        }
    }

    public void destroy() {
        // Goes backwards over the children; this only stops animations and does not remove any
        // views.
        for (int i = mContainer.getChildCount() - 1; i >= 0; i--) {
            View child = mContainer.getChildAt(i);
            if (child.getAnimation() != null) {
                child.clearAnimation();
            }
        }
    }
}
