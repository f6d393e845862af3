/*
 * Shows one or more images full screen through a PhotoViewPagerFragment and returns the currently
 * visible image as a one-path PhotoPickerResult. Each incoming string becomes a PicInfo in
 * changeUrl2Info: remote addresses are kept as they are, and local paths or content URIs are
 * resolved to a file path and given a file scheme prefix. The shared field mImgUrl holds the
 * current page's address with that prefix removed. encodeUrl sets it at startup, onPageSelected
 * updates it, the size poll reads it and the send button returns it. When the pager's view is
 * created, onViewCreated lays a title bar and a bottom bar over it. For a local image, the send
 * button stays hidden until a non-empty file size has been read.
 */
package com.nd.android.sdp.common.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.sdp.common.photopicker.utils.Utils;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.callback.OnFinishListener;
import com.nd.android.sdp.common.photoviewpager.callback.OnViewCreatedListener;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 预览照片
 */
public class PreviewActivity extends CommonBaseCompatActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, com.nd.android.sdp.common.photoviewpager.Callback, OnFinishListener,
        OnViewCreatedListener {

    /**
     * A single-image extra; when it is non-empty it takes priority over IMAGE_URL_LIST.
     */
    public static final String IMAGE_URL = "image_url";
    public static final String IMAGE_URL_LIST = "image_url_list";
    public static final String IMAGE_POSITION = "image_position";
    /**
     * Matched with startsWith, so both http and https addresses count as remote.
     */
    public static final String PREFIX_HTTP = "http";
    private static final String CONTENT_SCHEME = "content";
    private PhotoViewPagerFragment mPhotoViewPagerFragment;
    /**
     * 数据列表
     */
    private ArrayList<Info> mPicInfos;

    /**
     * 当前展示的图片的地址
     */
    private String mImgUrl;

    /**
     * Polling subscription for the original file size; it is cancelled on the first result or in
     * onDestroy.
     */
    private Subscription mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.Transparent);
        setContentView(R.layout.picker_activity_preview);
        initComponent();

    }

    /**
     * With neither extra present, this throws and the activity fails to start. imagePosition must
     * be a valid index into the built list, so it must be 0 with a single URL; encodeUrl otherwise
     * throws IndexOutOfBoundsException.
     */
    private void initComponent() {
        Utils.initLoader(getApplicationContext());

        mPicInfos = new ArrayList<>();
        String uriPath = getIntent().getStringExtra(IMAGE_URL);
        int imagePosition = getIntent().getIntExtra(IMAGE_POSITION, 0);

        if (TextUtils.isEmpty(uriPath)) {
            ArrayList<String> urlList = getIntent().getStringArrayListExtra(IMAGE_URL_LIST);
            if (urlList != null && !urlList.isEmpty()) {
                for (String url : urlList) {
                    PicInfo info = changeUrl2Info(url);
                    mPicInfos.add(info);
                }
            } else {
                throw new RuntimeException("url or urlList is empty!");
            }
        } else {
            PicInfo info = changeUrl2Info(uriPath);
            mPicInfos.add(info);
        }
        mImgUrl = encodeUrl(imagePosition);

        //启动图片展示界面
        mPhotoViewPagerFragment = PhotoViewPagerManager.startView(this, null,
                mPicInfos, imagePosition, this);
        mPhotoViewPagerFragment.setOnViewCreatedListener(this);
        mPhotoViewPagerFragment.setOnFinishListener(this);
        mPhotoViewPagerFragment.setOnPictureClickListener(this);
        mPhotoViewPagerFragment.addOnPageChangeListener(this);
    }

    private String encodeUrl(int index) {
        String url = mPicInfos.get(index).getUrl();
        if (!url.startsWith(PREFIX_HTTP)) {
            url = ImageDownloader.Scheme.FILE.crop(url);
        }
        return url;
    }

    /**
     * Original, preview and display URLs are all set to the same string.
     */
    private PicInfo changeUrl2Info(String uriPath) {
        String picUrl;
        if (uriPath.startsWith(PREFIX_HTTP)) {
            picUrl = uriPath;
        } else {
            String imgUrl;
            // A query failure on a content URI, such as a null cursor or an empty row set, ends up
            // here, and the raw string is then used as the path.
            try {
                Uri uri = Uri.parse(uriPath);
                imgUrl = getPathFromUri(uri);
            } catch (Exception e) {
                imgUrl = uriPath;
            }
            picUrl = ImageDownloader.Scheme.FILE.wrap(imgUrl);
        }
        return PicInfo.newBuilder()
                .origUrl(picUrl)
                .previewUrl(picUrl)
                .url(picUrl)
                .build();
    }

    /**
     * Returns null for every url, so the pager is never given an existing ImageView.
     */
    @Override
    public ImageView getPreviewView(String url) {
        return null;
    }

    /**
     * view创建完毕的回调
     * 目前是增加两个view
     *
     * @param view 图片展示的view对象
     */
    @Override
    public void onViewCreated(View view) {
        // Nothing is added unless the pager's root view is a RelativeLayout.
        if (view instanceof RelativeLayout) {
            RelativeLayout layout = (RelativeLayout) view;

            final View titleView = LayoutInflater.from(this).inflate(R.layout.picker_override_title, layout, false);
            layout.addView(titleView);

            View bottomView = LayoutInflater.from(this)
                    .inflate(R.layout.picker_preview_bottom_view, layout, false);
            // Full width and pinned to the bottom-right, so the bottom bar sits under the image
            // instead of stacking at the top.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layout.addView(bottomView, params);

            final CheckBox originalCheckBox = (CheckBox) bottomView
                    .findViewById(R.id.preview_bottom_original);
            final TextView originalFileSizeTv = (TextView) bottomView
                    .findViewById(R.id.preview_bottom_size_tv);
            final ProgressBar bar = (ProgressBar) bottomView.findViewById(R.id.getsize_progress);
            final Button sendBtn = (Button) titleView.findViewById(R.id.bottom_send);
            final ProgressBar btnBar = (ProgressBar) titleView.findViewById(R.id.btn_progress);
            // Starts in the waiting state: spinner shown, send hidden. Only the remote branch or
            // the first size result reverses this.
            btnBar.setVisibility(View.VISIBLE);
            sendBtn.setVisibility(View.GONE);
            // Remote images have no local file to measure, so the original checkbox and size are
            // hidden and sending is enabled at once.
            if (mImgUrl.startsWith(PREFIX_HTTP)) {
                originalCheckBox.setVisibility(View.GONE);
                originalFileSizeTv.setVisibility(View.GONE);
                btnBar.setVisibility(View.GONE);
                sendBtn.setVisibility(View.VISIBLE);
                bar.setVisibility(View.GONE);
            } else {
                originalCheckBox.setVisibility(View.VISIBLE);
                originalFileSizeTv.setVisibility(View.VISIBLE);
                // The file is checked every 500 ms off the main thread. mImgUrl is read on each
                // tick, so if the page changes before a size is found, the size shown is for
                // whichever page is current at that tick.
                mSubscription = Observable.interval(500L, TimeUnit.MILLISECONDS)
                        .map(new Func1<Long, String>() {
                            @Override
                            public String call(Long aLong) {
                                return getOriginalImageSize(mImgUrl);
                            }
                        })
                        .filter(new Func1<String, Boolean>() {
                            @Override
                            public Boolean call(String s) {
                                // An empty string means the file is missing or zero bytes long, so
                                // that tick is dropped and polling continues. Send stays hidden
                                // until a readable file appears.
                                return !TextUtils.isEmpty(s);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String s) {
                                originalFileSizeTv.setText(String.format("(%s)", s));
                                bar.setVisibility(View.GONE);
                                sendBtn.setVisibility(View.VISIBLE);
                                btnBar.setVisibility(View.GONE);
                                // After the first size is shown, polling stops, so the label is
                                // not updated again when the page changes.
                                mSubscription.unsubscribe();
                            }
                        });


            }
            sendBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The result holds only the currently visible image, plus whether "original"
                    // is checked, under the picker's V2 key.
                    Intent intent = new Intent();
                    ArrayList<String> pathList = new ArrayList<>();
                    pathList.add(mImgUrl);
                    PhotoPickerResult photoPickerResult = new PhotoPickerResult(pathList, originalCheckBox.isChecked());
                    intent.putExtra(PhotoPickerActivity.KEY_SELECTED_PHOTOS_V2, photoPickerResult);
                    setResult(Activity.RESULT_OK, intent);
                    // The null check matters because onFinish clears the fragment reference once
                    // the pager has finished.
                    if (mPhotoViewPagerFragment != null) {
                        mPhotoViewPagerFragment.exit();
                    }
                    finish();
                }
            });

            ImageView backBtn = (ImageView) titleView.findViewById(R.id.back_iv);
            // Unlike send, this neither sets a result nor calls finish; it only asks the pager to
            // exit.
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPhotoViewPagerFragment != null) {
                        mPhotoViewPagerFragment.exit();
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the size poll if the activity closes before any size was found.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Finish的回调,这里的逻辑只有finish（）
     */
    @Override
    public void onFinish() {
        // Clearing the reference stops the send and back handlers from calling exit on a finished
        // pager.
        mPhotoViewPagerFragment = null;
        finish();
    }


    /**
     * Returns "" for a missing or empty file. Otherwise it returns a human-readable size from
     * Formatter, which the poll's filter then lets through.
     */
    private String getOriginalImageSize(String photo) {
        String sizeStr = "";
        File file = new File(photo);
        if (file.exists() && file.length() > 0) {
            sizeStr = Formatter.formatFileSize(this, file.length());
        }
        return sizeStr;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 从Uri解析路径
     *
     * @param uri uri
     * @return String
     * @throws Exception Exception
     */
    private String getPathFromUri(Uri uri) throws Exception {
        // A plain path such as "/sdcard/a.jpg" parses with no scheme, so uri.getPath() returns it
        // unchanged; a file URI yields its path part.
        String bmpPath = "";
        if (uri != null) {
            if (CONTENT_SCHEME.equals(uri.getScheme())) {
                bmpPath = getAbsoluteImagePath(uri);
            } else {
                bmpPath = uri.getPath();
            }
        }
        return bmpPath;
    }

    /**
     * Reads the MediaStore DATA column from the first row through an activity-managed cursor. A
     * null or empty cursor throws here, and that exception is handled by changeUrl2Info's
     * fallback.
     */
    protected String getAbsoluteImagePath(Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps mImgUrl in step with the visible page, so send returns the image the user is looking
     * at.
     */
    @Override
    public void onPageSelected(int position) {
        mImgUrl = encodeUrl(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * List starters without a position open the first image.
     */
    public static void start(Activity context, ArrayList<String> imgUrl, int requestCode) {
        start(context, imgUrl, 0, requestCode);
    }

    public static void start(Fragment fragment, ArrayList<String> imgUrl, int requestCode) {
        start(fragment, imgUrl, 0, requestCode);
    }

    public static void start(Activity context, ArrayList<String> imgUrl, int position, int requestCode) {
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra(IMAGE_URL_LIST, imgUrl);
        intent.putExtra(IMAGE_POSITION, position);
        context.startActivityForResult(intent, requestCode);
    }

    public static void start(Fragment fragment, ArrayList<String> imgUrl, int position, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), PreviewActivity.class);
        intent.putExtra(IMAGE_URL_LIST, imgUrl);
        intent.putExtra(IMAGE_POSITION, position);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Single-URL starters put no position, so the default of 0 matches the one-item list.
     */
    public static void start(Activity context, String imgUrl, int requestCode) {
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra(IMAGE_URL, imgUrl);
        context.startActivityForResult(intent, requestCode);
    }

    public static void start(Fragment fragment, String imgUrl, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), PreviewActivity.class);
        intent.putExtra(IMAGE_URL, imgUrl);
        fragment.startActivityForResult(intent, requestCode);
    }
}
