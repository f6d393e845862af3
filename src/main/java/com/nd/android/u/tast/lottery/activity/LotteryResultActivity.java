package com.nd.android.u.tast.lottery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.lottery.R;
import com.nd.android.lottery.sdk.bean.LotteryResult;

/**
 * 中奖结果页的基类: the rank of the win over its stars, the prize appearing in an animation, and
 * the claim button. A subclass sets its layout and data in init(); claimePrize() hands the claimed
 * result back to the caller (RESULT_OK, extra ".KEY_LOTTERY_RESULT") and closes the page.
 */
public abstract class LotteryResultActivity extends LotteryBaseActivity {

    protected LotteryResult mLotteryResult;
    protected View mLevelLayout;
    protected TextView mTxtTopLevel;
    protected TextView mTxtBackgroundLevel;
    protected ImageView mImgStar1;
    protected ImageView mImgStar2;
    protected ImageView mImgStar3;
    protected ImageView mImgStar4;
    protected ImageView mImgPinkBg;
    protected Button mBtnRecvPrize;

    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        if (!isFinishing()) {
            // once laid out, before the first delayed animation starts
            mLevelLayout.post(new Runnable() {
                @Override
                public void run() {
                    adjustView();
                }
            });
        }
    }

    /** Sets the layout, reads the result and shows it. */
    protected abstract void init();

    protected abstract void setData(LotteryResult lotteryResult);

    protected abstract void animation();

    protected void initView() {
        mLevelLayout = findViewById(R.id.level_layout);
        mTxtTopLevel = (TextView) findViewById(R.id.txt_top_level);
        mTxtBackgroundLevel = (TextView) findViewById(R.id.txt_background_level);
        mImgStar1 = (ImageView) findViewById(R.id.img_star1);
        mImgStar2 = (ImageView) findViewById(R.id.img_star2);
        mImgStar3 = (ImageView) findViewById(R.id.img_star3);
        mImgStar4 = (ImageView) findViewById(R.id.img_star4);
        mImgPinkBg = (ImageView) findViewById(R.id.img_pink_bg);
        mBtnRecvPrize = (Button) findViewById(R.id.btn_recv_prize);
        mBtnRecvPrize.setVisibility(View.GONE);
    }

    /** Keeps the rank texts inside the level panel; a subclass adds its own views. */
    protected void adjustView() {
        adjustView((ViewGroup) mLevelLayout, mTxtTopLevel);
        adjustView((ViewGroup) mLevelLayout, mTxtBackgroundLevel);
    }

    /** Narrows the view to its parent's inner width when it is wider. */
    protected void adjustView(ViewGroup parent, View view) {
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        if (width > 0 && view.getWidth() > width) {
            view.getLayoutParams().width = width;
            view.requestLayout();
        }
    }

    /** The views that appear later in the animation. */
    protected void setVisibility(int visibility) {
        mImgStar1.setVisibility(visibility);
        mImgStar2.setVisibility(visibility);
        mImgStar3.setVisibility(visibility);
        mImgStar4.setVisibility(visibility);
        mImgPinkBg.setVisibility(visibility);
    }

    /** Grows and fades in from the view's centre. */
    protected Animation createAnimation1(View view, long duration) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.setDuration(duration);
        return set;
    }

    /** Rises and fades in. */
    protected Animation createAnimation2(long duration) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f));
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.setDuration(duration);
        return set;
    }

    protected void startAnimation1Delay(final View view, long delay, final long duration) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.VISIBLE);
                view.startAnimation(createAnimation1(view, duration));
            }
        }, delay);
    }

    protected void startAnimation2Delay(final View view, long delay, final long duration) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.VISIBLE);
                view.startAnimation(createAnimation2(duration));
            }
        }, delay);
    }

    /** 领奖完成: the caller gets the claimed result. */
    protected void claimePrize() {
        setResult(RESULT_OK, new Intent().putExtra(".KEY_LOTTERY_RESULT", mLotteryResult));
        finish();
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
