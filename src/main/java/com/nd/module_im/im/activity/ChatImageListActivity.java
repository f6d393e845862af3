/*
 * Shows a conversation's pictures and videos as a four-column thumbnail grid and opens a
 * full-screen pager when one is tapped. onCreate reads the conversation id and starting position
 * from the launching intent, builds the toolbar and grid, then hands the id to a presenter that
 * loads the list and reports back through onGetListSuccess or onGetListError. The loaded list is
 * kept in mPicInfos and shared by the grid adapter and the pager, so a tapped grid index is also
 * the pager index. The pager calls back into getPreviewView to find the thumbnail for a preview
 * URL, which works because each thumbnail's tag holds that URL.
 */
package com.nd.module_im.im.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;
import com.nd.android.sdp.photoviewpager.longclick.PluginPictureLongClickListener;
import com.nd.android.sdp.photoviewpager.longclick.pojo.QRDetectClickItem;
import com.nd.android.sdp.photoviewpager.longclick.pojo.SaveClickItem;
import com.nd.android.sdp.photoviewpager.longclick.pojo.SystemShareClickItem;
import com.nd.android.sdp.photoviewpager.longclick.pojo.ViewInBrowseClickItem;
import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.presenter.IChatImageListPresenter;
import com.nd.module_im.im.presenter.impl.ChatImageListPresenter;
import com.nd.module_im.im.util.PhotoViewExtraDownloader;
import com.nd.module_im.im.widget.ChatImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片列表
 */
public class ChatImageListActivity extends BaseIMCompatActivity implements ViewPager.OnPageChangeListener,
        AdapterView.OnItemClickListener, Callback, IChatImageListPresenter.IView {

    /**
     * Intent extra for the grid position to scroll to once the list first loads; start() writes it
     * and initData reads it, defaulting to 0.
     */
    public static final String KEY_POSITION = "key_position";
    public static final String INTENT_KEY_CONVERSATIONID = "key_conversationId";
    /**
     * Thumbnail load options: placeholders while loading, for empty URIs and on failure, RGB_565
     * to use two bytes per pixel instead of four, EXIF orientation honoured and exact scaling to
     * the view size.
     */
    private DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.general_picture_normal)
            .showImageForEmptyUri(R.drawable.general_picture_normal)
            .showImageOnFail(R.drawable.general_picture_error).bitmapConfig(Bitmap.Config.RGB_565)
            .considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY).build();
    private IChatImageListPresenter mPresenter;
    private String mConversationId;

    /**
     * Starts empty in initData, so a tap before loading hands the pager an empty list; each
     * onGetListSuccess replaces it wholesale.
     */
    private ArrayList<Info> mPicInfos;
    private GridView mGridView;
    private ImageListGridAdapter mAdapter;
    /**
     * Initial scroll target from the intent, used only on the first successful load when the
     * adapter is created.
     */
    private int position;
    private PhotoViewExtraDownloader mPhotoViewExtraDownloader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.im_chat_activity_image_list);

        // initData runs first so mConversationId is set before the presenter is built, and
        // initComponent precedes initEvent because the listener is attached to the grid it finds.
        initData();
        initComponent();
        initEvent();
        // The presenter is created after the grid exists because its callbacks populate mGridView;
        // observers are registered before the first fetch is requested.
        mPresenter = new ChatImageListPresenter(this, mConversationId);
        mPresenter.initObserver();
        mPresenter.getPictureList();
    }

    private void initData() {
        mPhotoViewExtraDownloader = new PhotoViewExtraDownloader(this);
        mConversationId = getIntent().getStringExtra(INTENT_KEY_CONVERSATIONID);
        position = getIntent().getIntExtra(KEY_POSITION, 0);
        mPicInfos = new ArrayList<>();
    }

    private void initComponent() {
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.im_chat_image_list_title);
        }

        mGridView = (GridView) findViewById(R.id.chat_imagelist_gridview);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandle = false;

        // The toolbar's up arrow closes the screen; any other item falls through to the base
        // class.
        if (android.R.id.home == item.getItemId()) {
            finish();
            isHandle = true;
        } else {
            isHandle = super.onOptionsItemSelected(item);
        }

        return isHandle;
    }

    private void initEvent() {
        mGridView.setOnItemClickListener(this);
    }

    /**
     * Launches this screen for conversation cid, with the grid scrolling to position once pictures
     * load.
     */
    public static void start(Context ctx, String cid, int position) {
        Intent intent = new Intent(ctx, ChatImageListActivity.class);
        intent.putExtra(INTENT_KEY_CONVERSATIONID, cid);
        intent.putExtra(KEY_POSITION, position);
        ctx.startActivity(intent);
    }

    @Override
    public ImageView getPreviewView(String pUrl) {
        ImageView v = null;
        try {
            if (mGridView.getChildCount() > 0) {
                for (int i = 0; i < mGridView.getChildCount(); i++) {
                    // Assumes each cell's root is a RelativeLayout whose first child is the
                    // thumbnail ImageView.
                    RelativeLayout rl = (RelativeLayout) mGridView.getChildAt(i);
                    v = (ImageView) rl.getChildAt(0);
                    if (pUrl.equals(v.getTag().toString())) {
                        return v;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Page-change callbacks are registered with the pager in onItemClick but need no action here.
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
            long id) {
        // The tapped thumbnail is passed to the pager as the view the preview opens from.
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_img);

        // Long-pressing a picture in the pager offers four actions in this order: view in browser,
        // save, system share and QR detection.
        PluginPictureLongClickListener listener = new PluginPictureLongClickListener.Builder()
                .addLongClickItem(new ViewInBrowseClickItem())
                .addLongClickItem(new SaveClickItem())
                .addLongClickItem(new SystemShareClickItem())
                .addLongClickItem(new QRDetectClickItem()).build();

        // position here is the tapped grid index, shadowing the field, so the pager opens on the
        // same item of mPicInfos; this activity serves as both callback and page listener, and
        // mPhotoViewExtraDownloader is handed over for extra downloads.
        PhotoViewOptions options = new PhotoViewOptions.Builder()
                .callback(this)
                .imageView(imageView)
                .defaultPosition(position)
                .addOnPageChangeListener(this)
                .onPictureLongClick(listener)
                .extraDownloader(mPhotoViewExtraDownloader)
                .build();

        // 查看大图
        PhotoViewPagerManager.startView(this, mPicInfos, options);
    }

    @Override
    public void onGetListSuccess(ArrayList<Info> picInfos) {
        // On the first result the adapter is created and the grid scrolls to the intent position;
        // later results only swap the list and refresh, leaving the scroll where the user left it.
        mPicInfos = picInfos;
        if (mAdapter == null) {
            mAdapter = new ImageListGridAdapter();
            mAdapter.setImageList(picInfos);
            mGridView.setAdapter(mAdapter);
            mGridView.smoothScrollToPosition(position);
        } else {
            mAdapter.setImageList(picInfos);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetListError(Throwable e) {
        // Failure only shows a toast; the grid keeps what it showed before, which is nothing on
        // the first load.
        ToastUtils.display(this, R.string.im_chat_failed);
    }

    /**
     * Caches a cell's three image views so recycled cells skip findViewById: video badge,
     * thumbnail and GIF badge.
     */
    private static final class ViewHolder {
        ImageView icon;
        ImageView show;
        ImageView gifIcon;
    }

    final class ImageListGridAdapter extends BaseAdapter {

        private List<Info> mImageList;
        private final int mImageSize;

        public void setImageList(List<Info> imageList) {
            mImageList = imageList;
        }

        /**
         * Cell side is the screen width minus the total horizontal padding resource, divided by
         * four columns; for example a 1080 px screen with 40 px padding gives (1080 - 40) / 4 =
         * 260 px square thumbnails, integer division dropping any remainder.
         */
        public ImageListGridAdapter() {
            // 计算每个圖片的宽高
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int screenWidth = metrics.widthPixels;

            Resources res = getResources();
            int padding = res.getDimensionPixelSize(R.dimen.im_chat_chatlist_padding_all);//总共左中右的距离
            final int imageNum = 4;
            mImageSize = (screenWidth - padding) / imageNum;
        }

        @Override
        public int getCount() {
            return mImageList == null ? 0 : mImageList.size();
        }

        @Override
        public Info getItem(int position) {
            // No bounds check: position must be below getCount.
            return mImageList == null ? null : mImageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(ChatImageListActivity.this).inflate(
                        R.layout.im_chat_item_image_list, parent, false);
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_video_icon);
                holder.show = (ImageView) convertView.findViewById(R.id.iv_img);
                holder.gifIcon = (ImageView) convertView.findViewById(R.id.iv_gif_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // 设置宽高
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.show.getLayoutParams();
            // Every cell, new or recycled, is forced to the square size computed in the
            // constructor.
            layoutParams.width = mImageSize;
            layoutParams.height = mImageSize;

            holder.show.setLayoutParams(layoutParams);
            Info picInfo = getItem(position);
            if (null != picInfo) {
                // 如果图片是gif，则显示gif标记
                String pUrl = picInfo.getPreviewUrl();
                // The GIF badge shows when the preview URL ends in "&ext=jpg" or "gif"; an empty
                // or null URL hides it.
                if (!TextUtils.isEmpty(pUrl)
                        && (pUrl.endsWith("&ext=jpg") || pUrl.endsWith("gif"))) {
                    holder.gifIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.gifIcon.setVisibility(View.GONE);
                }
                // 如果是视频，显示视频标记
                if (picInfo instanceof VideoInfo) {
                    holder.icon.setVisibility(View.VISIBLE);
                } else {
                    holder.icon.setVisibility(View.GONE);
                }

                Object tag = holder.show.getTag();
                // The tag records the URL last requested into this view, so a recycled cell
                // already showing the same picture is not reloaded; the same tag lets
                // getPreviewView find the view by URL.
                if (tag == null || !tag.equals(picInfo.getPreviewUrl())) {
                    // 显示图片
                    ChatImageLoader.getInstance().displayImage(picInfo.getPreviewUrl(), holder.show,
                            mDisplayImageOptions);
                    holder.show.setTag(picInfo.getPreviewUrl());
                }
            }

            return convertView;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter and releases the extra downloader, both created in onCreate.
        mPresenter.quit();
        mPhotoViewExtraDownloader.onDestory();
    }
}
