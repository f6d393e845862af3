/*
 * Shows a burn-after-reading video message by wrapping a ChatItemView_Video inside this
 * RelativeLayout. A send or receive strategy, picked from isSelf, restyles the wrapped view, and a
 * burn icon and countdown text are added into its content layout. List-item calls are forwarded to
 * the wrapped view, while VideoBurnPresenter holds the burn state and calls back through the View
 * methods here to toggle the icon, countdown and tip text. Tapping the content stops the burn and
 * opens the photo viewer with VideoExternalView, which closes on playback end or recall and
 * returns the local message id.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.ability.IExternalView;
import com.nd.android.sdp.common.photoviewpager.callback.OnFinishListener;
import com.nd.android.sdp.common.photoviewpager.callback.OnPlayEvent;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.module_im.R;
import com.nd.module_im.im.util.PhotoViewExtraDownloader;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Video;
import com.nd.module_im.im.widget.chat_listitem.IChatListItemRead;
import com.nd.module_im.im.widget.chat_listitem.PhotoViewDownloadable;
import com.nd.module_im.im.widget.chat_listitem.burn_item.presenter.VideoBurnPresenter;
import com.nd.module_im.im.widget.chat_listitem.burn_item.strategy.IVideoBurnStrategy;
import com.nd.module_im.im.widget.chat_listitem.burn_item.strategy.VideoBurnReceiveStrategy;
import com.nd.module_im.im.widget.chat_listitem.burn_item.strategy.VideoBurnSendStrategy;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatMultiCheckCallback;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatItemHeadLongClick;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatListItem;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatListItemSwitch;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.ArrayList;

import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 阅后即焚的视频聊天item
 */
public class ChatItemViewBurn_Video extends RelativeLayout implements
        Callback, ChatItemView_Video.BurnItemDownloadCallback,
        IChatListItemRead, PhotoViewDownloadable, VideoBurnPresenter.View,
        IChatListItem, IChatListItemSwitch {
    /**
     * Request code handed to the photo viewer, so the RESULT_OK intent set in
     * VideoExternalView.onFinish can be matched by the activity that handles the result.
     */
    public static final int SHOW_VIDEO_REQUEST_CODE = 22;

    private ChatItemView_Video mVideoView;
    private VideoBurnPresenter mPresenter;
    private IBurnTipViewCreator mCreator;

    /**
     * Fixed in the constructor: sent and received messages differ in unread background, fail and
     * play icons, size/duration visibility and burn view positions.
     */
    private final IVideoBurnStrategy mStrategy;

    public ChatItemViewBurn_Video(Context context, boolean isSelf) {
        super(context);

        mVideoView = new ChatItemView_Video(context, isSelf);
        mVideoView.setMultiForwardInvisible(View.VISIBLE);
        mVideoView.setBurnItemCallback(this);

        // 自定义loading图
        mVideoView.getCurrentLoadingView().setLoadingImage(
                R.drawable.chat_dialog_video_button_other_loading01_burn,
                R.drawable.chat_dialog_video_button_other_loading03_burn,
                R.drawable.chat_dialog_video_button_other_loading02_burn);

        // The presenter is given this item as its View and drives the countdown, icon and tip
        // setters further down.
        mPresenter = new VideoBurnPresenter(this);

        this.addView(mVideoView);

        // 根据是自己发送的还是别人发送过来的，进行不同的样式显示
        mStrategy = isSelf ? new VideoBurnSendStrategy() : new VideoBurnReceiveStrategy();
        //设置背景
        mStrategy.setUnReadBackground(mVideoView.getThumbView(), mVideoView.getContentLn());
        // 重置视频相关的图标
        mVideoView.getCurrentFailedView().setImageResource(mStrategy.getUnReadFailIcon());
        mVideoView.getCurrentPlayView().setImageResource(mStrategy.getUnReadPlayIcon());
        // 取消按钮
        mVideoView.getCurrentCancelView().setImageResource(R.drawable.chat_video_burn_close_selector);
        // The burn tip text is shown only on messages received from others.
        mVideoView.setBurnTipTextVisib(!isSelf);

        // 创建焚烧消息View
        mCreator = new BurnTipViewCreator(context);
        // The burn icon and countdown are positioned relative to the content view's id, so they
        // only lay out correctly inside the same content layout, which is where the next lines add
        // them.
        mCreator.getBurnIconView().setLayoutParams(mStrategy.getIconParams(context, mVideoView.getContentView().getId()));
        mCreator.getBurnCountDownView().setLayoutParams(mStrategy.getTimeTextViewParams(context, mVideoView.getContentView().getId()));
        // 添加焚烧消息view到contentLn中
        addViewInContentLn(mCreator.getBurnIconView());
        addViewInContentLn(mCreator.getBurnCountDownView());
    }

    @Override
    public void setData(@NonNull ISDPMessage message) {
        // The wrapped view binds first, then the presenter, and only after both does the strategy
        // set the size and duration views' visibility.
        mVideoView.setData(message);
        mPresenter.setData(message);
        mStrategy.setSizeViewVisibility(mVideoView.getCurrentSizeView(), mVideoView.getCurrentDurationView());
    }

    @Override
    public ISDPMessage getData() {
        return mVideoView.getData();
    }

    @Override
    public android.view.View getView() {
        return mVideoView.getView();
    }

    @Override
    public void setLongClickListener(android.view.View.OnLongClickListener listener) {
        mVideoView.setLongClickListener(listener);
    }

    @Override
    public void setChatItemHeadLongClick(IChatItemHeadLongClick iChatItemHeadLongClick) {
        mVideoView.setChatItemHeadLongClick(iChatItemHeadLongClick);
    }

    @Override
    public void setHeadClickable(boolean clickable) {
        mVideoView.setHeadClickable(clickable);
    }

    @Override
    public void destroy() {
        mVideoView.destroy();
    }

    public void addViewInContentLn(android.view.View view) {
        mVideoView.getContentLn().addView(view);
    }

    /**
     * 显示别人发送消时的内容提示文字
     */
    @Override
    public void showMessage() {
        mVideoView.setBurnTipText(R.string.im_chat_burn_video_replay);
    }

    @Override
    public boolean isDownloading() {
        // A download counts as running exactly while the loading view is visible; there is no
        // separate flag.
        return mVideoView.getCurrentLoadingView().getVisibility() == View.VISIBLE;
    }

    @Override
    public void setPhotoViewExtraDownloader(final PhotoViewExtraDownloader mPhotoViewExtraDownloader) {
        mVideoView.setPhotoViewExtraDownloader(mPhotoViewExtraDownloader);

        // The tap handler is installed only here, so the content does nothing on tap until this
        // setter has been called.
        mVideoView.getContentLn().setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // 停止掉提示
                mPresenter.showTip();
                // 阅后即焚，查看时要停掉
                mPresenter.stopBurn(getData());

                // The bundle carries only the local message id under "localMsgId", the key
                // VideoExternalView reads and also writes into its result intent.
                Bundle bundle = new Bundle();
                // 只需要知道该条消息的MessageId即可
                bundle.putString("localMsgId", getData().getLocalMsgID());
                // 创建配置视图，PhotoViewPagerFragment的配置
                PhotoViewOptions options = new PhotoViewOptions.Builder()
                        .imageView(mVideoView.getThumbView())//设置起始ImageView。
                        .callback(ChatItemViewBurn_Video.this)
                        .externalView(VideoExternalView.class)//传入自己的扩展布局
                        .externalViewArg(bundle)//传给VideoExternalView的参数
                        .requestCode(SHOW_VIDEO_REQUEST_CODE)//设置请求码
                        .extraDownloader(mPhotoViewExtraDownloader)//传入额外的下载视频数据
                        .build();
                // The view's context may be a theme wrapper, so it is unwrapped to the Activity
                // that starts the viewer.
                Activity activity = StyleUtils.contextThemeWrapperToActivity(view.getContext());

                // The list holds a single Info, so the viewer pages over just this video.
                ArrayList<Info> picInfos = new ArrayList<Info>();
                picInfos.add(mVideoView.getThumbAndFullInfo());
                PhotoViewPagerManager.startView(activity, picInfos, options);
            }
        });
    }

    @Override
    public ImageView getPreviewView(String url) {
        return mVideoView.getThumbView();
    }

    /**
     * Called back by the wrapped video view, registered as its burn callback in the constructor;
     * it only asks the presenter to show the tip.
     */
    @Override
    public void noDownloading() {
        mPresenter.showTip();
    }

    @Override
    public void setCountDownViewVisib(boolean viewVisib) {
        // GONE rather than INVISIBLE, so hidden burn views release their space in the content
        // layout.
        mCreator.getBurnCountDownView().setVisibility(viewVisib ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    @Override
    public void setBurnIconVisib(boolean iconVisib) {
        mCreator.getBurnIconView().setVisibility(iconVisib ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    @Override
    public void setCountDown(int countDown) {
        // The countdown is shown as the bare integer, e.g. 5 becomes "5".
        mCreator.getBurnCountDownView().setText(String.valueOf(countDown));
    }

    @Override
    public void setMultiCheck(boolean multiCheck, ChatMultiCheckCallback callback) {
        mVideoView.setMultiCheck(multiCheck, callback);
    }

    @Override
    public void setConversationId(String conversationId) {
        mVideoView.setConversationId(conversationId);
    }

    /**
     * Extension layout for the video viewer, passed by class in the options; it is static with
     * only the default constructor, so it can be created without an outer item. It keeps the
     * viewer's fragment and the viewed message id for its listeners.
     */
    public static class VideoExternalView implements IExternalView, OnFinishListener {

        private PhotoViewPagerFragment mPhotoViewPagerFragment;
        private String mLocalMsgId;
        private Subscription mRecallSubscription;

        @NonNull
        @Override
        public android.view.View getView(Context context, PhotoViewPagerFragment fragment, Bundle arg) {
            // Fragment and message id are stored before initEvent, whose listeners use both.
            mPhotoViewPagerFragment = fragment;
            fragment.setOnFinishListener(this);
            mLocalMsgId = arg.getString("localMsgId");
            // 初始化事件
            initEvent();

            // 扩展布局使用一个空的TextView
            TextView tv_externalView = new TextView(context);

            // The empty TextView adds nothing visible; this extension exists for its listeners and
            // finish callback.
            return tv_externalView;
        }

        /**
         * Subscribes to recall events on an IO scheduler and handles them on the main thread, and
         * sets the play-complete listener; the subscription is kept so onFinish can cancel it.
         */
        private void initEvent() {
            // 监听消息撤回
            mRecallSubscription = MessageDispatcher.instance.getMsgRecalled()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<ISDPMessage>() {
                        @Override
                        public void call(ISDPMessage iSdpMessage) {
                            // Only a recall of the message being viewed closes the viewer; recalls
                            // of other messages are ignored.
                            if (mLocalMsgId.equals(iSdpMessage.getLocalMsgID())) {
                                // 如果这个消息被撤回，那么退出PhotoViewPagerFragment
                                mPhotoViewPagerFragment.exit();
                            }
                        }
                    });

            // 视频播放完成
            mPhotoViewPagerFragment.setOnVideoEvent(new OnPlayEvent() {
                @Override
                public void onComplete() {
                    // Closing as soon as playback completes means the burn video is played once
                    // per opening.
                    mPhotoViewPagerFragment.exit();
                }
            });
        }

        @Override
        public void onFinish() {
            // 返回时触发回调，此时可以回调数据
            Intent intent = new Intent();
            intent.putExtra("localMsgId", mLocalMsgId);
            // The result intent carries the local message id back to the caller under the same
            // "localMsgId" key.
            mPhotoViewPagerFragment.getActivity().setResult(Activity.RESULT_OK, intent);
            // Unsubscribing stops recall events reaching a closed fragment; nulling the field
            // makes a repeated onFinish skip this step.
            if (mRecallSubscription != null) {
                mRecallSubscription.unsubscribe();
                mRecallSubscription = null;
            }
        }
    }
}
