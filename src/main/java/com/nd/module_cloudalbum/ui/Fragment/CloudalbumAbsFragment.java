/*
 * getAlbumOwner builds a fresh AlbumOwner from the two fields on every call, so it reflects
 * whatever the setters last stored, including null.
 */
package com.nd.module_cloudalbum.ui.Fragment;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.sdp.android.common.res.CommonBaseFragment;

/**
 * 相册页面碎片的基础：所属相册主人的 uri 与类型（由宿主页面设置）
 */
public class CloudalbumAbsFragment extends CommonBaseFragment {
    protected String mOwnerUri;
    protected String mOwnerType;

    public void setOwnerUri(String ownerUri) {
        mOwnerUri = ownerUri;
    }

    public void setOwnerType(String ownerType) {
        mOwnerType = ownerType;
    }

    public AlbumOwner getAlbumOwner() {
        return AlbumOwner.build(mOwnerUri, mOwnerType);
    }
}
