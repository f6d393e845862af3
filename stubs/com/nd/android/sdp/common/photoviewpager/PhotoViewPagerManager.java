// Stand-in for the photo viewer SDK: opens the full-screen pager over the activity's content.
package com.nd.android.sdp.common.photoviewpager;

import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.pojo.Info;

import java.util.ArrayList;

public class PhotoViewPagerManager {

    public static PhotoViewPagerFragment startView(FragmentActivity activity, ImageView preview,
                                                   ArrayList<? extends Info> infos, int position, Callback callback) {
        return startView(activity, preview, infos, position, callback, null, false);
    }

    /** Opens the viewer with the options' external view over it. */
    public static PhotoViewPagerFragment startView(android.app.Activity activity, ArrayList<? extends Info> infos,
                                                   PhotoViewOptions options) {
        PhotoViewPagerFragment fragment = PhotoViewPagerFragment.newInstance(new ArrayList<Info>(infos), options.defaultPosition);
        for (android.support.v4.view.ViewPager.OnPageChangeListener listener : options.pageChangeListeners) {
            fragment.addOnPageChangeListener(listener);
        }
        fragment.setOnPictureLongClickListenerV2(options.pictureLongClick);
        fragment.getArguments().putSerializable(PhotoViewPagerFragment.KEY_EXTERNAL_VIEW, options.externalView);
        fragment.getArguments().putBundle(PhotoViewPagerFragment.KEY_EXTERNAL_ARG, options.externalViewArg);
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, PhotoViewPagerFragment.TAG)
                .commitAllowingStateLoss();
        return fragment;
    }

    /**
     * preview (the tapped thumbnail), options and noDefaultBars change nothing in the stand-in, which
     * has no zoom animation and no bars of its own.
     */
    public static PhotoViewPagerFragment startView(FragmentActivity activity, ImageView preview,
                                                   ArrayList<? extends Info> infos, int position, Callback callback,
                                                   PhotoViewOptions options, boolean noDefaultBars) {
        PhotoViewPagerFragment fragment = PhotoViewPagerFragment.newInstance(new ArrayList<Info>(infos), position);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, PhotoViewPagerFragment.TAG)
                .commitAllowingStateLoss();
        return fragment;
    }
}
