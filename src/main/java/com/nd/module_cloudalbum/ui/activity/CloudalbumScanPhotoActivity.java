/*
 * Shows a cloud-album photo list one page at a time in a ViewPager. For the current page it shows
 * the title, description, time, like state and download count, and lets the user like, comment,
 * download, delete, edit, set the album cover or set the photo as a portrait. The list comes from
 * the intent extras or, when a photo id is passed, from the detail presenter through
 * setPhotoExtList. mCurrentPosition indexes that shared list and moves on page changes, deletions
 * and portrait insertions. Presenter callbacks change the list and set change flags, which
 * setFinishResult turns into a result intent or EventBus events on leaving. An EventBus receiver,
 * registered in onCreate and removed in onDestroy, reloads the portrait photo on portrait topics.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.CloudalbumHttpComRx;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Comment;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.PhotoInteraction;
import com.nd.module_cloudalbum.sdk.bean.PraiseAction;
import com.nd.module_cloudalbum.sdk.model.ResultGetTaskStatus;
import com.nd.module_cloudalbum.sdk.util.CloudalbumGlobalParam;
import com.nd.module_cloudalbum.ui.Fragment.CloudalbumScanPhotoFragment;
import com.nd.module_cloudalbum.ui.Fragment.CloudalbumTimeLineFragment;
import com.nd.module_cloudalbum.ui.constants.OrderTypePhotos;
import com.nd.module_cloudalbum.ui.presenter.CloudablumPhotoDetailPresenter;
import com.nd.module_cloudalbum.ui.presenter.CloudalbumPhotoInteractionPresenter;
import com.nd.module_cloudalbum.ui.presenter.impl.CloudablumPhotoDetailPresenterImpl;
import com.nd.module_cloudalbum.ui.presenter.impl.CloudalbumPhotoInteractionPresenterImpl;
import com.nd.module_cloudalbum.ui.util.CommonUtils;
import com.nd.module_cloudalbum.ui.util.LocalFileUtil;
import com.nd.module_cloudalbum.ui.util.SharedPreferenceUtil;
import com.nd.module_cloudalbum.ui.util.ToastUtils;
import com.nd.module_cloudalbum.ui.widget.DialogGotoErpClaimPoints;
import com.nd.module_cloudalbum.ui.widget.ImageCrop.UCropIntent;
import com.nd.module_cloudalbum.ui.widget.ViewPagerFixed;
import com.nd.smartcan.commons.util.helper.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements the pager listener, the click listener and both presenter View interfaces, so this
 * one object takes the bottom-bar clicks, the more-menu and delete-dialog clicks, and every
 * presenter callback.
 */
public class CloudalbumScanPhotoActivity extends CloudalbumAbsActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, CloudablumPhotoDetailPresenter.View, CloudalbumPhotoInteractionPresenter.View {

    public static final int REQUESTCODE_PHOTODETAIL = 1111;
    /**
     * When this extra is present, initData ignores every other bundle key and loads the list
     * through the presenter instead.
     */
    public static final String EXTRA_PHOTO_ID = "photo_id";

    // bundlekey
    public static final String BUNDLEKEY_PHOTOEXT_LIST = "bundlekey_photoext_list";
    public static final String BUNDLEKEY_ALBUM = "bundlekey_album";
    public static final String BUNDLEKEY_ALBUMMAP = "bundlekey_albummap";
    public static final String BUNDLEKEY_PHOTO_POSITION = "bundlekey_photo_position";
    public static final String BUNDLEKEY_ISFROM_TIMELINE = "bundlekey_isfrom_timeline";
    /**
     * Result extra written by setFinishResult; the two SHOULDREFRESH keys below are likewise only
     * written when leaving, never read here.
     */
    public static final String BUNDLEKEY_PHOTOEXTLIST_CHANGED = "bundlekey_photoextlist_changed";
    public static final String BUNDLEKEY_SHOULDREFRESH_ALBUM = "bundlekey_shouldrefresh_album";
    public static final String BUNDLEKEY_SHOULDREFRESH_TIMELINE = "bundlekey_shouldrefresh_timeline";

    /**
     * Read by initData into mIsFromPortrait, which switches download, finish and portrait-refresh
     * behaviour.
     */
    public static final String BUNDLEKEY_PORTRAIT = "bundlekey_PORTRAIT";
    /**
     * Read by initData into mPhotoId, the id that praisePosted and updateUIbyDelete compare
     * against to detect the portrait photo.
     */
    public static final String BUNDLEKEY_PHOTOID_PORTRAIT = "bundlekey_photoid_portrait";
    public static final String BUNDLEKEY_ISPRAISE_PORTRAIT ="bundlekey_ispraise_PORTRAIT";
    public static final String BUNDLEKEY_ISDELETE_PORTRAIT ="bundlekey_isdelete_PORTRAIT";
    public static final String BUNDLEKEY_ISLIKED_PORTRAIT = "bundlekey_isliked_PORTRAIT";

    private ViewPagerFixed mViewPager;
    private TextView mTvComment, mTvDownloadTimes;
    private CheckBox mCbPraise;
    private TextView mTvPhotoName, mTvPhotoDescription, mTvPhotoTime;
    private TextView mTvDownLoad;
    private TextView mTvTitle;
    private View mAreaPhotoInfo, mAreaTimeInfo, mAreaPhotoInteraction, mToolbarDivider;

    private Toolbar mToolbar;
    /**
     * Only read here, by photoFullScreen, which hides the toolbar and info areas when it is true.
     */
    public boolean mShouldFullScreen = false;

    /**
     * Besides the intent value, setPortraitData replaces it with a newly loaded portrait's id once
     * isAddPortrait is set.
     */
    private String mPhotoId;//当前显示图片photoid
    /**
     * Index into mPhotoExtList for every per-photo action; onPageSelected, updateUIbyDelete and
     * setPortraitData keep it pointing at the visible page.
     */
    public int mCurrentPosition = 0;
    public Album mAlbum;
    public HashMap<String, Album> mAlbumMap; // 用于日常相册的setfirst，可以为空
    public ArrayList<PhotoExt> mPhotoExtList;
    private Dialog mDlgMoreMenu;
    private AlertDialog mDlgDeleteConfirm;

    private PhotoPagerAdapter mAdapter;

    /**
     * Created on both initData paths; download, delete, set-cover and portrait refresh call it
     * without a null check.
     */
    private CloudablumPhotoDetailPresenterImpl mPresenter;
    private CloudalbumPhotoInteractionPresenterImpl mCloudalbumPhotoInteractionPresenterImpl;

    private boolean mIsFromTimeline = false; // 判断是否从時間軸过来
    private boolean mIsListChanged = false; // 图片列表是否有改变，点赞+1，评论+1，删除图片
    private boolean mIsAlbumChanged = false; // 相册是否有改变，只限于日常相册，封面照变化
    private boolean mShouldRefreshAlbumList = false; // 时间轴是否需要刷新

    /**
     * Holds the album fetch subscriber so onDestroy can unsubscribe it.
     */
    private CompositeSubscription mObservers; // 请求订阅
    /**
     * Set by praisePosted only when the liked photo's id equals mPhotoId; makes the refresh event
     * carry true.
     */
    private boolean mIsPortraitPraise;// 自拍照点赞
    private boolean mIsPortraitDelete;// 自拍照删除
    private boolean mIsPraise;// 是否点赞
    /**
     * mIsDeleted is set by updateUIbyDelete; mIsFromPortrait comes from BUNDLEKEY_PORTRAIT and
     * makes setPortraitData replace the whole list.
     */
    private boolean mIsDeleted, mIsFromPortrait;
    /**
     * Written only by applyAlbum when an album fetch succeeds.
     */
    private String mAlbumId;// 相册id
    /**
     * Set by the event receiver before a portrait reload so setPortraitData adopts the new
     * portrait's photo id.
     */
    private boolean isAddPortrait;// 是否刷新过自拍照

    /**
     * 启动本Activity
     */
    public static final void launch(Context context, String photoId, AlbumOwner owner) {
        // Returns without starting anything on a null context, empty photo id or null owner; the
        // owner's uri and type travel as extras that onCreate reads back.
        if (context == null || TextUtils.isEmpty(photoId) || owner == null)
            return;
        Intent intent = new Intent(context, CloudalbumScanPhotoActivity.class);
        intent.putExtra(EXTRA_PHOTO_ID, photoId);
        intent.putExtra("cloudalbum_key_owner_uri", owner.getUri());
        intent.putExtra("cloudalbum_key_owner_type", owner.getType());

        context.startActivity(intent);
    }

    /**
     * Reads the owner uri and type into inherited fields before any other setup, because the menu,
     * the fragments and album fetches build their owner from them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudalbum_activity_scan_photo);
        if (getIntent() != null) {
            Intent data = getIntent();
            mOwnerUri = data.getStringExtra("cloudalbum_key_owner_uri");
            mOwnerType = data.getStringExtra("cloudalbum_key_owner_type");
        }
        // initToolBar and initView must run before initData, since the extras path reaches
        // initUIData at once and writes to the pager, the title view and the info TextViews.
        initToolBar();
        initView();
        initData();
        registerEvents();
    }

    /**
     * Chooses between loading by photo id and taking a prepared list from the extras, then makes
     * sure both presenters exist.
     */
    private void initData() {
        mObservers = new CompositeSubscription();

        //带photoid进入时，通过photoid直接获取photo列表
        Bundle bundle = getIntent().getExtras();
        // Relies on extras being present; launch always adds them.
        if(bundle.containsKey(EXTRA_PHOTO_ID)) {
            mPhotoId = getIntent().getStringExtra(EXTRA_PHOTO_ID);
            // For this path the list is not ready yet; setPhotoExtList is the View callback that
            // fills mPhotoExtList and calls initUIData.
            if(mPhotoId != null && mPhotoId != null){
                mPresenter = new CloudablumPhotoDetailPresenterImpl(this);
                mPresenter.getPhotoExtList(null,mPhotoId, OrderTypePhotos.PhotosType.time,OrderTypePhotos.OrderType.desc);
            }
        }else{
            // Every key on this path is optional; a missing or empty list makes initUIData show
            // the invalid-photo toast instead of building pages.
            if (bundle.containsKey(BUNDLEKEY_PHOTOEXT_LIST)) {
                mPhotoExtList = bundle.getParcelableArrayList(BUNDLEKEY_PHOTOEXT_LIST);
            }
            if (bundle.containsKey(BUNDLEKEY_ALBUM)) {
                mAlbum = bundle.getParcelable(BUNDLEKEY_ALBUM);
            }
            if (bundle.containsKey(BUNDLEKEY_ALBUMMAP)) {
                mAlbumMap = (HashMap<String, Album>) bundle.getSerializable(BUNDLEKEY_ALBUMMAP);
            }
            if (bundle.containsKey(BUNDLEKEY_PHOTO_POSITION)) {
                mCurrentPosition = bundle.getInt(BUNDLEKEY_PHOTO_POSITION);
            }
            if (bundle.containsKey(BUNDLEKEY_ISFROM_TIMELINE)) {
                mIsFromTimeline = bundle.getBoolean(BUNDLEKEY_ISFROM_TIMELINE);
            }
            if(bundle.containsKey(BUNDLEKEY_PORTRAIT)){
                mIsFromPortrait = bundle.getBoolean(BUNDLEKEY_PORTRAIT);
            }
            if(bundle.containsKey(BUNDLEKEY_PHOTOID_PORTRAIT)){
                mPhotoId = bundle.getString(BUNDLEKEY_PHOTOID_PORTRAIT);
            }
            initUIData();
        }

        // Flags are cleared after loading so the initial data is not reported back as a change.
        mIsListChanged = false;
        mIsAlbumChanged = false;
        mShouldRefreshAlbumList = false;
        // Covers the extras path, where no presenter was made yet.
        if (mPresenter == null) {
            mPresenter = new CloudablumPhotoDetailPresenterImpl(this);
        }
        // Handles praise requests; its answer arrives in praisePosted.
        mCloudalbumPhotoInteractionPresenterImpl = new CloudalbumPhotoInteractionPresenterImpl(this);
    }

    private void initUIData(){
        // The adapter keeps this same list object, so later edits to mPhotoExtList show once
        // notifyDataSetChanged runs.
        if (mPhotoExtList != null && mPhotoExtList.size() > 0) {
            mAdapter = new PhotoPagerAdapter(getSupportFragmentManager(), mPhotoExtList);
            mViewPager.setAdapter(mAdapter);
            // Passing false jumps to the starting page without a scroll animation.
            mViewPager.setCurrentItem(mCurrentPosition, false);
        } else {
            ToastUtils.display(R.string.cloudalbum_err_invalid_photo_id);
        }
        initPhotoInfo();
    }

    /**
     * Wires the three bottom-bar buttons and the page listener to this activity; the more-menu and
     * delete-dialog views are wired later as their dialogs are built.
     */
    private void initView() {
        mViewPager = (ViewPagerFixed) findViewById(R.id.viewpager);
        mTvComment = (TextView) findViewById(R.id.tv_photodetail_comment);
        mCbPraise = (CheckBox) findViewById(R.id.tv_photodetail_praise);
        mTvDownLoad = (TextView) findViewById(R.id.tv_photodetail_download);
        mTvComment.setOnClickListener(this);
        mCbPraise.setOnClickListener(this);
        mTvDownLoad.setOnClickListener(this);

        mViewPager.setOnPageChangeListener(this);
        mTvPhotoName = (TextView) findViewById(R.id.tv_photodetail_name);
        mTvPhotoDescription = (TextView) findViewById(R.id.tv_photodetail_description);
        mTvPhotoTime = (TextView) findViewById(R.id.tv_photodetail_time);
        mTvDownloadTimes = (TextView) findViewById(R.id.tv_photodetail_downloadtimes);

        mAreaPhotoInfo = findViewById(R.id.ll_photodetail_info);
        mAreaTimeInfo = findViewById(R.id.ll_photodetail_timeinfo);
        mAreaPhotoInteraction = findViewById(R.id.ll_photodetail_interaction);
        mToolbarDivider = findViewById(R.id.view_photodetail_toolbardivider);
    }


    private void initToolBar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // The built-in title is turned off; mTvTitle, a view inside the toolbar, is written by
        // initPhotoInfo instead.
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.cloudalbum_icon_detail_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTvTitle = (TextView) mToolbar.findViewById(R.id.tv_photodetail_title);
    }

    /***
     * 图片Title，覆盖简介，赞/下载数，时间的添加
     */
    private void initPhotoInfo() {
        // Refreshes every info view from the photo at mCurrentPosition; called after each change
        // of position or list contents.
        if (mPhotoExtList != null && mPhotoExtList.size() > 0) {
            Photo photo = mPhotoExtList.get(mCurrentPosition).getPhoto();
            // Empty title or description clears the view, so text from the previous page does not
            // stay.
            if (!TextUtils.isEmpty(photo.getTitle())) {
                CommonUtils.setTextWithEmotion(mTvPhotoName, photo.getTitle());
            } else {
                mTvPhotoName.setText("");
            }
            if (!TextUtils.isEmpty(photo.getDescription())) {
                CommonUtils.setTextWithEmotion(mTvPhotoDescription, photo.getDescription());
            } else {
                mTvPhotoDescription.setText("");
            }
            String date = CommonUtils.formatServerTime(photo.getCreateTime(), DateUtil.NOW_DATE);
            mTvPhotoTime.setText(date);
            if (mPhotoExtList.get(mCurrentPosition).getInteraction() != null) {
                // A liked value of 1 checks the praise box; any other value leaves it unchecked.
                mCbPraise.setChecked(1 == mPhotoExtList.get(mCurrentPosition).getInteraction().getLiked() ? true : false);
                mTvDownloadTimes.setText(String.format(getString(R.string.cloudalbum_download_times), mPhotoExtList.get(mCurrentPosition).getInteraction().getDownload()));
            } else {
                PhotoInteraction photoInteraction = new PhotoInteraction();
                photoInteraction.setDownload(0L);
                photoInteraction.setLike(0L);
                photoInteraction.setLiked(0);
                // Without interaction data the page shows unliked and zero downloads.
                mCbPraise.setChecked(false);
                mTvDownloadTimes.setText(String.format(getString(R.string.cloudalbum_download_times), 0));
            }

            // Timeline entries show the creation time to the minute; album entries show the place
            // in the list, e.g. position 2 in a list of 5 gives "3/5".
            if (mIsFromTimeline) {
                // 从时间轴点击过来，显示时间
                String photoTime = CommonUtils.formatServerTime(photo.getCreateTime(), DateUtil.NOW_TIME_MIN);
                mTvTitle.setText(photoTime);
            } else {
                // 从相册点击过来，显示X/size
                mTvTitle.setText(String.valueOf(mCurrentPosition + 1) + "/" + mPhotoExtList.size());
            }
        } else {
            // pre防空
            mTvDownloadTimes.setText(String.format(getString(R.string.cloudalbum_download_times), 0));
            mTvPhotoName.setText("");
            mTvPhotoDescription.setText("");
        }
    }

    /**
     * 全屏或退出全屏
     */
    public void photoFullScreen(){
        // Returns early when any of the four guarded views is missing.
        if (mToolbar == null || mAreaPhotoInteraction == null || mAreaPhotoInfo == null || mAreaTimeInfo == null)
            return;
        if (mShouldFullScreen) {
            mToolbar.setVisibility(View.GONE);
            mAreaPhotoInfo.setVisibility(View.GONE);
            mAreaTimeInfo.setVisibility(View.GONE);
            mAreaPhotoInteraction.setVisibility(View.GONE);
            mToolbarDivider.setVisibility(View.GONE);
        } else {
            mToolbar.setVisibility(View.VISIBLE);
            mAreaPhotoInfo.setVisibility(View.VISIBLE);
            mAreaTimeInfo.setVisibility(View.VISIBLE);
            mAreaPhotoInteraction.setVisibility(View.VISIBLE);
            mToolbarDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One handler for the bottom bar, the more-menu items and the delete dialog, dispatched on
     * view id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Every branch indexes the list, so all clicks are ignored while it is empty, e.g. before
        // the photo-id load answers.
        if (mPhotoExtList == null || mPhotoExtList.size() <= 0)
            return;

        if (R.id.tv_photodetail_praise == id) {//点赞
            PraiseAction praiseAction = new PraiseAction();
            // A CheckBox toggles itself before its click listener runs, so isChecked is the state
            // the user wants: 1 to like, 0 to unlike.
            praiseAction.setAction(mCbPraise.isChecked() ? 1 : 0);
            if (mCloudalbumPhotoInteractionPresenterImpl != null) {
                mCloudalbumPhotoInteractionPresenterImpl.postPraise(mPhotoExtList.get(mCurrentPosition).getPhoto().getPhotoId()
                        , praiseAction);
            }
        } else if (R.id.tv_photodetail_comment == id) {//评论
            // Request code 2002 is matched in onActivityResult to pick up whether comments
            // changed.
            CloudalbumPhotoInteractionActivity.startForResult(CloudalbumScanPhotoActivity.this, mOwnerUri, mOwnerType, mPhotoExtList.get(mCurrentPosition).getPhoto(), 2002);
        } else if (R.id.tv_photodetail_download == id) {//下载
            // A successful download comes back through photoDownloaded, which saves the image and
            // raises the count.
            if(mIsFromPortrait){
                mPresenter.downloadPhoto(mPhotoExtList.get(mCurrentPosition).getPhoto().getPhotoId(),mIsFromPortrait,null);
            }else{
                mPresenter.downloadPhoto(mPhotoExtList.get(mCurrentPosition).getPhoto().getPhotoId(), mIsFromPortrait,null);
            }
        } else if (R.id.rl_photodetail_menu == id) {//更多菜单区域
            if (mDlgMoreMenu != null && mDlgMoreMenu.isShowing())
                mDlgMoreMenu.dismiss();
        } else if (R.id.tv_photodetail_menu_delete == id) {//删除照片
            if (mDlgMoreMenu != null && mDlgMoreMenu.isShowing())
                mDlgMoreMenu.dismiss();
            // Deleting takes two steps: this opens the confirm dialog, and its confirm button
            // triggers the request.
            showDeleteConfirm();
        } else if (R.id.tv_photodetail_menu_edit == id) {//编辑相册或者标题
            if (mDlgMoreMenu != null && mDlgMoreMenu.isShowing())
                mDlgMoreMenu.dismiss();
            // Request code 1001 is shared with the portrait crop below; onActivityResult handles
            // both as an edit result.
            CloudalbumEditPhotoActivity.startForResult(this, mOwnerUri, mOwnerType, mPhotoExtList.get(mCurrentPosition).getPhoto(), 1001);
        } else if (R.id.tv_photodetail_menu_setfirst == id) {//设为封面
            if (mDlgMoreMenu != null && mDlgMoreMenu.isShowing())
                mDlgMoreMenu.dismiss();
            // The presenter answers through coverSuccess with the updated album.
            mPresenter.setCoverPhoto(mAlbum, mPhotoExtList.get(mCurrentPosition).getPhoto().getImage());
        } else if (R.id.tv_photodetail_menu_set_portrait == id) {// 设置为自拍照
            if (mDlgMoreMenu != null && mDlgMoreMenu.isShowing())
                mDlgMoreMenu.dismiss();
            // Saves the current image locally, then builds a Photo holding that file, the portrait
            // album id from preferences and the current user id, for the crop screen.
            Photo photo = new Photo();
            String fileName = LocalFileUtil.saveImage(
                    mPhotoExtList.get(mCurrentPosition).getPhoto().getTitle(),
                    mPhotoExtList.get(mCurrentPosition).getPhoto().getImage().getSrc());
            photo.setAlbumId(SharedPreferenceUtil.getStringPreference(CloudalbumScanPhotoActivity.this,
                    SharedPreferenceUtil.GUIDE_INFO, SharedPreferenceUtil.GET_PORTRAIT_ALBUM_ID_GUIDE, null));
            photo.setUserId(CloudalbumGlobalParam.getCurrentUid());
            Image image = new Image();
            image.setSrc(fileName);
            photo.setImage(image);
            UCropIntent.startActivityForResult(this, photo, 1001);
        } else if (R.id.tv_photodetail_menu_cancel == id) {//取消或返回
            if (mDlgMoreMenu != null && mDlgMoreMenu.isShowing())
                mDlgMoreMenu.dismiss();
        } else if (R.id.tv_deleteconfirm_cancel == id) {//删除取消或返回
            if (mDlgDeleteConfirm != null && mDlgDeleteConfirm.isShowing())
                mDlgDeleteConfirm.dismiss();
        } else if (R.id.tv_deleteconfirm_confirm == id) {//删除确定
            if (mDlgDeleteConfirm != null && mDlgDeleteConfirm.isShowing())
                mDlgDeleteConfirm.dismiss();

            // On success the presenter calls setDeletPhoto, which removes the page.
            Photo photo = mPhotoExtList.get(mCurrentPosition).getPhoto();
            mPresenter.deletePhoto(photo.getPhotoId());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without data is ignored completely, including the super call.
        if (data == null)
            return;
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 1001://编辑相册或照片标题
                        Photo photo = data.getParcelableExtra("bundlekey_photo");
                        // The OR keeps an earlier true even if a later edit reports false.
                        mShouldRefreshAlbumList = mShouldRefreshAlbumList || data.getBooleanExtra("refreshAlbumList", false);
                        if (photo != null && mPhotoExtList != null && mPhotoExtList.size() > 0) {
                            // Same album id means only the text changed; a different id means the
                            // photo moved away, so it leaves this list like a deleted one.
                            if (mPhotoExtList.get(mCurrentPosition).getPhoto().getAlbumId().equals(photo.getAlbumId())) {
                                mPhotoExtList.get(mCurrentPosition).getPhoto().setTitle(photo.getTitle());
                                mPhotoExtList.get(mCurrentPosition).getPhoto().setDescription(photo.getDescription());
                                updateUI();
                            } else {//照片移到其他相册，按删除处理
                                updateUIbyDelete();
                            }
                        }
                        break;
                    case 2002:// 评论界面也需要更新时间轴页面
                        Bundle bundle = data.getExtras();
                        if (bundle != null && bundle.containsKey("bundlekey_iscomment_changed")) {
                            // The comment screen reports whether its comments changed; only this
                            // extra is read.
                            mIsListChanged = bundle.getBoolean("bundlekey_iscomment_changed", false);
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The result must be set before finish so the caller receives it.
        if (android.R.id.home == id) {
            setFinishResult();
            finish();
        } else if (R.id.menu_photoscan_more == id) {
            showMoreMenu();
        }

        // Returns true for every item, so no menu item is passed on.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back uses the same result logic as the toolbar up button.
        setFinishResult();
        super.onBackPressed();
    }

    /**
     * 返回时，决定是否需要刷新相册和时间轴
     */
    private void setFinishResult() {
        // Reports what changed while the user browsed, in one of two ways depending on the album
        // category.
        Intent intent = new Intent();
		// For albums with category 3 nothing goes back through setResult; changes go out as
		// EventBus events instead.
		if(mAlbum != null && mAlbum.getCategory() == 3){
            if(mIsFromPortrait){
                // In portrait mode a praise sends the current liked value, and a deletion sends
                // the delete topic instead.
                if(!mIsDeleted && mIsPraise && mPhotoExtList != null && mPhotoExtList.size() > 0
                        && mPhotoExtList.get(mCurrentPosition).getInteraction() != null){
                    EventBus.postEvent("action_ispraise_portrait"
                            , mPhotoExtList.get(mCurrentPosition).getInteraction().getLiked());
                }else if (mIsDeleted){
                    EventBus.postEvent("action_delete_portrait");
                }
            }else {
                if(mIsPraise || mIsDeleted){
                    // The refresh event carries true when the portrait photo itself was praised or
                    // deleted, false otherwise.
                    if(mIsPortraitDelete || mIsPortraitPraise){
                        EventBus.postEvent("action_refresh_photolist",true);
                    }else{
                        EventBus.postEvent("action_refresh_photolist",false);
                    }
                }

            }
        }else{
            // For other albums each flag adds its extras; setResult runs only if at least one flag
            // is set, otherwise the caller gets the default result.
            if (mIsListChanged) {
                intent.putExtra(BUNDLEKEY_PHOTOEXTLIST_CHANGED, mIsListChanged);
                intent.putExtra(BUNDLEKEY_SHOULDREFRESH_TIMELINE, true);
            }
            if (mIsAlbumChanged) {
                intent.putExtra(BUNDLEKEY_ALBUM, mAlbum);
                intent.putExtra(BUNDLEKEY_SHOULDREFRESH_ALBUM, true);
            }
            if (mShouldRefreshAlbumList) {
                intent.putExtra("refreshAlbumList", mShouldRefreshAlbumList);
                intent.putExtra(BUNDLEKEY_SHOULDREFRESH_TIMELINE, true);
            }
            if (mIsAlbumChanged || mIsListChanged || mShouldRefreshAlbumList) {
                setResult(RESULT_OK, intent);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Group albums always get the more menu; user albums only when the owner is the current
        // user, otherwise showMoreMenu cannot be opened.
        if ("OWNER_TYPE_GROUP".equals(mOwnerType)) {
            getMenuInflater().inflate(R.menu.cloudalbum_menu_photoscan, menu);
        } else {
            if (CloudalbumGlobalParam.isCurrentUser(mOwnerUri))
                getMenuInflater().inflate(R.menu.cloudalbum_menu_photoscan, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps mCurrentPosition in step with the pager before refreshing the info views.
        mCurrentPosition = position;
        initPhotoInfo();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Loading, pending and plain toast callbacks from the presenters are left empty; errorToast is
     * the only feedback callback that shows anything.
     */
    @Override
    public void loading(boolean b) {
    }

    @Override
    public void pending() {
    }

    @Override
    public void pending(int pStringResId) {
    }

    @Override
    public void cleanPending() {
    }

    @Override
    public void toast(int pStringRes) {
    }

    @Override
    public void errorToast(String errMsg) {
        ToastUtils.display(CloudalbumScanPhotoActivity.this, errMsg);
    }

    @Override
    public void gotPraiseList(ArrayList<String> pInfoList2) {
    }

    /**
     * Applies a confirmed praise to the local list, keeps the box checked to match the server and
     * marks the list changed.
     */
    @Override
    public void praisePosted(boolean isPraiseSelected) {
        if (mPhotoExtList.get(mCurrentPosition).getInteraction() != null) {  // pre防空
            // The like count moves by the change in liked state: with like 5 and liked 0, a praise
            // gives 6; with liked 1, an unpraise gives 4; a repeat of the same state leaves it at
            // 5.
            mPhotoExtList.get(mCurrentPosition).getInteraction().setLike(mPhotoExtList.get(mCurrentPosition).getInteraction().getLike()
                    + (isPraiseSelected ? 1 : 0) - mPhotoExtList.get(mCurrentPosition).getInteraction().getLiked());
            mPhotoExtList.get(mCurrentPosition).getInteraction().setLiked(isPraiseSelected ? 1 : 0);
            if(!TextUtils.isEmpty(mPhotoId) && mPhotoId.equals(mPhotoExtList.get(mCurrentPosition).getPhoto().getPhotoId())){
                mIsPortraitPraise = true;
            }
        } else {
            // Without earlier interaction data a new record is attached, its liked value taken
            // from the selection and its like count set to 1.
            PhotoInteraction photoInteraction = new PhotoInteraction();
            photoInteraction.setLiked(isPraiseSelected ? 1 : 0);
            photoInteraction.setLike(1L);
            mPhotoExtList.get(mCurrentPosition).setInteraction(photoInteraction);
        }
        mCbPraise.setChecked(isPraiseSelected);
        mIsListChanged = true;
        mIsPraise = true;
    }

    @Override
    public void gotCommentList(ArrayList<Comment> commentList) {
    }

    @Override
    public void commentAdded(Comment comment) {
    }

    @Override
    public void commentDeleted() {
    }

    /**
     * A confirmed deletion shows a toast, then goes through the same removal path as a photo moved
     * to another album.
     */
    @Override
    public void setDeletPhoto() {
        ToastUtils.display(CloudalbumScanPhotoActivity.this, R.string.cloudalbum_delete_photo_successfully);
        updateUIbyDelete();
    }

    @Override
    public void updatePhoto(Photo pPhoto) {
    }

    /**
     * Stores the album returned by the server; mIsAlbumChanged only matters to setFinishResult
     * when its category is not 3.
     */
    @Override
    public void coverSuccess(Album album) {
        mAlbum = album;
        mIsAlbumChanged = true;
		if(mAlbum != null && mAlbum.getCategory()==3){
            EventBus.postEvent("action_refresh_main");
            // Updating the map lets showMoreMenu hide the set-cover item for this photo from now
            // on.
            if(mAlbumMap != null){
                mAlbumMap.put(mAlbum.getAlbumId(), mAlbum);
            }
        }
        ToastUtils.display(CloudalbumScanPhotoActivity.this, R.string.cloudalbum_setcover_success);
    }

    /**
     * Saves the image to the gallery under the shown title, trimmed, or the current time in
     * milliseconds when the title is empty.
     */
    @Override
    public void photoDownloaded() {
        LocalFileUtil  fileUtil = new LocalFileUtil(this);
        boolean isSuccess= fileUtil.saveImageToGallery(TextUtils.isEmpty(mTvPhotoName.getText().toString().trim())?
                String.valueOf(System.currentTimeMillis()):mTvPhotoName.getText().toString().trim(), mPhotoExtList.get(mCurrentPosition).getPhoto().getImage().getSrc(),true);

        if(isSuccess){
            // After a successful save the download count rises by one, or a new record with count
            // 1 is attached, and the views refresh.
            if (mPhotoExtList.get(mCurrentPosition).getInteraction() != null) {
                mPhotoExtList.get(mCurrentPosition).getInteraction().setDownload(mPhotoExtList.get(mCurrentPosition).getInteraction().getDownload() + 1L);
            } else {
                PhotoInteraction photoInteraction = new PhotoInteraction();
                photoInteraction.setDownload(1L);
                mPhotoExtList.get(mCurrentPosition).setInteraction(photoInteraction);
            }
            mIsListChanged = true;
            initPhotoInfo();
            // This receiver also registers for this topic, but onEvent only acts on the refresh,
            // add and delete topics.
            EventBus.postEvent("action_download_portrait",mPhotoExtList.get(mCurrentPosition).getInteraction().getDownload());
        }
    }

    /**
     * Copies the loaded photos into the existing list object, so an adapter already holding it
     * sees the new contents.
     */
    @Override
    public void setPhotoExtList(List<PhotoExt> data) {
        if(mPhotoExtList == null){
            mPhotoExtList = new ArrayList<PhotoExt>();
        }
        mPhotoExtList.clear();
        mPhotoExtList.addAll(data);

        if(mAlbum == null){
            mAlbum = new Album();
        }

        if(mPhotoExtList.size()>0){
            Photo photo = mPhotoExtList.get(0).getPhoto();
            // The album comes from the first photo; applyAlbum later replaces mAlbum with the
            // fetched object, so the three fields set below only describe it until then.
            getAlbumInfo(photo.getAlbumId());
            mAlbum.setAlbumId(photo.getAlbumId());
            mAlbum.setUserId(photo.getUserId());
            mAlbum.setCreateTime(photo.getCreateTime());
        }
        initUIData();
    }

    /**
     * 获取相册信息
     */
    public void getAlbumInfo(String albumId){
        // Fetches album details; on error it shows the invalid-photo toast and closes the screen.
        Subscriber<Album> observer = new Subscriber<Album>() {
            @Override
            public void onNext(Album o) {
                applyAlbum(o);
            }
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                ToastUtils.display(CloudalbumScanPhotoActivity.this, R.string.cloudalbum_err_invalid_photo_id);
                finish();
            }
            private void applyAlbum(Album album){
                // A null album or one without an id is ignored and the current mAlbum stays.
                if(album == null || TextUtils.isEmpty(album.getAlbumId()))
                    return;

                if(mAlbum == null){
                    mAlbum = new Album();
                }
                mAlbum = album;
                mAlbumId = album.getAlbumId();
            }
        };
        // Added to mObservers so onDestroy can unsubscribe it if the activity goes first.
        mObservers.add(observer);
        CloudalbumHttpComRx.getAlbumSingle(albumId, getAlbumOwner()).subscribe(observer);
    }

    /**
     * Puts the reloaded portrait at the front of the list, keeping the viewed photo where it can.
     */
    @Override
    public void setPortraitData(PhotoExt userPortrait) {

        // In portrait mode the list becomes only the portrait; otherwise it is inserted at index 0
        // and a position above 0 moves up by one, e.g. 3 becomes 4, so the same photo stays
        // selected.
        if(mIsFromPortrait){
            mPhotoExtList.clear();
            mPhotoExtList.add(0,userPortrait);
            mCurrentPosition = 0;
        }else if (mCurrentPosition > 0 ){
            mPhotoExtList.add(0,userPortrait);
            mCurrentPosition ++;
        }else if(mCurrentPosition == 0){
            mPhotoExtList.add(0,userPortrait);
        }

        // Adopting the new portrait's id lets later praise and delete checks recognise it.
        if(isAddPortrait && userPortrait != null){
            mPhotoId = userPortrait.getPhoto().getPhotoId();
        }
        // The adapter's POSITION_NONE answer makes this rebuild every page at its new index.
        mViewPager.getAdapter().notifyDataSetChanged();
        mViewPager.setCurrentItem(mCurrentPosition,true);
        initPhotoInfo();
    }

    /**
     * Status 1 is the only value that opens the points dialog.
     */
    @Override
    public void getErpSelfiesSuccess(ResultGetTaskStatus resultGetTaskStatus) {
        if(resultGetTaskStatus != null && resultGetTaskStatus.getStatus() == 1){
            DialogGotoErpClaimPoints dialogGotoErpClaimPoints = new DialogGotoErpClaimPoints();
            dialogGotoErpClaimPoints.show(getSupportFragmentManager(),"DialogGotoErpClaimPoints");
        }
    }

    /**
     * Built fresh from the owner extras each time; used for the album fetch.
     */
    @Override
    public AlbumOwner getAlbumOwner() {
        return AlbumOwner.build(mOwnerUri,mOwnerType);
    }

    /**
     * 删除照片，更新界面
     */
    private void updateUIbyDelete() {
        // Checked before removing, because afterwards the index points at a different photo.
        if (mPhotoExtList != null && mPhotoExtList.size() > 0
                && !TextUtils.isEmpty(mPhotoId) && mPhotoId.equals(mPhotoExtList.get(mCurrentPosition).getPhoto().getPhotoId())) {
            mIsPortraitDelete = true;
        }
        // 删除adapter mPhotoExtList item，adapter position
        mPhotoExtList.remove(mCurrentPosition);
        mIsDeleted = true;
        mIsListChanged = true;
        mShouldRefreshAlbumList = true;
        // The position is clamped to the new last index: removing the last of 5 at position 4
        // moves to 3, while removing at 1 stays at 1 and shows the next photo.
        if (mPhotoExtList.size() > 0) {
            mCurrentPosition = mCurrentPosition > mPhotoExtList.size() - 1 ? mPhotoExtList.size() - 1 : mCurrentPosition;
            mViewPager.getAdapter().notifyDataSetChanged();
            mViewPager.setCurrentItem(mCurrentPosition, true);
            initPhotoInfo();
        } else {
            // When the last photo goes, the result is set and the screen closes.
            setFinishResult();
            finish();
        }
    }

    /**
     * Rebuilds the pages after an edit and marks the list changed so the caller refreshes.
     */
    private void updateUI() {
        mViewPager.getAdapter().notifyDataSetChanged();
        mViewPager.setCurrentItem(mCurrentPosition, true);
        mIsListChanged = true;
        initPhotoInfo();
    }

    /**
     * 全屏显示图片时的更多菜单
     */
    public void showMoreMenu() {
        // Builds a fresh menu view on each call; options are shown or hidden for the current
        // photo.
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.cloudalbum_menu_photodetail, null);
        view.findViewById(R.id.rl_photodetail_menu).setOnClickListener(this);
        view.findViewById(R.id.tv_photodetail_menu_delete).setOnClickListener(this);

        // Photos in the stored portrait album cannot be edited from here.
        if (isEditMenuVisiable()) {
            view.findViewById(R.id.tv_photodetail_menu_edit).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tv_photodetail_menu_edit).setOnClickListener(this);
        } else {
            view.findViewById(R.id.tv_photodetail_menu_edit).setVisibility(View.GONE);
        }

        // With no usable current photo the method returns before any dialog exists, so no menu
        // appears.
        if (mPhotoExtList == null || mPhotoExtList.isEmpty() || mPhotoExtList.get(mCurrentPosition) == null
                || mPhotoExtList.get(mCurrentPosition).getPhoto() == null
                || mPhotoExtList.get(mCurrentPosition).getPhoto().getImage() == null)
            return;
        boolean isBelongPersonalUseAlbum = false;
        // Photos in the albums listed by the timeline fragment's static set never get the
        // set-cover option.
        if(CloudalbumTimeLineFragment.mPersonalUseAlbumIds != null && CloudalbumTimeLineFragment.mPersonalUseAlbumIds.contains(mPhotoExtList.get(mCurrentPosition).getPhoto().getAlbumId())){
            isBelongPersonalUseAlbum = true;
        }
        Photo photo = mPhotoExtList.get(mCurrentPosition).getPhoto();
        // Set-cover is offered only when the photo's image src matches neither the cover recorded
        // in mAlbumMap for its album nor mAlbum's cover.
        if (!isBelongPersonalUseAlbum && ((mAlbumMap == null || mAlbumMap.get(photo.getAlbumId()) == null
                || mAlbumMap.get(photo.getAlbumId()).getImage() == null
                || !photo.getImage().getSrc().equals(mAlbumMap.get(photo.getAlbumId()).getImage().getSrc()))
                && (mAlbum == null || mAlbum.getImage() == null
                || !photo.getImage().getSrc().equals(mAlbum.getImage().getSrc())))) {
            view.findViewById(R.id.tv_photodetail_menu_setfirst).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tv_photodetail_menu_setfirst).setOnClickListener(this);
        } else {
            view.findViewById(R.id.tv_photodetail_menu_setfirst).setVisibility(View.GONE);
        }
        view.findViewById(R.id.tv_photodetail_menu_cancel).setOnClickListener(this);

        // Group owners never see the portrait option; user owners see it only when the global
        // portrait setting is on; other owner types keep the layout default.
        if ("OWNER_TYPE_GROUP".equals(mOwnerType)) {
            view.findViewById(R.id.tv_photodetail_menu_set_portrait).setVisibility(View.GONE);
            view.findViewById(R.id.tv_photodetail_menu_set_portrait).setOnClickListener(this);
        } else if ("owner_type_user".equals(mOwnerType)) {// 个人view加入设置为自拍图
            if(CloudalbumGlobalParam.ismIsPortraitEnable()){
                view.findViewById(R.id.tv_photodetail_menu_set_portrait).setVisibility(View.VISIBLE);
                view.findViewById(R.id.tv_photodetail_menu_set_portrait).setOnClickListener(this);
            }else{
                view.findViewById(R.id.tv_photodetail_menu_set_portrait).setVisibility(View.GONE);
            }
        }

        // The dialog is shown first so its window exists, then widened to the display width, then
        // given the content.
        mDlgMoreMenu = new Dialog(this, R.style.CloudAlbumCustomDialog);
        mDlgMoreMenu.setCancelable(true);
        mDlgMoreMenu.show();
        Window dlgWindow = mDlgMoreMenu.getWindow();
        dlgWindow.setWindowAnimations(R.style.PopupAnimation);

        //Change dialog's width
        WindowManager wm = dlgWindow.getWindowManager();
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams lp = mDlgMoreMenu.getWindow().getAttributes();
        lp.width = display.getWidth();
        mDlgMoreMenu.getWindow().setAttributes(lp);

        mDlgMoreMenu.setContentView(view);
    }

    /**
     * 删除照片确认框
     */
    private void showDeleteConfirm() {
        // Its two buttons are wired to onClick, which dismisses it and, on confirm, asks the
        // presenter to delete.
        mDlgDeleteConfirm = new AlertDialog.Builder(this, R.style.CloudAlbumCustomDialog).create();
        mDlgDeleteConfirm.setCancelable(true);
        mDlgDeleteConfirm.show();
        Window window2 = mDlgDeleteConfirm.getWindow();
        // Setting the window content after show replaces the layout the AlertDialog installs when
        // first shown, so this order matters.
        window2.setContentView(R.layout.cloudalbum_dialog_deleteconfirm);

        window2.findViewById(R.id.tv_deleteconfirm_cancel).setOnClickListener(this);
        window2.findViewById(R.id.tv_deleteconfirm_confirm).setOnClickListener(this);
    }

    /**
     * Returns false only when the current photo's album id equals the stored portrait album id; a
     * missing preference leaves edit visible.
     */
    private boolean isEditMenuVisiable() {
        boolean visiable = true;
        String portraitAlbumId = SharedPreferenceUtil.getStringPreference(this,SharedPreferenceUtil.GUIDE_INFO
                ,SharedPreferenceUtil.GET_PORTRAIT_ALBUM_ID_GUIDE,null);

        if (mPhotoExtList != null && mPhotoExtList.size() > 0
                && mPhotoExtList.get(mCurrentPosition).getPhoto().getAlbumId().equals(portraitAlbumId))
          visiable = false;

        return visiable;
    }

    /**
     * Called when a portrait is added; the answer arrives in getErpSelfiesSuccess.
     */
    public void getErpSelfiseTaskStatus(){
        mPresenter.getErpSelfiesStatus();
    }

    /**
     * Removes the receiver, releases both presenters and unsubscribes pending fetches so no
     * callback reaches a dead screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEvents();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (mCloudalbumPhotoInteractionPresenterImpl != null) {
            mCloudalbumPhotoInteractionPresenterImpl.onDestroy();
        }
        if (mObservers != null) {
            mObservers.unsubscribe();
        }
    }

    /**
     * Five topics are registered; onEvent acts on three of them.
     */
    public void registerEvents() {
        EventBus.registerReceiver(mRefreshReceiver,
                "action_refresh_portrait",
                "action_ispraise_portrait",
                "action_add_portrait",
                "action_delete_portrait",
                "action_download_portrait");
    }

    public void unregisterEvents() {
        EventBus.unregisterReceiver(mRefreshReceiver);
    }

    private EventReceiver mRefreshReceiver = new EventReceiver() {
        @Override
        public void onEvent(String pTopic, Object pO) {
            // Events that arrive while the activity is finishing are dropped.
            if (CloudalbumScanPhotoActivity.this == null || CloudalbumScanPhotoActivity.this.isFinishing())
                return;

            if (!TextUtils.isEmpty(pTopic)
                    && (pTopic.equals("action_refresh_portrait")
                    || pTopic.equals("action_add_portrait")
                    || pTopic.equals("action_delete_portrait"))) {
                // In portrait mode or for category 3 albums the portrait is reloaded, answering in
                // setPortraitData; other albums ask the main screen to refresh; a null album does
                // neither.
                if(mIsFromPortrait || (mAlbum != null && mAlbum.getCategory()==3)){
                    mPresenter.refreshPortraitPhoto();
                    isAddPortrait = true;
                }else if (mAlbum != null && mAlbum.getCategory() != 3){
                    EventBus.postEvent("action_refresh_main");
                }
                // An added portrait also triggers the selfie task status check.
                if (pTopic.equals("action_add_portrait")) {
                        getErpSelfiseTaskStatus();
                }

            }
        }
    };

    /**
     * Pages over the activity's own list object; each page is a new fragment made from the photo
     * and its index.
     */
    class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        private ArrayList<PhotoExt> photoExts;

        public PhotoPagerAdapter(FragmentManager fm, ArrayList<PhotoExt> urls) {
            super(fm);
            photoExts = urls;
        }

        @Override
        public Fragment getItem(int position) {
            // Owner uri and type come from the outer activity, so every page works for the same
            // owner.
            CloudalbumScanPhotoFragment fragment = CloudalbumScanPhotoFragment.newInstance(mOwnerUri, mOwnerType, photoExts.get(position).getPhoto(), position);
            return fragment;
        }

        @Override
        public int getCount() {
            return photoExts.size();
        }

        /**
         * 让viewpager的adpater每次都刷新UI
         */
        @Override
        public int getItemPosition(Object object) {
            // Without this answer, removing or inserting photos would leave old fragments at stale
            // indexes after notifyDataSetChanged.
            return POSITION_NONE;
        }
    }
}
