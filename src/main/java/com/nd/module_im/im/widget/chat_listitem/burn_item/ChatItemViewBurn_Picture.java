/*
 * Shows a burn-after-reading picture message in the chat list by wrapping a ChatItemView_Picture
 * and adding a burn icon and countdown text into its content layout. A BurnBasePresenter drives
 * the item through the IBurnBasePresenter.View methods below. A send or receive strategy, picked
 * once from isFromSelf, positions the extra views and adjusts the image view on every bind.
 * Tapping the picture opens a PhotoViewPagerManager viewer. For received messages that viewer also
 * hosts BurnImgExternalView, an overlay that starts the burn timer once loaded and closes the
 * viewer on timeout, recall or a short tap.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.nd.android.gaussianblur.a_2;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.ability.IExternalView;
import com.nd.android.sdp.common.photoviewpager.callback.OnFinishListener;
import com.nd.android.sdp.common.photoviewpager.callback.OnImageDecodeErrorListener;
import com.nd.android.sdp.common.photoviewpager.callback.OnPreLoadListener;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.android.sdp.common.photoviewpager.utils.AnimateUtils;
import com.nd.module_im.R;
import com.nd.module_im.im.util.PhotoViewExtraDownloader;
import com.nd.module_im.im.util.PictureKeyMessageUtil;
import com.nd.module_im.im.widget.ChatImageLoader;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Picture;
import com.nd.module_im.im.widget.chat_listitem.IChatListItemRead;
import com.nd.module_im.im.widget.chat_listitem.PhotoViewDownloadable;
import com.nd.module_im.im.widget.chat_listitem.burn_item.presenter.BurnBasePresenter;
import com.nd.module_im.im.widget.chat_listitem.burn_item.presenter.IBurnBasePresenter;
import com.nd.module_im.im.widget.chat_listitem.burn_item.strategy.IPictureBurnStrategy;
import com.nd.module_im.im.widget.chat_listitem.burn_item.strategy.PictureBurnReceiveStrategy;
import com.nd.module_im.im.widget.chat_listitem.burn_item.strategy.PictureBurnSendStrategy;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatMultiCheckCallback;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatItemHeadLongClick;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatListItem;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatListItemSwitch;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.io.File;
import java.util.ArrayList;

import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Description :聊天列表中阅后即焚图片类型匹配类
 * 包含两个ItemView:{@link ChatItemView_Picture}有图片显示,以及一个倒计时ItemView
 */
public class ChatItemViewBurn_Picture extends RelativeLayout implements Callback, IChatListItemRead,
        PhotoViewDownloadable, IBurnBasePresenter.View, IChatListItem, IChatListItemSwitch {

    /**
     * Holds the same text as the "isFromSelf" key that the click handler puts into the viewer's
     * argument Bundle.
     */
    public static final String IS_FROM_SELF = "isFromSelf";

    private IBurnTipViewCreator mCreator;
    private BurnBasePresenter mPresenter;
    /**
     * Chosen once in the constructor from isFromSelf and kept for the item's lifetime; it supplies
     * layout params here and adjusts the image view on every setData.
     */
    private final IPictureBurnStrategy mStrategy;
    private ChatItemView_Picture mPictureView;

    /**
     * The wrapped picture view is built first because the strategy and the layout params below
     * need its content layout and content view id. The icon and countdown are positioned relative
     * to that content view, so their params are set before they are added to the same content
     * layout.
     */
    public ChatItemViewBurn_Picture(Context context, boolean isFromSelf) {
        super(context);
        mPictureView = new ChatItemView_Picture(context, isFromSelf);
        mPictureView.setMultiForwardInvisible(0);//打开多选转发功能
        mCreator = new BurnTipViewCreator(context);
        mPresenter = new BurnBasePresenter(this);
        addView(mPictureView);

        mStrategy = isFromSelf ? new PictureBurnSendStrategy(context) : new PictureBurnReceiveStrategy(context);
        mStrategy.addTipImageView(mPictureView.getContentLn());

        mCreator.getBurnIconView().setLayoutParams(mStrategy.getIconParams(mPictureView.getContentView().getId()));
        mCreator.getBurnCountDownView().setLayoutParams(mStrategy.getTimeTextViewParams(mPictureView.getContentView().getId()));

        addViewInContentLn(mCreator.getBurnIconView());
        addViewInContentLn(mCreator.getBurnCountDownView());
    }

    /**
     * Always returns null, so this Callback offers the viewer no preview ImageView.
     */
    @Override
    public ImageView getPreviewView(String localId) {
        return null;
    }

    /**
     * Adds the view to the wrapped picture's content layout rather than to this RelativeLayout, so
     * params built against the content view id take effect there.
     */
    public void addViewInContentLn(View view) {
        mPictureView.getContentLn().addView(view);
    }


    @Override
    public ISDPMessage getData() {
        return mPictureView.getData();
    }

    /**
     * Order matters: the wrapped view is bound first. The presenter then receives the message and
     * drives the icon and countdown through the View methods. Last, the strategy adjusts the image
     * view of the freshly bound picture view.
     */
    @Override
    public void setData(@NonNull ISDPMessage message) {
        mPictureView.setData(message);
        mPresenter.setData(message);
        mStrategy.changImageView(mPictureView.getImageView());
    }

    @Override
    public View getView() {
        return mPictureView.getView();
    }

    @Override
    public void setLongClickListener(View.OnLongClickListener longClickListener) {
        mPictureView.setLongClickListener(longClickListener);
    }

    @Override
    public void setChatItemHeadLongClick(IChatItemHeadLongClick chatItemHeadLongClick) {
        mPictureView.setChatItemHeadLongClick(chatItemHeadLongClick);
    }

    @Override
    public void setHeadClickable(boolean isHad) {
        mPictureView.setHeadClickable(isHad);
    }

    @Override
    public void destroy() {
        mPictureView.destroy();
    }

    /**
     * Replaces the image view's click handling with a burn-aware one; the same downloader is also
     * handed to the viewer options.
     */
    @Override
    public void setPhotoViewExtraDownloader(PhotoViewExtraDownloader photoViewExtraDownloader) {
        mPictureView.setPhotoViewExtraDownloader(photoViewExtraDownloader);
        mPictureView.getImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer opens only while mCreator.getTime() is above 1; at 1 or below a tap
                // does nothing.
                if (mCreator.getTime() > 1) {
                    // These Bundle keys must match the ones BurnImgExternalView.getView reads
                    // back.
                    Bundle extra = new Bundle();
                    extra.putString("localMsgId", getData().getLocalMsgID());
                    extra.putString("conversation_id", getData().getConversationId());
                    extra.putBoolean("isFromSelf", getData().isFromSelf());
                    PhotoViewOptions.Builder builder = new PhotoViewOptions.Builder()
                            .imageView(mPictureView.getImageView())
                            .callback(ChatItemViewBurn_Picture.this)
                            .externalViewArg(extra)
                            .disableOrigin(false)
                            .extraDownloader(photoViewExtraDownloader);
                    // Only received messages get the overlay view, so the sender sees the plain
                    // picture and the viewer starts no burn timer.
                    if (!getData().isFromSelf()) {
                        builder.externalView(BurnImgExternalView.class);
                    }
                    PhotoViewOptions options = builder.build();
                    Context context = v.getContext();
                    Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
                    ArrayList<Info> list = new ArrayList<>();
                    // A single Info built from the original picture's thumbnail and big paths
                    // makes a one-page viewer.
                    IPictureFile picture = mPictureView.getOriPicture();
                    String thumbPath = PictureKeyMessageUtil.getPicThumbPath(picture);
                    String bigPath = PictureKeyMessageUtil.getPicBigPath(picture);
                    Info info = PicInfo.newBuilder()
                            .previewUrl(thumbPath)
                            .url(bigPath)
                            .build();
                    list.add(info);
                    PhotoViewPagerManager.startView(activity, list, options);
                }
            }
        });
    }


    /**
     * Called by the presenter; GONE rather than INVISIBLE, so the hidden countdown takes no space
     * in the content layout.
     */
    @Override
    public void setCountDownViewVisib(boolean viewVisib) {
        mCreator.getBurnCountDownView().setVisibility(viewVisib ? VISIBLE : GONE);
    }

    @Override
    public void setBurnIconVisib(boolean iconVisib) {
        mCreator.getBurnIconView().setVisibility(iconVisib ? VISIBLE : GONE);
    }

    /**
     * Shows the time value supplied by the presenter as a plain number.
     */
    @Override
    public void setCountDown(int time) {
        mCreator.getBurnCountDownView().setText(String.valueOf(time));
    }

    @Override
    public void setMultiCheck(boolean isMultiCheck, ChatMultiCheckCallback callback) {
        mPictureView.setMultiCheck(isMultiCheck, callback);
    }

    @Override
    public void setConversationId(String conversationId) {
        mPictureView.setConversationId(conversationId);
    }

    /**
     * Viewer overlay for a received burn picture. It shows a progress spinner, then a processed
     * copy of the downloaded file, and hides that copy while it is pressed. It closes the viewer
     * on timeout, recall or a short tap. Both subscriptions and the overlay bitmap are released in
     * onFinish.
     */
    public static class BurnImgExternalView implements IExternalView, OnFinishListener {

        private ImageView mIvOverride;
        private CircularProgressView mProgressView;
        private TextView mTvCountDown;
        private IConversation mConversation;
        private String mLocalMsgId;
        private PhotoViewPagerFragment mPhotoViewPagerFragment;
        private boolean mIsFromSelf;
        private Subscription mRemainTimeSubscription;
        private Subscription mRecallSubscription;

        /**
         * Called by the viewer with the Bundle from the click handler. mView must be inflated
         * before initView and initEvent, because both read it.
         */
        @NonNull
        @Override
        public View getView(Context context, PhotoViewPagerFragment fragment, Bundle arg) {
            String conversationId = arg.getString("conversation_id");
            mConversation = _IMManager.instance.getConversation(conversationId);
            mLocalMsgId = arg.getString("localMsgId");
            mIsFromSelf = arg.getBoolean("isFromSelf");
            ViewGroup parent = (ViewGroup) fragment.getView();
            mView = LayoutInflater.from(context).inflate(R.layout.im_chat_view_burn_picture_override, parent, false);
            initView(fragment);
            initEvent();
            return mView;
        }

        private void initView(PhotoViewPagerFragment fragment) {
            mPhotoViewPagerFragment = fragment;
            mPhotoViewPagerFragment.setOnFinishListener(this);
            mProgressView = ((CircularProgressView) mView.findViewById(R.id.burn_picture_override_progress));
            mIvOverride = (ImageView) mView.findViewById(R.id.burn_picture_override_image);
            mTvCountDown = (TextView) mView.findViewById(R.id.burn_picture_override_time_text);
            mProgressView.setVisibility(View.VISIBLE);
            AnimateUtils.fadeInView(mProgressView);
            mTvCountDown.setVisibility(View.GONE);
            // Only P2P conversations expose a message burner; for any other conversation no
            // countdown updates arrive.
            if (mConversation instanceof IConversation_P2P) {
                // Remaining time values are read on an io thread and delivered on the main thread.
                // For example, the values 3, 2, 1, 0 each update the text, and the 0 makes the
                // viewer exit.
                mRemainTimeSubscription = ((IConversation_P2P) mConversation).getMessageBurner()
                        .getRemainTimeObservable(mLocalMsgId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Integer>() {
                            @Override
                            public void call(Integer time) {
                                mTvCountDown.setText(String.valueOf(time));
                                if (time <= 0) {
                                    mPhotoViewPagerFragment.exit();
                                }
                            }
                        });
            }
            // The overlay stays hidden until onPreLoad reports that the picture file is available.
            mView.setVisibility(View.GONE);
        }

        //初始化事件
        private void initEvent() {
            //收到该msgId的消息撤回,退出该界面
            mRecallSubscription = MessageDispatcher.instance.getMsgRecalled()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<ISDPMessage>() {
                        @Override
                        public void call(ISDPMessage iMessage) {
                            // Every recalled message reaches this subscriber; only the one whose
                            // local id equals this overlay's message closes the viewer.
                            if (mLocalMsgId.equals(iMessage.getLocalMsgID())) {
                                mPhotoViewPagerFragment.exit();
                            }
                        }
                    });

            // A decode failure hides the whole overlay, so nothing is drawn over the viewer.
            mPhotoViewPagerFragment.setOnImageDecodeErrorListener(new OnImageDecodeErrorListener() {
                @Override
                public void onDecodeError(Exception e) {
                    mView.setVisibility(View.GONE);
                }
            });
            // Runs once the viewer has the picture file. It shows the overlay and loads the same
            // file through ChatImageLoader, with a post processor applied and the result cached in
            // memory and on disk.
            mPhotoViewPagerFragment.setOnPreLoadListener(new OnPreLoadListener() {
                @Override
                public void onPreLoad(File file) {
                    mView.setVisibility(View.VISIBLE);
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .postProcessor(new BitmapProcessor() {
                                @Override
                                public Bitmap process(Bitmap bitmap) {
                                    // The bitmap is passed with 20 to a_2.a. A null Observable
                                    // falls back to the general_picture_normal drawable; otherwise
                                    // the first emitted bitmap is taken by blocking on it.
                                    Observable<Bitmap> b = a_2.a(bitmap, 20);
                                    return null == b ? BitmapFactory.decodeResource(mPhotoViewPagerFragment.getResources(),
                                            R.drawable.general_picture_normal) : b.toBlocking().first();
                                }
                            })
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .considerExifParams(true)
                            .build();
                    ChatImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(),
                            new ImageViewAware(mIvOverride) {
                                @Override
                                public int getWidth() {
                                    return 200;
                                }

                                @Override
                                public int getHeight() {
                                    return 200;
                                }

                                @Override
                                public boolean setImageBitmap(Bitmap bitmap) {
                                    Log.d("BurnPicture", "setImageBitmap: " + bitmap.isRecycled());
                                    // A bitmap that is already recycled, for example by onFinish,
                                    // is refused by returning false, so it is never set on the
                                    // ImageView.
                                    if (bitmap.isRecycled()) {
                                        return false;
                                    }
                                    return super.setImageBitmap(bitmap);
                                }
                            }, options, mImageLoadingListener);
                }
            });
        }

        @Override
        public void onFinish() {
            // Releases both subscriptions so that no later timer tick or recall calls exit on a
            // finished fragment. It then recycles the overlay bitmap, with the cast and the
            // recycle inside the catch.
            if (null != mRemainTimeSubscription) {
                mRemainTimeSubscription.unsubscribe();
            }
            if (null != mRecallSubscription) {
                mRecallSubscription.unsubscribe();
            }
            try {
                Drawable d = mIvOverride.getDrawable();
                if (null != d) {
                    ((BitmapDrawable) d).getBitmap().recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Root of the inflated overlay; set in getView and read by initView, initEvent and the
         * listeners.
         */
        private View mView;
        /**
         * Only onLoadingComplete acts; the other loading callbacks are empty.
         */
        private ImageLoadingListener mImageLoadingListener = new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                AnimateUtils.fadeOutView(mProgressView);
                mProgressView.setVisibility(View.GONE);
                //自己发送的消息不显示倒计时也不触发倒计时
                if (mIsFromSelf) {
                    mTvCountDown.setVisibility(View.GONE);
                } else {
                    mTvCountDown.setVisibility(View.VISIBLE);
                    AnimateUtils.fadeInView(mTvCountDown);
                    // The burn timer starts only here, after the overlay image has loaded, and
                    // only for P2P conversations.
                    if (mConversation instanceof IConversation_P2P) {
                        ((IConversation_P2P) mConversation).getMessageBurner().startTiming(mLocalMsgId);
                    }
                }

                // Pressing hides the overlay. Releasing within 500 ms exits the viewer, while a
                // longer hold shows the overlay again if its bitmap has not been recycled. For
                // example, a release 300 ms after the press exits, and a release after 800 ms
                // restores the overlay. Returning true keeps every touch event for this handler.
                mIvOverride.setOnTouchListener(new OnTouchListener() {
                    // Press time in milliseconds, kept per listener instance and overwritten on
                    // each ACTION_DOWN.
                    long time = 0;

                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                time = System.currentTimeMillis();
                                mIvOverride.setVisibility(View.INVISIBLE);
                                break;
                            case MotionEvent.ACTION_UP:
                                if (System.currentTimeMillis() - time < 500) {
                                    mPhotoViewPagerFragment.exit();
                                } else {
                                    if (null != mIvOverride
                                            && !((BitmapDrawable) mIvOverride.getDrawable()).getBitmap().isRecycled()) {
                                        mIvOverride.setVisibility(View.VISIBLE);
                                    }

                                }
                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                });
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }

            @Override
            public void onLoadingProgress(long current, long total) {

            }
        };
    }
}
