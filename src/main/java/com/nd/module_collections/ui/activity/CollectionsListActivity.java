/*
 * Shows the user's favorites in a paged list, optionally limited to one tag, and fetches the next
 * page of 20 whenever the list is scrolled to its end. onCreate reads the tag, builds the list and
 * requests the first page. loadMore fetches a page on an IO thread and appends it on the main
 * thread to mFavorites, which the adapter reads directly. mLoading and mNoMore gate loadMore so
 * only one request runs at a time, and paging stops after a short, empty or failed page.
 * Subclasses change the title through getTitleRes and react to taps through onItemClick.
 */
package com.nd.module_collections.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.module_collections.R;
import com.nd.module_collections.sdk.CollectionsHttpCom;
import com.nd.module_collections.sdk.bean.ContentType;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.model.ResultGetFavoriteList;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 收藏列表（服务端按时间倒序），带 tag 时只列该标签下的收藏。滚到底部加载下一页。
 */
public class CollectionsListActivity extends CommonBaseCompatActivity implements AdapterView.OnItemClickListener {

    public static final String KEY_TAG = "tag";
    private static final int PAGE_SIZE = 20;

    /**
     * Protected so subclasses can map a clicked position back to its Favorite; adapter positions
     * index this list directly.
     */
    protected final List<Favorite> mFavorites = new ArrayList<>();
    private FavoriteAdapter mAdapter;
    private String mTag;
    /**
     * True while a page request is in flight; onScroll fires repeatedly, and this flag keeps it
     * from starting parallel requests with the same offset.
     */
    private boolean mLoading;
    /**
     * Set once a page comes back shorter than PAGE_SIZE, empty, null or failed; from then on
     * loadMore does nothing for the life of the activity.
     */
    private boolean mNoMore;
    /**
     * Held so onDestroy can unsubscribe.
     */
    private Subscription mSubscription;

    public static void start(Activity activity, String tag) {
        Intent intent = new Intent(activity, CollectionsListActivity.class);
        intent.putExtra(KEY_TAG, tag);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collections_activity_list);
        // A missing or empty tag lists all favorites and titles the toolbar from getTitleRes.
        mTag = getIntent().getStringExtra(KEY_TAG);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(TextUtils.isEmpty(mTag) ? getString(getTitleRes()) : mTag);

        ListView listView = (ListView) findViewById(R.id.collections_list);
        listView.setEmptyView(findViewById(R.id.collections_empty));
        mAdapter = new FavoriteAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last visible row is the last item. Example: with 20 items, first
                // visible 12 and 8 visible, 20 >= 20, so the next page is requested at offset 20.
                // The totalItemCount > 0 check leaves the empty list to the call in onCreate.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadMore();
                }
            }
        });
        // First page request, at offset 0.
        loadMore();
    }

    protected int getTitleRes() {
        return R.string.collections_title;
    }

    private void loadMore() {
        if (mLoading || mNoMore) {
            return;
        }
        mLoading = true;
        // The offset is the number of items already held, captured before the request so the
        // background call uses a fixed value.
        final int offset = mFavorites.size();
        mSubscription = Observable.fromCallable(new Callable<ResultGetFavoriteList>() {
            @Override
            public ResultGetFavoriteList call() throws Exception {
                // The endpoint is chosen per request from mTag: the general list when the tag is
                // empty, the tag query otherwise.
                if (TextUtils.isEmpty(mTag)) {
                    return CollectionsHttpCom.getInstance().getFavoriteList(null, null, offset, PAGE_SIZE);
                }
                return CollectionsHttpCom.getInstance().getFavoriteListByTag(mTag, offset, PAGE_SIZE);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultGetFavoriteList>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Clearing mLoading and setting mNoMore stops further automatic requests
                        // from scrolling; items already shown stay.
                        mLoading = false;
                        mNoMore = true;
                        Toast.makeText(CollectionsListActivity.this, R.string.collections_load_failed, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ResultGetFavoriteList result) {
                        mLoading = false;
                        List<Favorite> list = result == null ? null : result.getList();
                        // A page shorter than PAGE_SIZE is taken as the last. Example: 13 items of
                        // 20 ends paging, while exactly 20 allows one more request, which may come
                        // back empty.
                        mNoMore = list == null || list.size() < PAGE_SIZE;
                        if (list != null) {
                            mFavorites.addAll(list);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing keeps a page that arrives after destruction from touching the adapter or
        // showing a Toast for a finished activity.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * 列表项显示的摘要：文字、链接标题，IM 消息显示其文字（链接消息显示标题），其余类型显示类型名。
     */
    private String getSummary(Favorite fav) {
        // A null content always falls through to the bracketed type name.
        if (fav.content != null) {
            ContentType type = ContentType.getTypeByString(fav.content_type);
            if (type == ContentType.TEXT && !TextUtils.isEmpty(fav.content.text)) {
                return fav.content.text;
            }
            if (type == ContentType.LINK && !TextUtils.isEmpty(fav.content.title)) {
                return fav.content.title;
            }
            if (type == ContentType.MESSAGE && !TextUtils.isEmpty(fav.content.text)) {
                // 消息 JSON：[{content_type, content: {text, title}}]，或链接消息自身的 {url, title}
                try {
                    String json = fav.content.text.trim();
                    // An array is read as an IM message list, and only its first element's content
                    // object is used; any other text is parsed as a single object.
                    JSONObject message = json.startsWith("[")
                            ? new JSONArray(json).getJSONObject(0).getJSONObject("content") : new JSONObject(json);
                    // title wins over text, so link messages show their title; a missing text key
                    // throws JSONException and ends in the fallback.
                    return message.has("title") ? message.getString("title") : message.getString("text");
                } catch (JSONException e) {
                    // 读不出文字：显示类型名
                }
            }
        }
        // Also reached for TEXT or LINK items with empty fields. Example: a content_type of "X"
        // gives "[X]", and a null one gives "[null]".
        return "[" + fav.content_type + "]";
    }

    private class FavoriteAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mFavorites.size();
        }

        @Override
        public Favorite getItem(int position) {
            return mFavorites.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, and every bind sets all three text views, so a reused row never
            // keeps the previous item's text.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.collections_item, parent, false);
            }
            // Tags are joined with single spaces; null tags show as an empty string rather than
            // leaving the old text.
            Favorite fav = getItem(position);
            ((TextView) convertView.findViewById(R.id.collections_item_title)).setText(fav.getTitle());
            ((TextView) convertView.findViewById(R.id.collections_item_content)).setText(getSummary(fav));
            ((TextView) convertView.findViewById(R.id.collections_item_tags)).setText(
                    fav.getTags() == null ? "" : TextUtils.join(" ", fav.getTags()));
            return convertView;
        }
    }
}
