/*
 * Action bar over a picture pager, with a save button and a praise-count button. The save button
 * shows only when a callback exists and reports that the current page is not a video. The owner
 * must register the listener from getOnPageChangeListener so each page selection re-checks this.
 * Praising toggles the microblog's counter locally, redraws the button and shows a toast. It then
 * starts one LikeAsyncTask and broadcasts the new state. setMicroblog must run before init() or
 * any praise click.
 */
package com.nd.android.weiboui.widget.photoView;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.PrivilegeManager;
import com.nd.android.weiboui.business.analyze.EventStatistics;
import com.nd.android.weiboui.task.LikeAsyncTask;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.android.weiboui.utils.weibo.PraiseUtils;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

import utils.e;

public class ViewActionBar extends RelativeLayout implements View.OnClickListener
{
    private ImageButton mIbSavePic;
    private TextView mBtPraiseNum;
    private Callback mCallback;

    /**
     * Read by setPraiseNum and doLike. It must be set through setMicroblog first.
     */
    private MicroblogInfoExt mMicroblog;
    /**
     * Last like request started, kept so doLike can ignore clicks while it runs.
     */
    private LikeAsyncTask mLikeTask;
    private Context mContext;

    /**
     * On each page selection it re-decides whether the save button is shown.
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener()
    {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
        }

        @Override
        public void onPageSelected(int position)
        {
            checkCurIsVideo();
        }

        @Override
        public void onPageScrollStateChanged(int state)
        {
        }
    };

    public ViewActionBar(Context context)
    {
        this(context, null);
    }

    public ViewActionBar(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ViewActionBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context)
    {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.weibo_view_view_actionbar, this);

        mBtPraiseNum = (TextView) findViewById(R.id.praise_num);
        mIbSavePic = (ImageButton) findViewById(R.id.save_pic);
        // Starts hidden until init() or a page change consults the callback.
        mIbSavePic.setVisibility(View.INVISIBLE);

        // With privileges enabled, the praise button is removed from the layout.
        if (PrivilegeManager.isPrivilegeEnable())
        {
            mBtPraiseNum.setVisibility(View.GONE);
        }

        mIbSavePic.setOnClickListener(this);
        mBtPraiseNum.setOnClickListener(this);
    }

    private void checkCurIsVideo()
    {
        // Without a callback the page type cannot be checked, so the button is hidden as for a
        // video.
        if (mCallback == null || mCallback.isCurVideo())
        {
            mIbSavePic.setVisibility(View.INVISIBLE);
        }
        else
        {
            mIbSavePic.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs setMicroblog first, since the praise text and icon are read from its counter.
     */
    public void init()
    {
        checkCurIsVideo();
        setPraiseNum();
    }

    public ViewPager.OnPageChangeListener getOnPageChangeListener()
    {
        return mOnPageChangeListener;
    }

    @Override
    public void onClick(View v)
    {
        // Both buttons do nothing until a callback is set, including praise, which itself never
        // calls the callback.
        if (mCallback != null)
        {
            int viewId = v.getId();
            if (viewId == R.id.save_pic)
            {
                this.mCallback.savePic();
                e.a(mContext, "social_weibo_view_original_picture_save", null);
            }
            else if (viewId == R.id.praise_num)
            {
                doLike();
                e.a(mContext, "social_weibo_view_original_picture_praise", null);
            }
        }
    }

    public void setCallback(Callback callback)
    {
        mCallback = callback;
    }

    public void setMicroblog(MicroblogInfoExt microblog)
    {
        // The counter is set on the passed object itself, so other holders of the same object see
        // it.
        mMicroblog = microblog;
        // A missing counter starts as an empty one: not praised, no praises.
        if (mMicroblog.getObjectCount() == null)
        {
            mMicroblog.setObjectCount(new CmtIrtObjectCounter());
        }
    }

    private void doLike()
    {
        // A click while the last like task is running is a no-op.
        if (mLikeTask != null && mLikeTask.getStatus() == AsyncTask.Status.RUNNING)
        {
            return;
        }
        int actionType;
        CmtIrtObjectCounter counter = mMicroblog.getObjectCount();
        int oldPraiseCnt = counter.getPraise();
        // Cancelling removes all of this user's praises. Example: praise 10, already 3, remain 2
        // gives praise 7, remain 5, already 0. Remain is capped at MAX_PRAISE when privileges are
        // enabled.
        if (counter.isPraised())
        {
            EventStatistics.onEventValue(mContext, "microblog_cancel_praise_microblog");
            counter.setPraised(false);
            counter.setPraise(oldPraiseCnt - counter.getPraisedAlready());
            int remain = counter.getPraisedRemain() + counter.getPraisedAlready();
            if (remain > PrivilegeManager.MAX_PRAISE && PrivilegeManager.isPrivilegeEnable())
            {
                remain = PrivilegeManager.MAX_PRAISE;
            }
            counter.setPraisedRemain(remain);
            counter.setPraisedAlready(0);
            actionType = 1;
            e.a(mContext, "social_weibo_action_cancel_praise", null);
        }
        else
        {
            EventStatistics.onEventValue(mContext, "microblog_praise_microblog");
            // Praising adds one. Example: praise 7, already 0, remain 5 gives praise 8, already 1,
            // remain 4.
            counter.setPraised(true);
            counter.setPraise(oldPraiseCnt + 1);
            counter.setPraisedAlready(counter.getPraisedAlready() + 1);
            counter.setPraisedRemain(counter.getPraisedRemain() - 1);
            actionType = 0;

            Map<String, String> keyMap = new MapScriptable<>();
            keyMap.put("type", "normal");
            e.a(mContext, "social_weibo_action_praise", keyMap);
        }
        setPraiseNum();
        // The toast gets the count before and after the toggle.
        PraiseUtils.showToastAfterPraise(mContext, oldPraiseCnt, counter.getPraise());

        // No request runs here: clicks made while one runs are ignored above.
        mLikeTask = new LikeAsyncTask(mMicroblog, actionType, mContext);
        WbAsyncTask.executeOnExecutor(mLikeTask, new Void[0]);
        // Broadcast right after starting the request, carrying the locally updated state rather
        // than the server's answer.
        BroadcastHelper.sendRefreshMicroblogLikeBroadcast(mContext, mMicroblog.getId(), counter.isPraised(),
                counter.getPraise(), true);
    }

    /**
     * Pressed icon when praised, normal icon otherwise. The text is the total praise count.
     */
    private void setPraiseNum()
    {
        if (mMicroblog.getObjectCount().isPraised())
        {
            mBtPraiseNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.weibo_praise_press, 0, 0, 0);
        }
        else
        {
            mBtPraiseNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.weibo_praise_normal, 0, 0, 0);
        }
        mBtPraiseNum.setText(String.valueOf(mMicroblog.getObjectCount().getPraise()));
    }

    /**
     * Supplied by the owner. savePic runs on save clicks, and isCurVideo decides the save button's
     * visibility.
     */
    public interface Callback
    {
        void savePic();

        boolean isCurVideo();
    }

}
