/*
 * Shows one hot weibo entry as a tappable row: an avatar from the entry's first uid, a title with
 * a badge picked by section type, a glance count, and content text whose ${uid} placeholders
 * become highlighted nick names. The content is built off the main thread by BuildSpannedTask. The
 * result is cached on the entry's ext object, so a later bind of the same entry shows it at once.
 * A click opens the entry's URL page or the hot weibo list, may hide the row, and then tells the
 * registered listener. setHotWbTopInfo must have bound an entry before any click.
 */
package com.nd.android.weiboui.widget.hottop;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.business.serviceExt.UserExt;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.commonResource.activity.WebViewActivity;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import utils.e;

public class HotTopWeiboView extends LinearLayout implements IHotTopView
{

    private View mAdBlogMarginView;
    private ImageView mAvatarIv;
    private TextView mTitleTv;
    private TextView mContentTv;
    private TextView mReadTv;
    private View mBreakLineView;

    /**
     * Entry currently bound. It is replaced on each non-null setHotWbTopInfo call. Finished
     * content tasks compare against it to tell whether the view has moved on to another entry.
     */
    private HotWbTopInfo mHotWbTopInfo;
    /**
     * Filled only by setHotWeiboList, with the entries that have a title, a URL and top type 1.
     */
    private ArrayList<HotWbTopInfo> mHotWbs = new ArrayList<HotWbTopInfo>();
    private OnHotTopItemClickListener mOnHotTopItemClickListener;

    public HotTopWeiboView(Context context)
    {
        this(context, null);
    }

    public HotTopWeiboView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public HotTopWeiboView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Factory for code that builds the view without a layout; it goes through the attribute-less
     * constructor chain.
     */
    public static HotTopWeiboView createHotTopView(Context context)
    {
        return new HotTopWeiboView(context);
    }

    @Override
    public void setHotWbTopInfo(HotWbTopInfo hotWbTopInfo)
    {
        // A null entry is ignored, so the view keeps its last entry, texts and visibility.
        if (hotWbTopInfo != null)
        {
            mHotWbTopInfo = hotWbTopInfo;

            setAvatar();
            setHotWeiboTitle();
            setContent();

            // The entry's glance count fills the placeholder in the format string resource.
            mReadTv.setText(String.format(getContext().getString(R.string.weibo_hot_blog_glance), hotWbTopInfo.getGlanceNum()));

            // Makes the view visible again even if an earlier click hid it through the click-off
            // flag.
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void setShowAdBlogMargin(boolean isShow)
    {
        mAdBlogMarginView.setVisibility(isShow ? VISIBLE : GONE);
    }

    @Override
    public void setShowBreakLine(boolean isShow)
    {
        mBreakLineView.setVisibility(isShow ? VISIBLE : GONE);
    }

    @Override
    public void setOnHotTopItemClickListener(OnHotTopItemClickListener onHotTopItemClickListener)
    {
        this.mOnHotTopItemClickListener = onHotTopItemClickListener;
    }

    public void setHotWeiboList(ArrayList<HotWbTopInfo> hotWeiboList)
    {
        // A null list leaves the earlier filtered entries untouched, while a non-null list
        // replaces them. For example, an entry with top type 1 but an empty URL is dropped.
        if (hotWeiboList != null)
        {
            mHotWbs.clear();
            for (HotWbTopInfo hotWbTopInfo : hotWeiboList)
            {
                if (!TextUtils.isEmpty(hotWbTopInfo.getTitle()) && !TextUtils.isEmpty(hotWbTopInfo.getUrl())
                        && hotWbTopInfo.getTopType() == 1)
                {
                    mHotWbs.add(hotWbTopInfo);
                }
            }
        }
    }

    private void setAvatar()
    {
        // Only the first uid is shown, cast from the list element to Long. A null or empty list
        // falls back to the default circle image.
        if (mHotWbTopInfo.getUids() != null && !mHotWbTopInfo.getUids().isEmpty())
        {
            ContentServiceAvatarManager.displayAvatar(((Long) mHotWbTopInfo.getUids().get(0)).longValue(), mAvatarIv,
                    CsManager.CS_FILE_SIZE.SIZE_120);
        }
        else
        {
            mAvatarIv.setImageResource(R.drawable.contentservice_ic_circle_default);
        }
    }

    private void setContent()
    {
        SpannableStringBuilder spanBuilder = null;
        // Content built earlier for this same entry is cached in its ext object, so rebinding
        // shows it directly and skips the background task.
        if (mHotWbTopInfo.getExtObject() != null && mHotWbTopInfo.getExtObject() instanceof SpannableStringBuilder)
        {
            spanBuilder = (SpannableStringBuilder) mHotWbTopInfo.getExtObject();
        }
        
        if (spanBuilder != null)
        {
            mContentTv.setText(spanBuilder);
        }
        else
        {
            // The task pins the entry bound at this moment. Until it finishes, the content view
            // keeps whatever text it had before.
            BuildSpannedTask contentTask = new BuildSpannedTask(getContext());
            WbAsyncTask.executeOnExecutor(contentTask, new String[]{mHotWbTopInfo.getContent()});
        }
    }

    private void setHotWeiboTitle()
    {
        mTitleTv.setText(mHotWbTopInfo.getTitle());
        int secType = mHotWbTopInfo.getSecType();
        int drawable;
        // Section type to badge: 0 new, 1 week, 2 month, 3 quarter, 5 year. Any other value, 4
        // included, falls back to the new badge.
        switch (secType)
        {
        case 0:
            drawable = R.drawable.social_hotweibo_icon_new;
            break;
        case 1:
            drawable = R.drawable.social_hotweibo_icon_week;
            break;
        case 2:
            drawable = R.drawable.social_hotweibo_icon_month;
            break;
        case 3:
            drawable = R.drawable.social_hotweibo_icon_quarter;
            break;
        case 5:
            drawable = R.drawable.social_hotweibo_icon_year;
            break;
        default:
            drawable = R.drawable.social_hotweibo_icon_new;
            break;
        }
        mTitleTv.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.weibo_hot_blog_margin_normal));
        // The badge is drawn left of the title, separated by the padding set just before.
        mTitleTv.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
    }

    private void initView(Context context)
    {
        // Inflating with attachToRoot true makes this LinearLayout the parent, so the lookups
        // below search the inflated children.
        LayoutInflater.from(context).inflate(R.layout.weibo_view_hot_top_weibo, this, true);

        mAdBlogMarginView = findViewById(R.id.view_ad_blog_margin);
        mAvatarIv = (ImageView) findViewById(R.id.iv_hot_blog_avator);
        mTitleTv = (TextView) findViewById(R.id.tv_hot_blog_title);
        mContentTv = (TextView) findViewById(R.id.tv_hot_blog_content);
        mReadTv = (TextView) findViewById(R.id.tv_hot_blog_read);
        mBreakLineView = findViewById(R.id.view_break_line);

        // The handler reads mHotWbTopInfo, so it expects setHotWbTopInfo to have bound an entry
        // first. It navigates first, then applies click-off hiding, then notifies the listener.
        setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // CMP URL直接跳转页面，否则打开热门微博列表
                if (WebViewActivity.isValidCmpUrl(mHotWbTopInfo.getUrl())) 
                {
                    AppFactory.instance().goPage(getContext(), mHotWbTopInfo.getUrl());
                }
                else
                {
                    WeiboActivityUtils.toHotWeiboActivity(HotTopWeiboView.this.getContext(), null, mHotWbTopInfo.getSecType());
                    e.a(HotTopWeiboView.this.getContext(), "social_weibo_square_view_hot_microblog", null);
                }
                
                // A click-off value of 1 hides the row after navigating. The listener is still
                // told about the click afterwards.
                if (mHotWbTopInfo.getClickOff() == 1)
                {
                    setVisibility(GONE);
                }
                if (mOnHotTopItemClickListener != null)
                {
                    mOnHotTopItemClickListener.onHotTopItemClick(mHotWbTopInfo);
                }
            }
        });
    }

    // 构造内容的SpannableStringBuilder，放到异步执行
    private class BuildSpannedTask extends WbAsyncTask
    {

        /**
         * Resolved on the main thread in onPreExecute, so the background step only reads an int.
         */
        private int highlightColor;

        /**
         * This initialiser runs when the task is constructed. It pins the entry bound at that
         * moment, even if the view is rebound before the task ends.
         */
        private final HotWbTopInfo mTaskInfo = mHotWbTopInfo;

        public BuildSpannedTask(Context ctx)
        {
            super(ctx);
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            highlightColor = mContext.getResources().getColor(R.color.weibo_hot_blog_highlight);
        }

        @Override
        protected Object doInBackground(Object[] params)
        {
            // Runs off the main thread. params is the single-element String array passed in
            // setContent.
            return buildSpannedContent((String[]) params);
        }

        protected SpannableStringBuilder buildSpannedContent(String... params)
        {
            SpannableStringBuilder builder;
            String s = params[0];
            // Empty or null content yields null, which is then cached and set as the content text.
            if (TextUtils.isEmpty(s))
            {
                builder = null;
            }
            else
            {
                // Matches the shortest non-whitespace run between ${ and }. Example: for "Hi
                // ${123}!" the match spans 3 to 9, so "Hi " is appended, then 123 is looked up and
                // its name appended highlighted. startIndex becomes 9, and "!" is appended after
                // the loop.
                String regex = "\\$\\{\\S+?\\}";
                Pattern pDel = Pattern.compile(regex);
                Matcher mDel = pDel.matcher(s);
                int startIndex = 0;
                builder = new SpannableStringBuilder();
                while (mDel.find())
                {
                    int matchStart = mDel.start();// 起始位置
                    int matchEnd = mDel.end();// 结束位置
                    if (startIndex != matchEnd)
                    {
                        builder.append(s.substring(startIndex, matchStart));
                    }
                    startIndex = matchEnd;
                    String uidString = mDel.group();
                    final String uid = uidString.substring(2, uidString.length() - 1);// 利用下标提取uid
                                                                               // 排除最前面"${"和最后面 "}"
                    String name = uid;
                    // If the uid text is not a number, the lookup runs with -1. When no user comes
                    // back or the nick name is empty, the raw uid text is shown.
                    long uidLong = -1;
                    try
                    {
                        // 转成long型
                        uidLong = Long.parseLong(uid);
                    }
                    catch (NumberFormatException e)
                    {
                        e.printStackTrace();
                    }
                    User user = UserExt.getUserFromUc(uidLong, false);
                    if (user != null)
                    {
                        name = UserExt.getNickName(user);
                    }
                    if (TextUtils.isEmpty(name))
                    {
                        name = uid;
                    }

                    SpannableString uidSS = new SpannableString(name);
                    // The span covers only the name, so plain text appended after it stays
                    // unhighlighted.
                    uidSS.setSpan(new ForegroundColorSpan(highlightColor), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(uidSS);
                }
                // Appends the text after the last placeholder, or the whole string when no
                // placeholder matched.
                if (startIndex != s.length())
                {
                    builder.append(s.substring(startIndex, s.length()));
                }
            }
            return builder;
        }

        @Override
        protected void onPostExecute(Object result)
        {
            // Runs on the main thread, so the views can be touched from showContent.
            showContent((SpannableStringBuilder) result);
        }

        protected void showContent(SpannableStringBuilder result)
        {
            super.onPostExecute(result);
            // Cached on the pinned entry even when the view has moved on, so a later bind of that
            // entry reuses it.
            mTaskInfo.setExtObject(result);
            // Reference check: text is set only while the view still shows the entry this task was
            // built for. A late result therefore never overwrites a newer entry's content.
            if (mTaskInfo == mHotWbTopInfo)
            {
                mContentTv.setText(result);
            }
        }
    }

}
