/*
 * Grid of an owner's albums driven by CloudalbumListPresenter. onRefresh asks the presenter for
 * the list, and the presenter calls back setAlbumListTemplate, setAlbumList and
 * setPilotAlbumExtList to fill the shared mAlbums list and the template info. Adding, renaming and
 * deleting go through dialogs to the presenter, whose callbacks either append the new album or
 * trigger a full refresh. The adapter holds mAlbums itself, so every change to that list has to be
 * followed by notifyDataSetChanged.
 */
package com.nd.module_cloudalbum.ui.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;
import com.nd.module_cloudalbum.sdk.util.CloudalbumGlobalParam;
import com.nd.module_cloudalbum.ui.activity.CloudalbumlPhotoListActivity;
import com.nd.module_cloudalbum.ui.adapter.GroupAlbumDisplayAdapter;
import com.nd.module_cloudalbum.ui.presenter.CloudalbumListPresenter;
import com.nd.module_cloudalbum.ui.presenter.impl.CloudalbumListPresenterImpl;
import com.nd.module_cloudalbum.ui.util.ToastUtils;

import java.util.ArrayList;

/**
 * 相册页：主人的相册（精选、默认、头像、模板、普通），点开进照片列表；
 * 自己（或群）的相册页末尾可新建相册，长按普通相册可重命名、删除
 */
public class CloudalbumMainFragment extends CloudalbumAbsFragment implements CloudalbumListPresenter.View {
    /**
     * The adapter receives this same list instance, so it is cleared and refilled rather than
     * replaced.
     */
    protected final ArrayList<Album> mAlbums = new ArrayList<>();
    protected GroupAlbumDisplayAdapter mAdapter;
    protected CloudalbumListPresenter mPresenter;
    /**
     * Replaced wholesale by the presenter; openAlbum searches it to attach template info to an
     * album.
     */
    private ArrayList<PilotAlbumExt> mPilotAlbumExts = new ArrayList<>();
    /**
     * Albums collected through setAlbumListTemplate and placed ahead of the main list on each
     * setAlbumList. The list is cleared at the start of every refresh, so repeated refreshes do
     * not duplicate them.
     */
    private final ArrayList<Album> mTemplateAlbums = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cloudalbum_fragment_album_list, container, false);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.rv_album_list);
        // Two albums per row.
        list.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mAdapter = new GroupAlbumDisplayAdapter(getActivity(), mAlbums);
        mAdapter.setOnItemClickLitener(new GroupAlbumDisplayAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                openAlbum(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // Only category 0 albums can enter the long-click state. Long-pressing an album of
                // any other category passes -1, which clears an earlier selection.
                mAdapter.setLongClickPosition(mAlbums.get(position).getCategory() == 0 ? position : -1);
                mAdapter.notifyDataSetChanged();
            }
        });
        // The footer, long-press, rename and delete wiring happens only for the logged-in user's
        // own albums or for a group's albums; for anyone else these calls are skipped.
        if (CloudalbumGlobalParam.isCurrentUser(mOwnerUri) || AlbumOwner.OWNER_TYPE_GROUP.equals(mOwnerType)) {
            mAdapter.setIsShowFooterView(true);
            mAdapter.setLongClickable(true);
            mAdapter.setOnFooterViewClickInterface(new GroupAlbumDisplayAdapter.onFooterViewClickInterface() {
                @Override
                public void onFootViewClickLintener() {
                    showTitleDialog(null);
                }
            });
            mAdapter.setmOnItemRenameLitener(new GroupAlbumDisplayAdapter.onItemRenameAlbumLintener() {
                @Override
                public void onItemRename(View view, int position) {
                    showTitleDialog(mAlbums.get(position));
                }
            });
            mAdapter.setOnItemDeleteLitener(new GroupAlbumDisplayAdapter.onItemDeleteAlbumLintener() {
                @Override
                public void onItemDeleteAlbum(View view, int position) {
                    // The album is captured at the moment of the press, so confirming deletes that
                    // album even if mAlbums is refilled while the dialog is open.
                    final Album album = mAlbums.get(position);
                    new MaterialDialog.Builder(getActivity())
                            .content(getString(R.string.cloudalbum_sure_to_delete_album, album.getTitle()))
                            .positiveText(R.string.imcommon_confirm)
                            .negativeText(android.R.string.cancel)
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    mPresenter.deleteAlbum(album.getAlbumId());
                                }
                            }).show();
                }
            });
        }
        list.setAdapter(mAdapter);
        // The presenter must exist before onRefresh runs, because onRefresh does nothing while
        // mPresenter is null.
        mPresenter = new CloudalbumListPresenterImpl(this);
        onRefresh();
        return view;
    }

    public void onRefresh() {
        if (mPresenter != null) {
            mTemplateAlbums.clear();
            mPresenter.getCloudalbumList();
        }
    }

    /**
     * 打开相册的照片列表；模板相册带上它的模板信息（横幅）
     */
    private void openAlbum(int position) {
        Album album = mAlbums.get(position);
        Intent intent = new Intent(getActivity(), CloudalbumlPhotoListActivity.class);
        intent.putExtra("cloudalbum_key_owner_uri", mOwnerUri);
        intent.putExtra("cloudalbum_key_owner_type", mOwnerType);
        intent.putExtra(CloudalbumlPhotoListActivity.EXTRA_ALBUM, (Parcelable) album);
        intent.putExtra(CloudalbumlPhotoListActivity.EXTRA_ALBUM_POSITION, position);
        // Matches on the pilot album id. Albums without one get no extra, and if several entries
        // match, the last one written wins.
        for (PilotAlbumExt ext : mPilotAlbumExts) {
            if (album.getPilotAlbumId() != null && album.getPilotAlbumId().equals(ext.getPilotAlbum().getPilotAlbumId())) {
                intent.putExtra(CloudalbumlPhotoListActivity.EXTRA_PILOT_ALBUM_INFO, (Parcelable) ext);
            }
        }
        startActivity(intent);
    }

    /**
     * 新建相册（album 为空）或给相册改名；空名字提示后不关对话框
     */
    private void showTitleDialog(final Album album) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.cloudalbum_add_album, null);
        final EditText title = (EditText) view.findViewById(R.id.edt_titile);
        final TextView tips = (TextView) view.findViewById(R.id.tv_error_tips);
        ((TextView) view.findViewById(R.id.tv_title)).setText(album == null ? R.string.cloudalbum_create_album : R.string.cloudalubm_rename);
        if (album != null) {
            title.setText(album.getTitle());
        }
        // autoDismiss(false) keeps the dialog open after a button press, which is what lets an
        // empty name show the tip; because of this, each button has to dismiss the dialog itself.
        new MaterialDialog.Builder(getActivity()).customView(view, false)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // The name is trimmed, so input made only of spaces counts as empty.
                        String name = title.getText().toString().trim();
                        if (TextUtils.isEmpty(name)) {
                            tips.setVisibility(View.VISIBLE);
                            tips.setText(R.string.cloudalbum_add_album_tips);
                            return;
                        }
                        dialog.dismiss();
                        if (album == null) {
                            mPresenter.addAlbum(name);
                        } else {
                            // No image is passed, so a rename changes only the title.
                            mPresenter.editAlbum(album, name, null);
                        }
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        // Needed because autoDismiss is off; without it, cancel would leave the
                        // dialog open.
                        dialog.dismiss();
                    }
                }).autoDismiss(false).show();
    }

    /**
     * 上传用的相册列表：不含精选相册（类别 2），默认相册在最前
     */
    public ArrayList<Album> getAlbumList() {
        // Keeps the order of mAlbums and drops only CATEGORY_SPECIAL albums. The result is a new
        // list, so callers can change it without touching the grid.
        ArrayList<Album> albums = new ArrayList<>();
        for (Album album : mAlbums) {
            if (album.getCategory() != Album.CATEGORY_SPECIAL) {
                albums.add(album);
            }
        }
        return albums;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tells the presenter that the view is gone; the null check covers a view that was never
        // created.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    /**
     * This page shows no pending or loading indicator, so this callback and the next two do
     * nothing.
     */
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
        // Rebuild order is template albums first, then the fetched list: 1 template and 4 fetched
        // albums give 5 cells, with the template at index 0. Long-press state is reset because
        // positions may have shifted.
        mAlbums.clear();
        mAlbums.addAll(mTemplateAlbums);
        mAlbums.addAll(list);
        mAdapter.setLongClickPosition(-1);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 精选相册（类别 2）排在最前：它们先到，整张列表（setAlbumList）后到
     */
    @Override
    public void setAlbumListTemplate(ArrayList<Album> list) {
        // Only accumulates; nothing appears until setAlbumList merges these albums in.
        mTemplateAlbums.addAll(list);
    }

    @Override
    public void addAlbum(Album album) {
        // A new album is appended without a refresh, so it stays at the end until the next full
        // reload.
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
        // Deletions and edits reload the whole list rather than patching mAlbums in place.
        onRefresh();
    }

    @Override
    public void updateAlbum(Album album) {
        onRefresh();
    }

    @Override
    public void setPilotAlbumExtList(ArrayList<PilotAlbumExt> list) {
        // Keeps the presenter's list reference itself, which getPilotAlbumExts then exposes to
        // callers.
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
