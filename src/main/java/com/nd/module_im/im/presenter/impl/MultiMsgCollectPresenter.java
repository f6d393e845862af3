/*
 * Saves a multi-message to the collection and deletes a collected item again. collect hands the
 * message to the collection manager at once. delete runs on an IO thread as two synchronous app
 * factory events: the first turns the message's source id into a favourite id, and the second
 * deletes by that favourite id. Any exception along the way ends in onDeleteFaild on the main
 * thread. mDeleteSub marks a delete in progress, and quit cancels it.
 */
package com.nd.module_im.im.presenter.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.im.presenter.IMultiMsgCollectPresenter;
import com.nd.module_im.im.util.ChatCollectionMessageManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;

import nd.sdp.android.im.sdk.im.message.IAssociateMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 多条消息收藏的presenter实现
 */
public class MultiMsgCollectPresenter implements IMultiMsgCollectPresenter {

    private static final String KEY_ITEMS = "items"; // 收藏列表
    private static final String KEY_ERROR = "error"; // 错误信息
    private static final String KEY_TOTAL = "total"; // 收藏总数
    private static final String KEY_SOURCE_IDS = "source_ids"; // source_ids
    private static final String KEY_FAV_ID = "fav_id"; // fav_id
    private static final String KEY_RESULT = "result"; // 删除结果


    /**事件，通过sourceId 换 favId*/
    private static final String KEY_EVENT_GET_COLLECTION_STAFF = "collection_batch_get_event";
    /**事件，通过favId 删除收藏*/
    private static final String KEY_EVENT_DELETE_COLLECTION = "collection_delete_event";

    private IView mView;
    private Subscription mDeleteSub;

    public MultiMsgCollectPresenter(IView view) {
        mView = view;
    }


    @Override
    public void collect(Context context, IAssociateMessage message) {
        ChatCollectionMessageManager.INSTANCE.saveToCollection(context, message);
    }

    @Override
    public void delete(final Context context, final String sourceId) {
        //删除收藏
        if (mDeleteSub == null) {
            // While a delete is running, further delete calls are dropped; the pending indicator
            // shows before the background work starts.
            mView.showPending(R.string.im_chat_deleting);
            mDeleteSub = Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    try {
                        // The favourite id lookup must succeed first; if it throws, the delete
                        // event is never sent.
                        long favId = getCollectStaffFavId(context, sourceId);
                        deleteCollect(context, favId);
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {
                            // onNext has already reported success, so the pending indicator goes
                            // away after the success callback.
                            mDeleteSub = null;
                            mView.dismissPend();
                        }

                        @Override
                        public void onError(Throwable e) {
                            mDeleteSub = null;
                            // The pending indicator is dismissed before the failure is reported.
                            mView.dismissPend();
                            mView.onDeleteFaild(e);
                        }

                        @Override
                        public void onNext(Object o) {
                            mView.onDeleteSuccess();
                        }
                    });
        }
    }

    private long getCollectStaffFavId(Context context, String sourceId) throws Exception {
        // The batch event takes a list, so the single source id is wrapped in one.
        ArrayList<String> sourceIds = new ArrayList<>();
        sourceIds.add(sourceId);
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put(KEY_SOURCE_IDS, sourceIds);
        MapScriptable[] results = AppFactory.instance().triggerEventSync(context, KEY_EVENT_GET_COLLECTION_STAFF, param);
        if (results == null || results.length == 0) {
            throw new Exception("result is null");
        }
        MapScriptable result = results[0];
        if (result.containsKey(KEY_ITEMS)) {
            JSONArray array = (JSONArray) result.get(KEY_ITEMS);
            // Only the first item is used; a missing fav_id gives 0 through optLong, and that 0 is
            // then sent to the delete event.
            if (array.length() == 0) {
                throw new Exception("item is empty");
            }
            JSONObject jsonItem = array.getJSONObject(0);
            return jsonItem.optLong(KEY_FAV_ID);
        } else {
            // A reply without items counts as an error; its error text becomes the exception
            // message and may be null.
            String error = (String) result.get(KEY_ERROR);
            throw new Exception(error);
        }
    }

    private void deleteCollect(Context context, long favId) throws Exception {
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put(KEY_FAV_ID, favId);
        MapScriptable[] results = AppFactory.instance().triggerEventSync(context, KEY_EVENT_DELETE_COLLECTION, param);
        if (results == null || results.length == 0) {
            throw new Exception("result is null");
        }
        MapScriptable result = results[0];
        // The result is cast to a primitive boolean, so a reply without a result key throws while
        // unboxing; that exception, like a false result, reaches delete's error path.
        boolean success = (boolean) result.get(KEY_RESULT);
        if (!success) {
            String error = (String) result.get(KEY_ERROR);
            throw new Exception(error);
        }
    }

    @Override
    public void quit() {
        if (mDeleteSub != null) {
            // Cancels a pending delete so no callback reaches the view after quit.
            mDeleteSub.unsubscribe();
        }
    }
}
