/*
 * Date-grouped photo list that CloudalbumTimeLinePresenter feeds page by page. onRefresh asks for
 * the first page, and scrolling to the end asks for the page after the last photo shown.
 * gotTimeLine then stores the result, sets the adapter's load status and passes the data to
 * TimeLineAdapter. When the host is CloudalbumMainActivity, its selection button switches the
 * adapter into selecting mode, and the delete and download buttons send the selected photos to the
 * presenter.
 */
package com.nd.module_cloudalbum.ui.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.TimeLineItems;
import com.nd.module_cloudalbum.ui.activity.CloudalbumMainActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumScanPhotoActivity;
import com.nd.module_cloudalbum.ui.adapter.TimeLineAdapter;
import com.nd.module_cloudalbum.ui.presenter.CloudalbumTimeLinePresenter;
import com.nd.module_cloudalbum.ui.presenter.impl.CloudalbumTimeLinePresenterImpl;
import com.nd.module_cloudalbum.ui.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间线页：按日期分组的照片；选择模式下可批量删除、下载
 */
public class CloudalbumTimeLineFragment extends CloudalbumAbsFragment implements CloudalbumTimeLinePresenter.View, TimeLineAdapter.OnSelectionChangedListener {
    /**
     * Kept as text because it is passed straight through as the limit argument.
     */
    private static final String PAGE_SIZE = "20";
    public TimeLineAdapter mAdapter;
    public ArrayList<Album> mAlbumList;
    /**
     * 主人的精选相册（类别 2）的 id：看照片时用来判断照片是否属于它们
     */
    public static ArrayList<String> mPersonalUseAlbumIds;
    /**
     * Replaced rather than cleared, both on refresh and on each result; the adapter only sees a
     * new object through setData.
     */
    protected TimeLineItems mItems = new TimeLineItems();
    protected CloudalbumTimeLinePresenter mPresenter;
    private View mOperation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cloudalbum_fragment_timeline, container, false);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.rv_timeline);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with the initial, empty TimeLineItems.
        mAdapter = new TimeLineAdapter(getActivity(), mItems, this, mOwnerType);
        mAdapter.addOnOpenPhotoScanPageListener(new TimeLineAdapter.OnOpenPhotoScanPageListener() {
            @Override
            public void onOpenPhotoScanPage(ArrayList<PhotoExt> photos, int timeline_position, int item_position) {
                Intent intent = new Intent(getActivity(), CloudalbumScanPhotoActivity.class);
                intent.putExtra("cloudalbum_key_owner_uri", mOwnerUri);
                intent.putExtra("cloudalbum_key_owner_type", mOwnerType);
                intent.putExtra("bundlekey_photo_position", item_position);
                // Only the photos of the tapped date group are passed, and item_position is the
                // index within that group.
                intent.putParcelableArrayListExtra("bundlekey_photoext_list", photos);
                startActivity(intent);
            }
        });
        list.setAdapter(mAdapter);
        // Fires on every scroll step; the guards in loadMore keep this from starting more than one
        // request at a time.
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                loadMore((LinearLayoutManager) recyclerView.getLayoutManager());
            }
        });
        mOperation = view.findViewById(R.id.ll_timeline_operation);
        // 我的相册的“选择”进入选择模式：显示操作栏和取消
        if (getActivity() instanceof CloudalbumMainActivity) {
            ((CloudalbumMainActivity) getActivity()).mTvSelection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap while already selecting does nothing; leaving selection mode goes
                    // through cancelselection.
                    if (!mAdapter.isSelecting()) {
                        mAdapter.setSelecting(true);
                        showOperation();
                        ((CloudalbumMainActivity) getActivity()).showOrHideCancel(true);
                        // Replaces the button text with the selected count right away.
                        onSelectionChanged();
                    }
                }
            });
        }
        view.findViewById(R.id.tv_timeline_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current selection is sent as it stands, and the outcome returns through
                // multiPhotosDeleted.
                mPresenter.multiDeletePhotos(mAdapter.getSelectedPhotos());
            }
        });
        view.findViewById(R.id.tv_timeline_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.multiDownloadPhotos(mAdapter.getSelectedPhotos());
            }
        });
        // Created before the two requests below; the personal-use album ids come back through
        // gotPersonalUseAlbumIds.
        mPresenter = new CloudalbumTimeLinePresenterImpl(this);
        mPresenter.getPersonalUseAlbum();
        onRefresh();
        return view;
    }

    public void setAlbumList(ArrayList<Album> albumList) {
        mAlbumList = albumList;
    }

    public void onRefresh() {
        if (mPresenter != null) {
            // Drops the old pages locally. The request carries no existing items and no offset id,
            // and gotTimeLine then stores whatever comes back as the whole list.
            mItems = new TimeLineItems();
            mPresenter.getTimeLine(null, null, PAGE_SIZE);
        }
    }

    /**
     * 滑到底部（加载更多）时取下一页：从已显示的最后一张照片之后开始
     */
    private void loadMore(LinearLayoutManager layoutManager) {
        List<TimeLineItems.TimeLineItem> items = mItems.getItems();
        // Loads only when the adapter is idle with more to fetch (LOADSTOP), something is already
        // shown, and the last adapter row is visible.
        if (mAdapter.getmLoadStatus() != TimeLineAdapter.LOADSTATUS_LOADSTOP || items.isEmpty()
                || layoutManager.findLastVisibleItemPosition() < mAdapter.getItemCount() - 1) {
            return;
        }
        // The offset is the id of the last photo in the last date group, and mItems is passed as
        // the existing items for the next page.
        List<PhotoExt> last = items.get(items.size() - 1).getPhotos();
        // Setting LOADING before the request stops further scroll events from issuing it again;
        // gotTimeLine sets the status once more when the result arrives.
        mAdapter.setmLoadStatus(TimeLineAdapter.LOADSTATUS_LOADING);
        mPresenter.getTimeLine(mItems, last.get(last.size() - 1).getPhoto().getPhotoId(), PAGE_SIZE);
    }

    public void showOperation() {
        if (mOperation != null) {
            mOperation.setVisibility(View.VISIBLE);
        }
    }

    public void dismissOperation() {
        if (mOperation != null) {
            mOperation.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves selecting mode and restores the host's button text and cancel control; the null check
     * lets it run before the adapter exists.
     */
    public void cancelselection() {
        if (mAdapter != null) {
            mAdapter.setSelecting(false);
        }
        dismissOperation();
        if (getActivity() instanceof CloudalbumMainActivity) {
            ((CloudalbumMainActivity) getActivity()).mTvSelection.setText(R.string.cloudalbum_select);
            ((CloudalbumMainActivity) getActivity()).showOrHideCancel(false);
        }
    }

    /**
     * 选中的照片数显示在“选择”处
     */
    @Override
    public void onSelectionChanged() {
        // Only the host's button shows the count, so outside CloudalbumMainActivity nothing is
        // updated.
        if (getActivity() instanceof CloudalbumMainActivity) {
            ((CloudalbumMainActivity) getActivity()).mTvSelection.setText(String.format(getString(R.string.cloudalbum_selected_count), mAdapter.getSelectedPhotos().size()));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    /**
     * This page shows no pending or loading state, so this callback and the next two are empty.
     */
    @Override
    public void pending(int count) {
    }

    @Override
    public void cleanPending() {
    }

    @Override
    public void loading(boolean isShow) {
    }

    @Override
    public void errorToast(String message) {
        ToastUtils.display(getActivity(), message);
    }

    @Override
    public void toast(int resourceID) {
        ToastUtils.display(getActivity(), resourceID);
    }

    @Override
    public void gotTimeLine(TimeLineItems timeLineItems) {
        mItems = timeLineItems;
        // Counts photos across all date groups. While fewer than the total are shown, LOADSTOP
        // lets loadMore fetch again; otherwise LOADDONE ends paging. With a total of 45, 20 and 40
        // shown keep LOADSTOP, and 45 switches to LOADDONE.
        int shown = 0;
        for (TimeLineItems.TimeLineItem item : timeLineItems.getItems()) {
            shown += item.getPhotos().size();
        }
        mAdapter.setmLoadStatus(shown < timeLineItems.getTotal() ? TimeLineAdapter.LOADSTATUS_LOADSTOP : TimeLineAdapter.LOADSTATUS_LOADDONE);
        mAdapter.setData(timeLineItems);
    }

    @Override
    public void multiPhotosDeleted(boolean result) {
        // Runs whether or not the deletion succeeded: selection ends and the timeline reloads from
        // the first page.
        cancelselection();
        onRefresh();
    }

    @Override
    public void multiPhotosDownloaded(boolean result) {
        // Ending a download also ends selection, but the loaded pages are kept.
        toast(result ? R.string.cloudalbum_download_success : R.string.cloudalbum_download_photo_failed);
        cancelselection();
    }

    @Override
    public void gotPersonalUseAlbumIds(ArrayList<String> appList) {
        // Written to the static field, so the ids are shared by every instance and outlive this
        // fragment.
        mPersonalUseAlbumIds = appList;
    }
}
