/*
 * Lists the users who praised one photo, page by page. start packs the owner and photo id into the
 * intent. onCreate reads them back, wires the list and a load-more button, and asks the presenter
 * for the first page. Each page arrives in refreshMoreAdmirers, which advances the shown count and
 * resolves names off the view before appending them. A load-more click asks the presenter for the
 * next page, starting from that count.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Praise;
import com.nd.module_cloudalbum.sdk.model.ResultGetPraise;
import com.nd.module_cloudalbum.ui.presenter.CloudalbumAllAdmirersListPresenter;
import com.nd.module_cloudalbum.ui.presenter.impl.CloudalbumAllAdmirersListPresenterImpl;
import com.nd.module_cloudalbum.ui.util.CommonUtils;
import com.nd.module_cloudalbum.ui.util.RxUtil;
import com.nd.module_cloudalbum.ui.util.ToastUtils;
import com.nd.smartcan.accountclient.UCManager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 赞过这张照片的人：一页一页地取（加载更多），显示用户名
 */
public class CloudalbumAllAdmirersActivity extends CloudalbumAbsActivity implements CloudalbumAllAdmirersListPresenter.View {
    private final ArrayList<String> mNames = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private TextView mLoadMore;
    private CloudalbumAllAdmirersListPresenter mPresenter;
    private String mPhotoId;
    /**
     * Number of praise items received so far across all pages; it is the offset for the next
     * request.
     */
    private int mShown;

    public static void start(Context context, String ownerUri, String ownerType, String photoId) {
        Intent intent = new Intent(context, CloudalbumAllAdmirersActivity.class);
        intent.putExtra("cloudalbum_key_owner_uri", ownerUri);
        intent.putExtra("cloudalbum_key_owner_type", ownerType);
        intent.putExtra("bundlekey_photo_id", photoId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudalbum_activity_all_admirers);
        setTitle(R.string.cloudalbum_admirers);
        mOwnerUri = getIntent().getStringExtra("cloudalbum_key_owner_uri");
        mOwnerType = getIntent().getStringExtra("cloudalbum_key_owner_type");
        mPhotoId = getIntent().getStringExtra("bundlekey_photo_id");
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mNames);
        ((ListView) findViewById(R.id.lv_admirers)).setAdapter(mAdapter);
        mLoadMore = (TextView) findViewById(R.id.tv_admirers_more);
        mLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes how many items have arrived so far, so the presenter can continue after
                // them.
                mPresenter.refreshAdmirersData(mPhotoId, mShown);
            }
        });
        mPresenter = new CloudalbumAllAdmirersListPresenterImpl(this);
        mPresenter.getAllAdmirersData(mPhotoId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its work when the screen goes away.
        mPresenter.onDestroy();
    }

    @Override
    public AlbumOwner getAlbumOwner() {
        // Built fresh on each call from the extras read in onCreate.
        return AlbumOwner.build(mOwnerUri, mOwnerType);
    }

    /**
     * 这一页的人名在后台从用户中心取，取不到的显示其 id
     */
    @Override
    public void refreshMoreAdmirers(final ResultGetPraise result) {
        // The count grows before the names resolve, so a quick second click already asks for the
        // following page.
        mShown += result.getItems().size();
        // Example: with a total of 25, a first page of 20 gives 20 < 25 and the button stays; a
        // next page of 5 reaches 25 and hides it.
        mLoadMore.setVisibility(mShown < result.getCount() ? View.VISIBLE : View.GONE);
        Observable.from(result.getItems()).map(new Func1<Praise, String>() {
            @Override
            public String call(Praise praise) {
                try {
                    // A non-numeric uri or any lookup error falls back to showing the raw uri.
                    return CommonUtils.getDisplayUserName(UCManager.getInstance().getUserById(Long.parseLong(praise.getUri()), null));
                } catch (Exception e) {
                    return praise.getUri();
                }
            }
        }).toList().compose(RxUtil.<List<String>>subscribeOnNewThreadAndObserveOnAndroidMainThread()).subscribe(new Action1<List<String>>() {
            @Override
            public void call(List<String> names) {
                // Names are appended, never replaced, so each page extends the list.
                mNames.addAll(names);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void toast(String message) {
        ToastUtils.display(this, message);
    }

    @Override
    public void toast(int resourceId) {
        ToastUtils.display(this, resourceId);
    }
}
