/*
 * Updates the group album list after a return from the photo list, either by patching one row in
 * place or by a full reload.
 */
package com.nd.module_cloudalbum.ui.Fragment.group;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.ui.Fragment.CloudalbumMainFragment;

/**
 * 群相册页：群的相册；从照片列表回来时按结果刷新
 */
public class CloudalbumGroupMainAlbumFragment extends CloudalbumMainFragment {

    /**
     * @param isRefreshList 整个列表重新获取
     * @param album         改过的相册（position 为它的位置，-1 为没有）
     */
    public void refreshData(boolean isRefreshList, Album album, int position) {
        // Bad input reloads everything: with five albums, position 5 or -1 calls onRefresh instead
        // of set.
        if (isRefreshList || album == null || position < 0 || position >= mAlbums.size()) {
            onRefresh();
            return;
        }
        mAlbums.set(position, album);
        mAdapter.notifyItemChanged(position);
    }
}
