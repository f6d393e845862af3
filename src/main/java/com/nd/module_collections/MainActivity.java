/*
 * Demo screen that adds one button per favorites feature to a root layout and drives the component
 * through the framework's event and page calls. The buttons open the list, save a text favorite
 * with tags, open the list filtered by tag, remove a tag from a favorite, and fetch the tag list.
 * The two synchronous triggers run off the main thread, one on an Rx io scheduler and one on a
 * plain thread.
 */
package com.nd.module_collections;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.module_collections.ui.activity.CollectionsListActivity;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends CommonBaseCompatActivity {

    /**
     * Container that createButton appends to; it must be found before the first createButton call.
     */
    private ViewGroup mRootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mRootLayout = (ViewGroup) findViewById(R.id.rootLayout);

        // Kept final so the anonymous listeners can use the activity as their Context.
        final Context activity = this;

        createButton(this, "收藏列表").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CollectionsListActivity.class);
                activity.startActivity(intent);
            }
        });

        createButton(this, "收藏文字").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No message key is set, so saveToCollection takes its non-JSON addFavorite path.
                MapScriptable<String, Object> params = new MapScriptable<>();
                params.put("text", "This is a text");
                params.put("icon", "http://cs.example/v0.1/static/preproduction_content_cscommon/avatar/10000001/10000001.jpg?size=80");
                params.put("title", "10000001");
                params.put("content_type", "TEXT");
                params.put("source_id", "com.nd.social.im_14243646_1");
                // Tags are passed as a String array under the tags key.
                String[] tagStrs = {"测试标签1", "测试标签2", "测试标签3"};
                params.put("tags", tagStrs);
                AppFactory.instance().triggerEvent(activity, CollectionsComponent.EVENT_SAVE_TO_COLLECTION, params);

            }
        });

        createButton(this, " 根据标签查询收藏列表").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag query parameter reaches goPage as the tag param, which opens the list
                // filtered to that tag.
                AppFactory.instance().goPage(activity, "cmp://com.nd.social.collection/collection_main_page?tag=测试标签3");

            }
        });

        createButton(this, " 移除收藏标签").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapScriptable<String, Object> params = new MapScriptable<>();
                // fav_id is a String here; removeFavoriteTag parses it through toString, so it
                // works where deleteCollectionEvent's Long cast would not.
                params.put("fav_id", "19085");
                String tag ="测试标签1";
                params.put("tag", tag);

                // The synchronous trigger runs on the io scheduler and its result is delivered on
                // the main thread.
                Observable.create(new Observable.OnSubscribe<MapScriptable[]>() {
                    @Override
                    public void call(Subscriber<? super MapScriptable[]> subscriber) {
                        // Skips the blocking call when the subscriber has already unsubscribed.
                        if (subscriber.isUnsubscribed()) {
                            return;
                        }

                        MapScriptable[] result = null;
                        try {
                            result = AppFactory.instance().triggerEventSync(activity, CollectionsComponent.EVENT_REMOVE_FAVORTTE_TAG, params);
                        } catch (Exception e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                            // Returning after onError keeps onNext and onCompleted from also
                            // firing.
                            return;
                        }
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }

                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MapScriptable[]>() {
                    @Override
                    public void onNext(MapScriptable[] param) {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
            }
        });

        createButton(this, " 获取标签列表").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A separate thread keeps the synchronous trigger off the main thread; the
                // returned map is not read.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        AppFactory.instance().triggerEventSync(activity, CollectionsComponent.EVENT_GET_TAG_LIST, new MapScriptable<>());
                    }
                }).start();
            }
        });

    }

    /**
     * Buttons fill the width, wrap their height and are added in call order, so they appear in the
     * order created in onCreate.
     */
    private Button createButton(Context context, String title) {
        Button btn = new Button(context);
        ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRootLayout.addView(btn, lp);
        btn.setText(title);
        return btn;
    }

}
