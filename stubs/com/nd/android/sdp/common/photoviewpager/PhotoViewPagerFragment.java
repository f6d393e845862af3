// Stand-in for the photo viewer SDK: a ViewPager of the infos' images (universal image loader) on a black
// RelativeLayout (a video page plays its video in a VideoView), with the options' external view over it; exit() removes it and tells the finish listener; the
// pre-load listener gets each picture's file once it is loaded.
package com.nd.android.sdp.common.photoviewpager;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.nd.android.sdp.common.photoviewpager.ability.IExternalView;
import com.nd.android.sdp.common.photoviewpager.callback.OnFinishListener;
import com.nd.android.sdp.common.photoviewpager.callback.OnPlayEvent;
import com.nd.android.sdp.common.photoviewpager.callback.OnImageDecodeErrorListener;
import com.nd.android.sdp.common.photoviewpager.callback.OnPreLoadListener;
import com.nd.android.sdp.common.photoviewpager.callback.OnPictureLongClickListenerV2;
import com.nd.android.sdp.common.photoviewpager.callback.OnViewCreatedListener;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import android.graphics.Bitmap;

import java.io.File;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewPagerFragment extends Fragment {

    static final String TAG = "PhotoViewPagerFragment";
    private static final String KEY_INFOS = "infos";
    private static final String KEY_POSITION = "position";
    static final String KEY_EXTERNAL_VIEW = "external_view";
    static final String KEY_EXTERNAL_ARG = "external_arg";
    private OnImageDecodeErrorListener mOnImageDecodeErrorListener;
    private OnPreLoadListener mOnPreLoadListener;

    private ViewPager mViewPager;
    private OnViewCreatedListener mOnViewCreatedListener;
    private OnFinishListener mOnFinishListener;
    private OnPlayEvent mOnPlayEvent;
    private View.OnClickListener mOnPictureClickListener;
    private OnPictureLongClickListenerV2 mOnPictureLongClickListener;
    private final List<ViewPager.OnPageChangeListener> mPageChangeListeners = new ArrayList<>();

    static PhotoViewPagerFragment newInstance(ArrayList<Info> infos, int position) {
        PhotoViewPagerFragment fragment = new PhotoViewPagerFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_INFOS, infos);
        args.putInt(KEY_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final List<Info> infos = (List<Info>) getArguments().getSerializable(KEY_INFOS);
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(inflater.getContext()).build());
        }
        RelativeLayout root = new RelativeLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        root.setClickable(true);
        mViewPager = new ViewPager(inflater.getContext());
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return infos.size();
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                if (infos.get(position) instanceof VideoInfo) {
                    return addVideoPage(container, (VideoInfo) infos.get(position));
                }
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnPictureClickListener != null) {
                            mOnPictureClickListener.onClick(v);
                        }
                    }
                });
                final String url = infos.get(position).getUrl();
                imageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return mOnPictureLongClickListener != null && mOnPictureLongClickListener.onLongClick(v, url);
                    }
                });
                ImageLoader.getInstance().displayImage(url, imageView, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        File file = imageUri.startsWith("file://") ? new File(imageUri.substring(7))
                                : DiskCacheUtils.findInCache(imageUri, ImageLoader.getInstance().getDiskCache());
                        if (mOnPreLoadListener != null && file != null) {
                            mOnPreLoadListener.onPreLoad(file);
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        if (mOnImageDecodeErrorListener != null) {
                            mOnImageDecodeErrorListener.onDecodeError(new Exception(String.valueOf(failReason.getType())));
                        }
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mViewPager.setCurrentItem(getArguments().getInt(KEY_POSITION));
        for (ViewPager.OnPageChangeListener listener : mPageChangeListeners) {
            mViewPager.addOnPageChangeListener(listener);
        }
        root.addView(mViewPager, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    /** A video page plays the video from its address; its end is told to the video event listener. */
    private View addVideoPage(ViewGroup container, VideoInfo info) {
        VideoView video = new VideoView(container.getContext());
        video.setVideoURI(android.net.Uri.parse(localserver.LocalServer.resolve(info.getVideoUrl())));
        video.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(android.media.MediaPlayer mp) {
                if (mOnPlayEvent != null) {
                    mOnPlayEvent.onComplete();
                }
            }
        });
        container.addView(video);
        video.start();
        return video;
    }

    /** The options' external view goes over the pager. */
    private void addExternalView(View root) {
        Class<?> external = (Class<?>) getArguments().getSerializable(KEY_EXTERNAL_VIEW);
        if (external == null) {
            return;
        }
        try {
            IExternalView view = (IExternalView) external.newInstance();
            ((ViewGroup) root).addView(view.getView(getContext(), this, getArguments().getBundle(KEY_EXTERNAL_ARG)),
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addExternalView(view);
        if (mOnViewCreatedListener != null) {
            mOnViewCreatedListener.onViewCreated(view);
        }
    }

    public void setOnViewCreatedListener(OnViewCreatedListener listener) {
        mOnViewCreatedListener = listener;
    }

    public void setOnImageDecodeErrorListener(OnImageDecodeErrorListener listener) {
        mOnImageDecodeErrorListener = listener;
    }

    public void setOnPreLoadListener(OnPreLoadListener listener) {
        mOnPreLoadListener = listener;
    }

    public void setOnVideoEvent(OnPlayEvent listener) {
        mOnPlayEvent = listener;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        mOnFinishListener = listener;
    }

    public void setOnPictureClickListener(View.OnClickListener listener) {
        mOnPictureClickListener = listener;
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mPageChangeListeners.add(listener);
        if (mViewPager != null) {
            mViewPager.addOnPageChangeListener(listener);
        }
    }

    /** Takes a page out of the viewer; with none left the viewer closes. */
    @SuppressWarnings("unchecked")
    public void deletePosition(int position) {
        List<Info> infos = (List<Info>) getArguments().getSerializable(KEY_INFOS);
        if (position < 0 || position >= infos.size()) {
            return;
        }
        infos.remove(position);
        if (infos.isEmpty()) {
            exitWithoutAnim();
        } else if (mViewPager != null) {
            mViewPager.getAdapter().notifyDataSetChanged();
        }
    }

    public void setOnPictureLongClickListenerV2(OnPictureLongClickListenerV2 listener) {
        mOnPictureLongClickListener = listener;
    }

    public int getCurrentPosition() {
        return mViewPager != null ? mViewPager.getCurrentItem() : getArguments().getInt(KEY_POSITION);
    }

    public void exit() {
        exitWithoutAnim();
    }

    public void exitWithoutAnim() {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        if (mOnFinishListener != null) {
            mOnFinishListener.onFinish();
        }
    }
}
