/*
 * Pager adapter that makes one ImageView per banner page, loads the banner image through
 * ImageLoader and reports clicks by data index. When BannerPager turns looping on and there are at
 * least two banners, the page count is multiplied by LOOP_PAGES, and each page number is reduced
 * to a data index with modulo.
 */
package com.nd.module_cloudalbum.ui.widget.Banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.module_cloudalbum.sdk.bean.PilotBanner;
import com.nd.module_cloudalbum.ui.util.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 横幅的页：循环翻页时页码很大，toRealPosition 换成数据里的下标
 */
public class BannerAdapter extends PagerAdapter {
    static final int LOOP_PAGES = 300;

    public interface BannerClickLintener {
        void onBannerClick(int position);
    }

    private final Context mContext;
    private final List<PilotBanner> mData;
    private BannerClickLintener mListener;
    /**
     * Package-visible so BannerPager can set it; getCount reads it, so it has to be set before the
     * adapter is attached.
     */
    boolean mCanLoop;

    public BannerAdapter(Context context, List<PilotBanner> data) {
        this(context, data, null);
    }

    public BannerAdapter(Context context, List<PilotBanner> data, BannerClickLintener listener) {
        mContext = context;
        mData = data;
        mListener = listener;
    }

    public void registerBannerClickLintener(BannerClickLintener listener) {
        mListener = listener;
    }

    public void unRegisterBannerClickLintener() {
        mListener = null;
    }

    public int getRealCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Page 451 with 3 banners maps to 451 % 3 = 1; with no banners it returns 0 rather than taking
     * a modulo by zero.
     */
    public int toRealPosition(int position) {
        int count = getRealCount();
        return count == 0 ? 0 : position % count;
    }

    @Override
    public int getCount() {
        // A single banner never loops, so one item gives one page; 3 looping banners give 3 × 300
        // = 900 pages.
        return mCanLoop && getRealCount() > 1 ? getRealCount() * LOOP_PAGES : getRealCount();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged drop and recreate every page.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The data index is captured here, so the click handler reports it rather than the large
        // page number.
        final int realPosition = toRealPosition(position);
        ImageView view = new ImageView(mContext);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        PilotBanner banner = mData.get(realPosition);
        if (banner.getBanner() != null) {
            ImageLoader.getInstance().displayImage(CommonUtils.getImageNormalUrl(banner.getBanner().getSrc()), view);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so registering or clearing it later affects
                // pages already created.
                if (mListener != null) {
                    mListener.onBannerClick(realPosition);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
