package com.nd.android.weiboui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;

import com.nd.android.cmtirt.bean.counter.CmtIrtUnreadCounter;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.fragment.MsgAtListFragment;
import com.nd.android.weiboui.fragment.MsgCommentListFragment;
import com.nd.android.weiboui.fragment.MsgPraiseListFragment;
import com.nd.android.weiboui.widget.msg.BaseMessageTopView;
import com.nd.android.weiboui.widget.msg.MessageTopViewFactory;
import com.nd.weibo.GlobalSetting;

import utils.e;

/**
 * 微博消息中心
 */
public class MicroblogMsgCenterActivity extends WeiboBaseActivity implements BaseMessageTopView.TopMessageClickListener {

    private Handler mHandler;

    // 未读消息数
    private CmtIrtUnreadCounter mUnreadMsgInfo;

    private static final int CONTENT_CONTAINER_ID = R.id.content_container;
    public final static int AT_TYPE = 0;
    private final static int COMMENT_TYPE = 1;
    private final static int PRAISE_TYPE = 2;
    private static final long msgStayTime = 1000;

    private int mCurrentContentType = -1;
    private MsgAtListFragment mAtFragment;
    private MsgCommentListFragment mCommentFragment;
    private MsgPraiseListFragment mPraiseFragment;
    private Fragment mCurFragment;
    private BaseMessageTopView messageTopView;
    private int mAllCount = 0;

    public static final int MESSAGE_PAGE_SIZE = 10;

    @Override
    @SuppressLint("HandlerLeak")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_msg_center);

        messageTopView = MessageTopViewFactory.getTopMessageView(this);
        messageTopView.initComponent(R.id.stub_tweet_message_header);
        messageTopView.setTopMessageClickListener(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage);

        // 处理未读消息的显示
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                setUnreadMessageCount(msg.what, mUnreadMsgInfo);
            }
        };

        Intent intent = getIntent();
        mUnreadMsgInfo = (CmtIrtUnreadCounter) intent.getSerializableExtra("unread");
        if (null == mUnreadMsgInfo)
            mUnreadMsgInfo = new CmtIrtUnreadCounter();

        mAllCount = mUnreadMsgInfo.getAtObject() + mUnreadMsgInfo.getAtComment() + mUnreadMsgInfo.getPraise() + mUnreadMsgInfo.getComment();
        setUnreadMessageCount(AT_TYPE,mUnreadMsgInfo);
        setUnreadMessageCount(COMMENT_TYPE,mUnreadMsgInfo);
        setUnreadMessageCount(PRAISE_TYPE,mUnreadMsgInfo);

        int nowPage = firstShowPage();
        addContentFragment(nowPage);
        e.a(this, "social_weibo_page_message_center", null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     *  处理at点击事件
     */
    @Override
    public void handleAtMeClickEvent() {
        addContentFragment(AT_TYPE);
    }

    /**
     *  处理评论点击事件
     */
    @Override
    public void handleCommentClickEvent() {
        addContentFragment(COMMENT_TYPE);
    }

    /**
     *  处理点赞点击事件
     */
    @Override
    public void handleLikeClickEvent() {
        addContentFragment(PRAISE_TYPE);
    }

    /**
     *  设置未读消息数
     * @param type 消息类型
     * @param unreadCounter 未读数
     */
    public void setUnreadMessageCount(int type, CmtIrtUnreadCounter unreadCounter) {
        switch (type) {
            case AT_TYPE:
                messageTopView.setAtMeUnreadCount(unreadCounter.getAtComment() + unreadCounter.getAtObject());
                break;
            case COMMENT_TYPE:
                messageTopView.setCommentUnreadCount(unreadCounter.getComment());
                break;
            case PRAISE_TYPE:
                messageTopView.setLikeUnreadCount(unreadCounter.getPraise());
                break;
            default:
                break;
        }
    }

    @SuppressLint("ResourceAsColor")
    private void addContentFragment(int typeId) {
        FragmentManager fm = getSupportFragmentManager();
        if (mCurrentContentType != typeId) {
            mCurrentContentType = typeId;
            FragmentTransaction ft = fm.beginTransaction();

            if (mCurFragment != null) {
                if (typeId == AT_TYPE && mUnreadMsgInfo.getAtComment() > 0) {
                    ft.remove(mCurFragment);
                } else {
                    ft.hide(mCurFragment);
                }
            }

            Fragment newFragment = tag2Frament(typeId);
            if (!newFragment.isAdded()) {
                ft.add(CONTENT_CONTAINER_ID, newFragment);
            } else {
                ft.show(newFragment);
            }
            mCurFragment = newFragment; // 接替死亡的fragment
            ft.commitAllowingStateLoss();
            messageTopView.setTopMessageStatus(typeId);
            pageSelected(typeId);
        }
    }


    private Fragment tag2Frament(int tag) {
        Fragment fragment = null;
        if (tag == AT_TYPE) { // 跳到at列表
            if (mAtFragment == null || (mUnreadMsgInfo.getAtComment() > 0)) {
                mAtFragment = MsgAtListFragment
                        .getInstance(mUnreadMsgInfo);
                mAtFragment.setListener(new MsgAtListFragment.UnreadListener() {
                    @Override
                    public void refreshUnreadCount(int type) {
                        Message msg = Message.obtain();
                        msg.what = type;
                        mHandler.sendMessageDelayed(msg, msgStayTime);
                    }
                });
            }
            fragment = mAtFragment;
        } else if (tag == COMMENT_TYPE) { // 跳到评论列表
            if (mCommentFragment == null) {
                mCommentFragment = MsgCommentListFragment
                        .getInstance(mUnreadMsgInfo.getComment());
            }
            fragment = mCommentFragment;
        } else if (tag == PRAISE_TYPE) { // 跳到点赞列表
            if (mPraiseFragment == null) {
                mPraiseFragment = MsgPraiseListFragment
                        .getInstance(mUnreadMsgInfo.getPraise());
            }
            fragment = mPraiseFragment;
        }

        return fragment;
    }

    private void pageSelected(int position) {
        Message msg = Message.obtain();
        msg.what = position;
        switch (position) {
            case AT_TYPE:
                if (mUnreadMsgInfo.getAtObject() + mUnreadMsgInfo.getAtComment() == 0)
                    break;
                mHandler.sendMessageDelayed(msg, msgStayTime);
                break;
            case COMMENT_TYPE:
                if (mUnreadMsgInfo.getComment() != 0) {
                    mUnreadMsgInfo.setComment(0);
                    mHandler.sendMessageDelayed(msg, msgStayTime);
                }
                e.a(this, "social_weibo_message_box_view_comment", null);
                break;
            case PRAISE_TYPE:
                if (mUnreadMsgInfo.getPraise() != 0) {
                    mUnreadMsgInfo.setPraise(0);
                    mHandler.sendMessageDelayed(msg, msgStayTime);
                }
                e.a(this, "social_weibo_message_box_view_praise", null);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        initUnreadAndReturnBack();
        super.onDestroy();
    }

    // 处理返回时未读消息的更新
    private void initUnreadAndReturnBack() {
        if (mAllCount > 0) {
            Intent message = new Intent("com.nd.android.weibo.wb_unread_msg");
            message.putExtra("unread", mUnreadMsgInfo);
            message.putExtra("is_in_virtual_org", GlobalSetting.isInVirtualOrg());
            LocalBroadcastManager.getInstance(this).sendBroadcast(message);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();

        return true;
    }

    private int firstShowPage() {
        int nowPage = AT_TYPE;
        if (mUnreadMsgInfo.getAtObject() + mUnreadMsgInfo.getAtComment() == 0) {
            if (mUnreadMsgInfo.getComment() != 0) {
                nowPage = COMMENT_TYPE;
            } else if (mUnreadMsgInfo.getPraise() != 0) {
                nowPage = PRAISE_TYPE;
            }
        }
        return nowPage;
    }
}
