package com.nd.android.weiboui.utils.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.widget.weibo.ClickWeiboContentListener;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

/**
 * Checks and text helpers of the weibo module.
 */
public final class WeiboUtil {
    private static final String CMP_PREFIX = "cmp://";
    /** A list shows at most this many characters of a post; the detail shows the whole article. */
    private static final int LONG_TWEET_LENGTH = 140;

    private WeiboUtil() {
    }

    /** The content service serves the image itself; the URL needs nothing appended. */
    public static String appendExtInfoAfterImageUrl(String url) {
        return url;
    }

    public static boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url).matches();
    }

    public static boolean isValidCmpUrl(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith(CMP_PREFIX) && url.length() > CMP_PREFIX.length();
    }

    /** Without a permission config (not read yet) posting is allowed. */
    public static boolean isHavePostWeiboPermission() {
        return GlobalSetting.sPermissionConfig == null || GlobalSetting.sPermissionConfig.canPostWeibo;
    }

    /** The word count of a text in [0] (each character one word). */
    public static float[] getWordCount(String text, boolean isIgnoreBlank) {
        if (text == null) {
            return new float[]{0};
        }
        String counted = isIgnoreBlank ? text.replaceAll("\\s", "") : text;
        return new float[]{counted.codePointCount(0, counted.length())};
    }

    /** Shows the words left (red when past the limit). */
    public static void judgeLengthIsOutOfRang(Context context, String text, int maxLength, int normalColor, int overColor,
                                              int formatResId, TextView wordsView) {
        int left = maxLength - (int) getWordCount(text, false)[0];
        wordsView.setText(context.getString(formatResId, left));
        wordsView.setTextColor(left < 0 ? overColor : normalColor);
    }

    /** The text a list shows of a post: its first 140 characters. */
    public static String processLongTweet(String text) {
        if (text == null || text.codePointCount(0, text.length()) <= LONG_TWEET_LENGTH) {
            return text;
        }
        return text.substring(0, text.offsetByCodePoints(0, LONG_TWEET_LENGTH));
    }

    /** A post whose shown text is shorter than its article. */
    public static boolean isLongWeibo(MicroblogInfoExt microblog) {
        return microblog.getArticle() != null && microblog.getContent() != null
                && microblog.getArticle().length() > microblog.getContent().length();
    }

    /** A post that is still being sent (the server has not given it a number). */
    public static boolean isLocalMicroblog(MicroblogInfoExt microblog) {
        return microblog != null && microblog.getMid() == 0 && microblog.getPostParam() != null;
    }

    public static boolean isNeedForwardFunc() {
        return !WeiboComponent.PROPERTY_RETWEET_FUNCTION_HIDE;
    }

    public static boolean isForwardMenuConfiged() {
        return WeiboComponent.getWeiboBottomMenuItems().contains("forward");
    }

    public static boolean isToShowForwardItem() {
        return isNeedForwardFunc() && isForwardMenuConfiged();
    }

    public static boolean isCommentMenuConfiged() {
        return WeiboComponent.getWeiboBottomMenuItems().contains("comment");
    }

    public static boolean isPraiseMenuConfiged() {
        return WeiboComponent.getWeiboBottomMenuItems().contains("praise");
    }

    public static void setGlanceView(Context context, TextView view, int glanceNum) {
        view.setText(context.getString(R.string.weibo_glance, glanceNum));
    }

    /** How long ago a time was, as people say it. */
    public static String format2HumanTime(Context context, long time) {
        long passed = System.currentTimeMillis() - time;
        if (passed < DateUtils.MINUTE_IN_MILLIS) {
            return context.getString(R.string.weibo_just_now);
        } else if (passed < DateUtils.HOUR_IN_MILLIS) {
            return context.getString(R.string.weibo_minutes_ago, (int) (passed / DateUtils.MINUTE_IN_MILLIS));
        } else if (passed < DateUtils.DAY_IN_MILLIS) {
            return context.getString(R.string.weibo_hours_ago, (int) (passed / DateUtils.HOUR_IN_MILLIS));
        }
        return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
    }

    /** The text with its emotion codes (shown as they are: no emotion package is installed). */
    public static CharSequence resolveSmiley(String text, int textSize) {
        return new SpannableString(text == null ? "" : text);
    }

    public static CharSequence resolveAll(Context context, String text, int smileySize, int textSize,
                                          ClickWeiboContentListener listener) {
        return resolveSmiley(text, smileySize);
    }

    /** Puts the user an @ picker answered ("nickname") at the cursor. */
    public static void receiveAtUser(Context context, Intent data, EditText editText) {
        String nickname = data.getStringExtra("nickname");
        if (!TextUtils.isEmpty(nickname)) {
            editText.getText().insert(Math.max(0, editText.getSelectionStart()), "@" + nickname + " ");
        }
    }

    /** Reports a post in the background and tells how it went. */
    public static void report(final Activity activity, final String microblogId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = true;
                try {
                    MicroblogManager.INSTANCE.getMicroBlogService().reportMicroblog(microblogId);
                } catch (DaoException e) {
                    success = false;
                }
                final int msg = success ? R.string.weibo_report_success : R.string.weibo_report_fail;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.display(activity, msg);
                    }
                });
            }
        }).start();
    }

    public static int getStateBarHeight(Resources resources) {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public interface OnTouchCallback {
        void onTouch();
    }

    /** Touching the content area outside the edit box hides the keyboard and the panels. */
    public static class ShowInputTouchListener implements View.OnTouchListener {
        private final OnTouchCallback mCallback;

        public ShowInputTouchListener(Context context, EditText editText, View panel, OnTouchCallback callback) {
            mCallback = callback;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN && mCallback != null) {
                mCallback.onTouch();
            }
            return false;
        }
    }
}
