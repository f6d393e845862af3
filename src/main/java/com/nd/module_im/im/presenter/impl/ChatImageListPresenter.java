/*
 * Loads the images and videos of one conversation for a media list view and reloads them when
 * matching messages change. getPictureList reads picture key records from the local table on an IO
 * thread. It drops smiley-mall emoticons when a mall is configured, maps each record to a
 * VideoInfo or PicInfo, and hands the list to the view on the main thread. mGetImgListSub also
 * marks a running load, so only one load runs at a time. initObserver registers an IM observer
 * whose send, receive, delete and recall callbacks call getPictureList for this conversation's
 * picture messages, and quit cancels the load and removes that observer.
 */
package com.nd.module_im.im.presenter.impl;

import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.im.presenter.IChatImageListPresenter;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.util.PictureKeyMessageUtil;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IIMObserver;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatImageListPresenter implements IChatImageListPresenter {
    private IView mView;
    /**
     * Non-null while a load is running; cleared on completion or error so the next call can start
     * a new load.
     */
    private Subscription mGetImgListSub;
    private String mConvId;

    /**
     * Connection status and forced-offline events are ignored; the four message callbacks apply
     * the same isNeedRefresh test before reloading.
     */
    private IIMObserver mObserver = new IIMObserver() {
        @Override
        public void onIMConnectionStatusChanged(IMConnectionStatus status) {

        }

        @Override
        public void onForceOffLine() {

        }

        @Override
        public void onMessageSend(ISDPMessage msg) {
            if (isNeedRefresh(msg)) {
                getPictureList();
            }
        }

        @Override
        public void onMessageReceived(ISDPMessage msg) {
            if (isNeedRefresh(msg)) {
                getPictureList();
            }
        }

        @Override
        public void onMessageDeleted(ISDPMessage msg, String s) {
            if (isNeedRefresh(msg)) {
                getPictureList();
            }
        }

        @Override
        public void onMessageRecalled(ISDPMessage msg) {
            if (isNeedRefresh(msg)) {
                getPictureList();
            }
        }
    };

    public ChatImageListPresenter(IView view, String convId) {
        this.mView = view;
        mConvId = convId;
    }


    @Override
    public void getPictureList() {
        // A call made while a load is still running is dropped, not queued, so several quick
        // message events collapse into the running load.
        if (mGetImgListSub == null) {
            // Reading and mapping the records run on the IO scheduler; results and errors are
            // delivered on the Android main thread, where the view is called.
            mGetImgListSub = Observable
                    .create(new Observable.OnSubscribe<ArrayList<Info>>() {
                        @Override
                        public void call(Subscriber<? super ArrayList<Info>> subscriber) {
                            try {
                                ArrayList<Info> list = new ArrayList<>();
                                List<PictureKeyMessage> pictureKeyList = PictureKeyTableOperator
                                        .getPictureKeyList(mConvId, new PictureKeyTableOperator.PictureKeyFilter() {
                                            @Override
                                            public boolean isValid(PictureKeyMessage pictureKeyMessage) {
                                                String url = pictureKeyMessage.getUrl();
                                                if (CommonUtils.isSmileyMessage(url)) {
                                                    //如果是表情大咖内的表情，过滤掉
                                                    if (IMComConfig.hasSmileyMall()) {
                                                        String code = url.replace("smiley://", "");
                                                        return !EmotionManager.getInstance().isEmotionFromMall(code);
                                                    }
                                                }
                                                return true;
                                            }
                                        });

                                // A null list completes without onNext, so the view receives
                                // neither the success nor the error callback.
                                if (pictureKeyList == null) {
                                    Logger.d("ChatImageList", "Wrong Image List");
                                    subscriber.onCompleted();
                                    return;
                                }
                                for (int i = 0; i < pictureKeyList.size(); i++) {
                                    PictureKeyMessage pictureKeyMessage = pictureKeyList.get(i);
                                    String thumbPath = PictureKeyMessageUtil.getThumbPath(pictureKeyMessage);
                                    String bigPath = PictureKeyMessageUtil.getBigPath(pictureKeyMessage);
                                    boolean isVideo = PictureKeyTableOperator.isVideo(pictureKeyMessage.getName());
                                    Info info;
                                    // The file name decides the type. A video uses the original
                                    // path as its playable URL plus the big and small thumbnails,
                                    // while a picture uses the thumbnail as preview and the big
                                    // path as its url.
                                    if (isVideo) {
                                        String originalPath = PictureKeyMessageUtil.getOriginalPath(pictureKeyMessage);
                                        VideoInfo videoInfo = VideoInfo.newBuilder()
                                                .videoUrl(originalPath)
                                                .bigthumb(bigPath)
                                                .thumb(thumbPath)
                                                .size(pictureKeyMessage.getSize())
                                                .md5(pictureKeyMessage.getMd5())
                                                .build();
                                        info = videoInfo;
                                    } else {
                                        // The original image path is offered only when hasOrigin()
                                        // is 1; any other value leaves origUrl null.
                                        String safeOriginal = pictureKeyMessage.hasOrigin() == 1 ? PictureKeyMessageUtil.getOriginalPath
                                                (pictureKeyMessage) : null;
                                        PicInfo picInfo = PicInfo.newBuilder()
                                                .previewUrl(thumbPath)
                                                .origUrl(safeOriginal)
                                                .url(bigPath)
                                                .size(pictureKeyMessage.getSize())
                                                .md5(pictureKeyMessage.getMd5())
                                                .build();
                                        info = picInfo;
                                    }
                                    list.add(info);
                                }

                                // The list keeps the order returned by the table operator.
                                subscriber.onNext(list);
                                subscriber.onCompleted();
                            } catch (Exception e) {
                                // Any exception, including one from the filter or the path
                                // helpers, reaches the view as onGetListError on the main thread.
                                subscriber.onError(e);
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ArrayList<Info>>() {
                        @Override
                        public void onCompleted() {
                            // Clearing the field here lets getPictureList start again; onNext has
                            // already delivered the list by this point.
                            mGetImgListSub = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            mGetImgListSub = null;
                            mView.onGetListError(e);
                        }

                        @Override
                        public void onNext(ArrayList<Info> infos) {
                            mView.onGetListSuccess(infos);
                        }
                    });
        }
    }

    @Override
    public void initObserver() {
        // Pair with quit, which removes this same observer instance.
        _IMManager.instance.addIMObserver(mObserver);
    }

    @Override
    public void quit() {
        if (mGetImgListSub != null) {
            // Cancels the running load so no result reaches the view after quitting.
            mGetImgListSub.unsubscribe();
        }

        _IMManager.instance.removeIMObserver(mObserver);
    }

    /**
     * 判断当前的消息是否需要进行刷新
     */
    private boolean isNeedRefresh(ISDPMessage msg) {
        // All three must hold: the message is in this list's conversation, it is a picture
        // message, and it is not a smiley. Example: a picture sent in another conversation, or a
        // smiley in this one, gives false.
        if (msg.getConversationId().equals(mConvId) && (msg instanceof IPictureMessage) && !MessageUtils.isSmileyMessage(msg)) {
            return true;
        } else {
            return false;
        }
    }
}
