package com.nd.module_cloudalbum.ui.Fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;
import com.nd.module_cloudalbum.ui.adapter.PortfoliosAdapter;
import com.nd.module_cloudalbum.ui.presenter.CloudalbumListPresenter;
import com.nd.module_cloudalbum.ui.presenter.impl.CloudalbumListPresenterImpl;
import com.nd.module_cloudalbum.ui.util.ToastUtils;

import java.util.ArrayList;

/**
 * 相册页：主人的相册（精选、默认、头像、模板、普通），点开进照片列表
 */
public class CloudalbumMainFragment extends CloudalbumAbsFragment implements CloudalbumListPresenter.View {
    protected final ArrayList<Album> mAlbums = new ArrayList<>();
    protected PortfoliosAdapter mAdapter;
    protected CloudalbumListPresenter mPresenter;
    private ArrayList<PilotAlbumExt> mPilotAlbumExts = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cloudalbum_fragment_album_list, container, false);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.rv_album_list);
        list.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mAdapter = new PortfoliosAdapter(getActivity(), mAlbums, mOwnerUri, mOwnerType);
        list.setAdapter(mAdapter);
        mPresenter = new CloudalbumListPresenterImpl(this);
        onRefresh();
        return view;
    }

    public void onRefresh() {
        if (mPresenter != null) {
            mPresenter.getCloudalbumList();
        }
    }

    public ArrayList<Album> getAlbumList() {
        return mAlbums;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void cleanPending() {
    }

    @Override
    public void pending() {
    }

    @Override
    public void loading(boolean isShow) {
    }

    @Override
    public void errorToast(String message) {
        ToastUtils.display(getActivity(), message);
    }

    @Override
    public void setAlbumList(ArrayList<Album> list) {
        mAlbums.clear();
        mAlbums.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 精选相册（类别 2）排在最前
     */
    @Override
    public void setAlbumListTemplate(ArrayList<Album> list) {
        mAlbums.addAll(0, list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void addAlbum(Album album) {
        mAlbums.add(album);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setAddAlbumErrTip(String tipTypeStr) {
        errorToast(tipTypeStr);
    }

    @Override
    public void setEditAlbumErrTip(String tipTypeStr) {
        errorToast(tipTypeStr);
    }

    @Override
    public void setDeleteAlbum() {
        onRefresh();
    }

    @Override
    public void updateAlbum(Album album) {
        onRefresh();
    }

    @Override
    public void setPilotAlbumExtList(ArrayList<PilotAlbumExt> list) {
        mPilotAlbumExts = list;
    }

    public ArrayList<PilotAlbumExt> getPilotAlbumExts() {
        return mPilotAlbumExts;
    }

    @Override
    public void toast(int resourceId) {
        ToastUtils.display(getActivity(), resourceId);
    }
}
