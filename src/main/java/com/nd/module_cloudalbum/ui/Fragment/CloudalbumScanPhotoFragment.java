/*
 * One page of a photo viewer: builds a bare ImageView and has ImageLoader fill it from the
 * large-size URL of the photo passed in the arguments.
 */
package com.nd.module_cloudalbum.ui.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.ui.util.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 看照片的一页：一张大图
 */
public class CloudalbumScanPhotoFragment extends CloudalbumAbsFragment {

    /**
     * The photo and position go into the arguments bundle, while the owner uri and type are only
     * set on fields, so they are not part of the saved arguments.
     */
    public static CloudalbumScanPhotoFragment newInstance(String ownerUri, String ownerType, Photo photo, int position) {
        CloudalbumScanPhotoFragment fragment = new CloudalbumScanPhotoFragment();
        Bundle args = new Bundle();
        args.putParcelable("photo", photo);
        args.putInt("position", position);
        fragment.setArguments(args);
        fragment.setOwnerUri(ownerUri);
        fragment.setOwnerType(ownerType);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView image = new ImageView(getActivity());
        Photo photo = getArguments().getParcelable("photo");
        // With no photo, or a photo without an image, the view stays blank.
        if (photo != null && photo.getImage() != null) {
            ImageLoader.getInstance().displayImage(CommonUtils.getImageNormalUrl(photo.getImage().getSrc(), CommonUtils.DEFAULT_BIG_SIZE), image);
        }
        return image;
    }
}
