/*
 * Shows one cloud album's photos in a pull-to-refresh list that switches between a two-column
 * staggered waterfall and a three-column thumbnail grid, under a header with the owner's avatar
 * and name and the comment, like and photo totals. The album comes either as a parcelable extra or
 * as an id fetched over the network, and the screen is built only once mAlbum is set. Sort tabs,
 * multi-select delete and download, rename, album delete and photo adding are handed to two
 * presenters, which report back through the View callbacks implemented here. The shared mData
 * list, mAlbumInteraction totals and several change flags drive both the screen and the result
 * handed back to the caller on back press.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.CloudalbumHttpComRx;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumInteraction;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.PhotoInteraction;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;
import com.nd.module_cloudalbum.sdk.db.PilotAlbumManager;
import com.nd.module_cloudalbum.sdk.db.dao.PilotAlbumExtDao;
import com.nd.module_cloudalbum.sdk.model.ResultGetTaskStatus;
import com.nd.module_cloudalbum.sdk.util.CloudalbumGlobalParam;
import com.nd.module_cloudalbum.ui.adapter.WorksAdapter;
import com.nd.module_cloudalbum.ui.constants.OrderTypePhotos;
import com.nd.module_cloudalbum.ui.constants.SortType;
import com.nd.module_cloudalbum.ui.constants.ViewTypePortfolios;
import com.nd.module_cloudalbum.ui.presenter.CloudalbumMultiUploadPresenter;
import com.nd.module_cloudalbum.ui.presenter.CloudalbumPhotoListPresenter;
import com.nd.module_cloudalbum.ui.presenter.impl.CloudalbumMultiUploadPresenterImpl;
import com.nd.module_cloudalbum.ui.presenter.impl.CloudalbumPhotoListPresenterImpl;
import com.nd.module_cloudalbum.ui.util.CommonUtils;
import com.nd.module_cloudalbum.ui.util.DimenUtils;
import com.nd.module_cloudalbum.ui.util.ImGroupUtil;
import com.nd.module_cloudalbum.ui.util.ThemeUtils;
import com.nd.module_cloudalbum.ui.util.ToastUtils;
import com.nd.module_cloudalbum.ui.widget.Banner.Banner;
import com.nd.module_cloudalbum.ui.widget.CustomDividerGridItemDecoration;
import com.nd.module_cloudalbum.ui.widget.DialogGotoErpClaimPoints;
import com.nd.module_cloudalbum.ui.widget.IDialogTextWatch;
import com.nd.module_cloudalbum.ui.widget.ImageCrop.UCropIntent;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.content.CsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements both presenter View contracts, so each presenter is built with this activity and its
 * results land in the callback methods further down.
 */
public class CloudalbumlPhotoListActivity extends CloudalbumAbsActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, CloudalbumMultiUploadPresenter.View, CloudalbumPhotoListPresenter.View {

    /**
     * Intent key for a parcelable Album. When present it takes precedence over EXTRA_ALBUM_ID in
     * onCreate, and setFinishResult returns the edited album under the same key.
     */
    public final static String EXTRA_ALBUM = "album";
    /**
     * Caller's list position of the album. It is read only on the parcelable path, defaults to -1,
     * and is echoed back in results next to the album or after a delete.
     */
    public static final String EXTRA_ALBUM_POSITION = "album_position";
    /**
     * Request code for the photo picker launched by selectPicFromLocal; onActivityResult routes
     * its result to either the crop, single-upload or multi-upload path.
     */
    private static final int REQUEST_CODE_CHOOSE_PICTURE = 0x0102;
    /**
     * Request code for CloudalbumUploadPhotoActivity; its result carries the uploaded Photo under
     * "photoInfo", which is inserted into mData locally.
     */
    private static final int REQUEST_CODE_UPLOAD_PHOTO = 0x0103;
    /**
     * The Constant REQUEST_CODE_PHOTO_LIST.
     */
    public static final int REQUEST_CODE_PHOTO_LIST = 0x0101;
    public static final String EXTRA_ALBUM_ID = "album_id";
    /**
     * Key for the id of the photo currently used as portrait. It is passed to the adapter and
     * compared against deleted or downloaded photos to raise portrait events.
     */
    public static final String EXTRA_PHOTOID_PORTRAIT = "album_photoid_portrait";
    /**
     * Key for the pilot album extension record, read only on the parcelable path and used for
     * banners and pilot album bookkeeping.
     */
    public static final String EXTRA_PILOT_ALBUM_INFO = "pilot_album_info";
    /**
     * Single progress dialog reused by both pending overloads: it is built once, later calls only
     * swap its text, cleanPending dismisses it, and upload progress events rewrite its content.
     */
    private MaterialDialog mProgressDlg;
    private Album mAlbum;
    private String mAlbumId;
    private RecyclerView mRecyclerView;
    private WorksAdapter mAdapter;

    private GridLayoutManager mGridLayoutManager;
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;
    private Toolbar mToolbar;
    private View mToolbarDivider;
    private CloudalbumPhotoListPresenter mPresenter;
    /**
     * Backing list handed to WorksAdapter and mutated in place; each change here is followed by an
     * adapter notify call and, on reload or insert, a sort with mSortType's comparator.
     */
    private ArrayList<PhotoExt> mData = new ArrayList<>();
    private LinearLayout llSelectMenu;
    private LinearLayout bnMultiDelete;
    private LinearLayout bnMultiDownload;
    /**
     * Caller's position from EXTRA_ALBUM_POSITION, -1 when absent, returned in result intents.
     */
    private int mPosition;
    /**
     * True while multi-select mode is on. setSelectState reads it to show the bottom menu and
     * checkboxes, and a back press leaves this mode instead of finishing.
     */
    private boolean isSelectState = false;

    private TextView tvCommentsCount;
    private TextView tvCompositionsCount;
    private ImageView imgFace;
    private TextView tvName;
    private TextView tvPraiseCount;
    private ImageView ivSwitch;
    /**
     * Album-level comment, like and photo totals shown in the header. It is created empty when
     * absent and adjusted locally on likes, deletes and uploads between server reloads.
     */
    private AlbumInteraction mAlbumInteraction;
    /**
     * Holds every Rx subscriber started here so onDestroy can unsubscribe them all before their
     * callbacks touch released views.
     */
    private CompositeSubscription mObservers;
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * Second refresh layout that wraps the empty state, so pull-to-refresh still works when no
     * photos are shown; loading() drives whichever of the two is visible.
     */
    private SwipeRefreshLayout mEmptySwipeLayout;
    private LinearLayout mEmptyView;

    /**
     * Set when a rename succeeds or a child screen returns a changed album; setFinishResult then
     * returns the album or asks for a list refresh.
     */
    private boolean mIsAlbumChanged = false;
    /**
     * When true, setFinishResult asks the caller to reload its album list; it is set by deletes,
     * uploads, banner closes and pilot status checks.
     */
    private boolean mRefreshAlbumList = false;
    /**
     * Set when a deleted photo was the portrait or an event reports so; with the like flag below
     * it makes setFinishResult post the portrait refresh event for category 3 albums.
     */
    private boolean mIsDeletePortrait;
    private boolean mIsPraisePortrait;

    /**
     * Current portrait photo id, from the intent or taken from the first photo after a crop
     * upload.
     */
    private String mPhotoId;

    /**
     * Set when a crop result comes back (request 1001) so the next setPhotoExtList picks the first
     * photo as the new portrait; onRefresh clears it.
     */
    private boolean isAddPortrait;
    /**
     * Error line inside the rename dialog; it exists only after showEditAlbumDialog has inflated
     * the dialog, so setEditAlbumErrTip checks it for null.
     */
    private TextView tvEditDialogErrorTips;
    private TextView tvTitleDialog;

    private String mPortraitPath;
    private TextView mTvDel;
    private TextView mTvDowload;

    /**
     * Sort tabs; onClick swaps their colours and backgrounds and re-sorts mData.
     */
    private TextView mTvTabNewest;
    private TextView mTvTabHotest;

    /**
     * Active ordering for mData. Every sort here uses its comparator, so a reload or an inserted
     * upload keeps the tab the user chose.
     */
    private SortType mSortType = SortType.ByTime;
    /**
     * Rename dialog built with autoDismiss(false); it stays open on validation errors and is
     * closed by updateAlbum or the cancel button.
     */
    private MaterialDialog mDialogEditAlbum;
    private TextView tvAddPhoto;
    private CloudalbumMultiUploadPresenterImpl mCloudalbumMultiUploadPresenterImpl;
    /**
     * Index of the banner whose upload action opened the picker, or -1. A successful single or
     * multi upload closes that banner and resets this to -1.
     */
    private int mBannerPosition = -1;
    private Banner mBanner;
    /**
     * Pilot album extension; null unless passed in the intent, in which case it feeds the banner
     * and the pilot bookkeeping calls.
     */
    private PilotAlbumExt mPilotAlbumExt;

    /**
     * 启动此activity的工厂方法
     *
     * @param context 上下文对象
     * @param albumId  专辑ID
     * @param albumOwner 专辑owner对象；非空
     */
    public static final void launch(Context context, String albumId, AlbumOwner albumOwner) {
        // Returns silently without starting anything when any argument is missing or the album id
        // is empty.
        if (context == null || TextUtils.isEmpty(albumId) || albumOwner == null) {
            return;
        }

        Intent intent = new Intent(context, CloudalbumlPhotoListActivity.class);
        intent.putExtra(EXTRA_ALBUM_ID, albumId);
        // Owner uri and type travel under these string keys, which onCreate reads back and which
        // are forwarded unchanged to the upload screen.
        intent.putExtra("cloudalbum_key_owner_uri", albumOwner.getUri());
        intent.putExtra("cloudalbum_key_owner_type", albumOwner.getType());

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudalbum_activity_photolist);
        // Owner fields are read before validation because both the parcelable and the fetch path,
        // and later the header, need them.
        if (getIntent() != null){
            Intent intent = getIntent();
            mOwnerUri = intent.getStringExtra("cloudalbum_key_owner_uri");
            mOwnerType = intent.getStringExtra("cloudalbum_key_owner_type");
        }
        // Finishes unless the intent carries a non-empty album id, a parcelable album with a
        // non-empty id, or a parcelable album of category 4. The last case admits an album without
        // an id, which addAlbumForPilot creates later.
        if ((getIntent() == null || (TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_ALBUM_ID))
                && (getIntent().getParcelableExtra(EXTRA_ALBUM) == null
                || TextUtils.isEmpty(((Album) getIntent().getParcelableExtra(EXTRA_ALBUM)).getAlbumId()))))
                && (getIntent() == null || getIntent().getParcelableExtra(EXTRA_ALBUM) == null
                || ((Album) getIntent().getParcelableExtra(EXTRA_ALBUM)).getCategory() != 4)) {
            ToastUtils.display(this, R.string.cloudalbum_err_invalid_album_id);
            finish();
            return;
        }
        // Created before either branch because the fetch subscriber below and getUserFromUC add
        // themselves to it.
        mObservers = new CompositeSubscription();
        // 由于提供了两种方式获取相册，因此需要区分不同情况
        if (getIntent().getParcelableExtra(EXTRA_ALBUM) != null) {
            // Parcelable path: the album, position, portrait id and pilot record come straight
            // from the intent and the screen is built synchronously.
            mAlbum = getIntent().getParcelableExtra(EXTRA_ALBUM);
            mAlbumId = mAlbum.getAlbumId();
            mPosition = getIntent().getIntExtra(EXTRA_ALBUM_POSITION, -1);
            if (getIntent().hasExtra(EXTRA_PHOTOID_PORTRAIT)) {
                mPhotoId = getIntent().getStringExtra(EXTRA_PHOTOID_PORTRAIT);
            }
            if (getIntent().getParcelableExtra(EXTRA_PILOT_ALBUM_INFO) != null) {
                mPilotAlbumExt = getIntent().getParcelableExtra(EXTRA_PILOT_ALBUM_INFO);
            }
            initAfterAlbumAcquired();
        } else if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_ALBUM_ID))) {
            // Id path: the album is fetched asynchronously, so no view is set up until onNext
            // delivers it.
            mAlbumId = getIntent().getStringExtra(EXTRA_ALBUM_ID);
            AlbumOwner albumOwner = new AlbumOwner(mOwnerUri, mOwnerType);
            // Captured so the anonymous subscriber can pass the activity to ToastUtils.
            final CloudalbumlPhotoListActivity activity = this;
            Subscriber<Album> subsriber = new Subscriber<Album>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Any fetch failure shows a toast and closes the screen, since nothing can be
                    // shown without an album.
                    ToastUtils.display(activity, R.string.cloudalbum_err_load_album_failure);
                    finish();
                }

                @Override
                public void onNext(Album album) {
                    handleAlbum(album);
                }

                private void handleAlbum(Album album) {
                    // A null album or one without an id is treated like a fetch failure.
                    if (album == null || TextUtils.isEmpty(album.getAlbumId())) {
                        ToastUtils.display(activity, R.string.cloudalbum_err_load_album_failure);
                        finish();
                        return;
                    }
                    mAlbum = album;
                    mAlbumId = album.getAlbumId();
                    initAfterAlbumAcquired();
                }
            };
            // Registered so onDestroy unsubscribes it if the screen closes before the fetch ends.
            mObservers.add(subsriber);
            // No subscribeOn or observeOn is applied here, so the callback threads are those
            // chosen by getAlbumSingle.
            CloudalbumHttpComRx.getAlbumSingle(mAlbumId, albumOwner).subscribe(subsriber);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the album id is written; onCreate itself takes its inputs from the intent.
        if (!TextUtils.isEmpty(mAlbumId))
            outState.putString(EXTRA_ALBUM_ID, mAlbumId);
        super.onSaveInstanceState(outState);
    }

    /**
     * Builds the screen in a fixed order: toolbar first because setToolBarTitle and setSelectState
     * use mToolbar, views before data because initData uses mRecyclerView and ivSwitch, and events
     * registered before the first load.
     */
    private void initAfterAlbumAcquired() {
        if (mAlbum == null) {
            ToastUtils.display(this, R.string.cloudalbum_err_load_album_failure);
            finish();
            return;
        }
        initToolBar();
        registerEvents();
        initView();
        initData();
    }

    private void initData() {
        // Adapter starts in waterfall mode and receives the portrait id and owner.
        mAdapter = new WorksAdapter(this, mData, mAlbum, ViewTypePortfolios.WaterFall, mPhotoId, getAlbumOwner());
        // With no layout manager installed yet, this creates and installs the two-column staggered
        // manager.
        setViewType(ViewTypePortfolios.WaterFall);
        // The switch icon shows the mode a tap will switch to, so waterfall mode displays the
        // thumbnail icon.
        ivSwitch.setImageResource(R.drawable.cloudalbum_icon_thumb);
        mRecyclerView.setAdapter(mAdapter);
        mPresenter = new CloudalbumPhotoListPresenterImpl(this);
        mCloudalbumMultiUploadPresenterImpl = new CloudalbumMultiUploadPresenterImpl(this);
        // A pilot album that has no id yet has nothing to load, so the empty state is shown
        // instead of calling the presenter.
        if (mAlbum.getAlbumId() != null) {
            mPresenter.patchAlbumInteractions(mAlbum.getAlbumId());
            mPresenter.getPhotoExtList(mAlbum.getAlbumId(), null, OrderTypePhotos.PhotosType.time, OrderTypePhotos.OrderType.desc);
        }else {
            setEmptyView(true, null);
        }
        // Each checkbox toggle recomputes the selection title, the enabled state of delete and
        // download, and the select-all label.
        mAdapter.setOnItemCheckListener(new WorksAdapter.OnItemCheckListener() {
            @Override
            public boolean OnItemCheck() {
                setSelectMenuState(mAdapter.isDownloadEnable());
                return true;
            }
        });
        // A like toggle adjusts the album like total by one locally. For example 7 likes becomes 8
        // on select and returns to 7 on unselect, without a server reload.
        mAdapter.setOnPraiseItemCheckListener(new WorksAdapter.OnPraiseItemCheckListener() {
            @Override
            public boolean OnItemCheck(boolean isSelect) {
                if (mAlbumInteraction == null){
                    mAlbumInteraction = new AlbumInteraction();
                }
                mAlbumInteraction.setLike(mAlbumInteraction.getLike() + (isSelect ? 1 : -1));
                setHeaderAlbumInteraction();
                return true;
            }
        });
        // Resets the modes so setSelectState below hides the selection menu and restores the album
        // title.
        isSelectState = false;
        mIsAlbumChanged = false;
        setHeader();
        setSelectState();
    }

    /**
     * Updates the toolbar with the selected count and switches the select-all item. For example,
     * with 5 photos and all 5 chosen it reads unselect all and shows the pressed icons; with 4
     * chosen it reads select all.
     */
    private void setSelectMenuState(boolean isEnable) {
        mToolbar.setTitle(String.format(getResources().getString(R.string.cloudalbum_selected_count), mAdapter.getChoosePhotoCount()));
        bnMultiDelete.setEnabled(isEnable);
        bnMultiDownload.setEnabled(isEnable);
        Menu menu = mToolbar.getMenu();
        MenuItem itemSelectAll = menu.findItem(R.id.menu_select_all);
        if (mData != null && mAdapter.getChoosePhotoCount() == mData.size()) {
            itemSelectAll.setTitle(R.string.cloudalbum_unselect_all);
            setDrawableState(false);
        } else {
            itemSelectAll.setTitle(R.string.cloudalbum_select_all);
            setDrawableState(true);
        }

    }

    /**
     * Loads the avatar by owner type: user owners need a numeric uri for the content service,
     * group owners go through ImGroupUtil, and other types show no avatar.
     */
    private void setHeader() {
        try {
            switch (mOwnerType) {
                case "owner_type_user":
                    ContentServiceAvatarManager.displayAvatar(Long.valueOf(mOwnerUri), imgFace, CsManager.CS_FILE_SIZE.SIZE_80);
                    break;
                case "OWNER_TYPE_GROUP":
                    ImGroupUtil.displayGroupAvatar(this, mOwnerUri, imgFace);
                    break;
            }
            // Inside the try, so a non-numeric user uri that throws NumberFormatException also
            // skips the name lookup; the counts below are still filled.
            getUserFromUC();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        setHeaderAlbumInteraction();
    }

    /**
     * Writes the three header counters from mAlbumInteraction, creating an empty one first so the
     * formats always get a value.
     */
    private void setHeaderAlbumInteraction() {
        if (mAlbumInteraction == null) {
            mAlbumInteraction = new AlbumInteraction();
        }
        if (mAlbumInteraction != null) {
            tvCommentsCount.setText(String.format(getResources().getString(R.string.cloudalbum_comment_count), mAlbumInteraction.getComment()));
            tvPraiseCount.setText(String.format(getResources().getString(R.string.cloudalbum_like_count), mAlbumInteraction.getLike()));
            tvCompositionsCount.setText(String.format(getResources().getString(R.string.cloudalbum_photo_count), mAlbumInteraction.getPhoto()));
        }
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycleView);
        mRecyclerView.setHasFixedSize(true);
        // Grid divider decoration; it stays installed across both layout managers.
        mRecyclerView.addItemDecoration(new CustomDividerGridItemDecoration(this));
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeLayout.setColorSchemeColors(getResources().getColor(R.color.color14));
        mSwipeLayout.setOnRefreshListener(this);
        // Moves the refresh spinner down by the configured dimension so it appears below the
        // header area.
        mSwipeLayout.setProgressViewOffset(true, 0, getResources().getDimensionPixelSize(R.dimen.cloudalbum_srlayout_offset));

        tvCommentsCount = (TextView) findViewById(R.id.staggered_header_comments_count);
        tvCompositionsCount = (TextView) findViewById(R.id.staggered_header_compositions_count);
        imgFace = (ImageView) findViewById(R.id.staggered_header_img_face);
        tvName = (TextView) findViewById(R.id.staggered_header_name);
        tvPraiseCount = (TextView) findViewById(R.id.staggered_header_praise_count);
        ivSwitch = (ImageView) findViewById(R.id.iv_switch);
        // Toggles between thumbnail and waterfall; the icon is chosen from the mode being left, so
        // it always shows the other mode.
        ivSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAdapter != null) {
                    ivSwitch.setImageResource(mAdapter.getViewType() == ViewTypePortfolios.Thumbnail ? R.drawable.cloudalbum_icon_thumb : R.drawable.cloudalbum_icon_waterfall);
                    setViewType(mAdapter.getViewType() == ViewTypePortfolios.Thumbnail ? ViewTypePortfolios.WaterFall : ViewTypePortfolios.Thumbnail);
                }
            }
        });
        // Resets the sort to time order whenever the views are rebuilt; the tab styling comes from
        // the layout.
        mSortType = SortType.ByTime;

        llSelectMenu = (LinearLayout) findViewById(R.id.ll_selcect_menu);
        bnMultiDelete = (LinearLayout) findViewById(R.id.ll_delete);
        bnMultiDownload = (LinearLayout) findViewById(R.id.ll_download);
        bnMultiDelete.setOnClickListener(this);
        bnMultiDownload.setOnClickListener(this);

        // Configured like mSwipeLayout so both refresh layouts call onRefresh.
        mEmptySwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_empty_container);
        mEmptySwipeLayout.setColorSchemeColors(getResources().getColor(R.color.color14));
        mEmptySwipeLayout.setOnRefreshListener(this);
        mEmptySwipeLayout.setProgressViewOffset(true, 0, getResources().getDimensionPixelSize(R.dimen.cloudalbum_srlayout_offset));

        mEmptyView = (LinearLayout) findViewById(R.id.empty_view);
        mEmptyView.setVisibility(View.GONE);

        mTvDel = (TextView) findViewById(R.id.tv_delete);
        mTvDowload = (TextView) findViewById(R.id.tv_download);

        mTvTabNewest = (TextView) findViewById(R.id.tab_tv_newest);
        mTvTabHotest = (TextView) findViewById(R.id.tab_tv_hotest);
        mTvTabHotest.setOnClickListener(this);
        mTvTabNewest.setOnClickListener(this);
        // Banner setup needs mBanner and the pilot record, so it runs last.
        initPilotView();
    }

    /**
     * Banners apply only to category 4 albums with a pilot id other than null or "0", and only
     * when a pilot record was passed in.
     */
    private void initPilotView() {
        mBanner = (Banner) findViewById(R.id.photolist_banner);
        if (mAlbum != null && mAlbum.getPilotAlbumId() != null && !mAlbum.getPilotAlbumId().equals("0") && mAlbum.getCategory() == 4) {
            if (mPilotAlbumExt != null){
                // Pilot statuses 0 and 1 mark the record unpopular through PilotAlbumManager and
                // request an album list refresh on exit.
                mRefreshAlbumList = mPilotAlbumExt.getStatus() > -1 && mPilotAlbumExt.getStatus() < 2;
                if (mRefreshAlbumList){
                    PilotAlbumManager.getInstance().makePilotAlbumUnpopular(getAlbumOwner(), mPilotAlbumExt);
                }
                // The banner is filled and made visible only when there is at least one banner
                // entry.
                if (mPilotAlbumExt.getBanners() != null && mPilotAlbumExt.getBanners().size() > 0){
                    mBanner.initData(mPilotAlbumExt.getBanners());
                    mBanner.setmAlbumOwner(getAlbumOwner());
                    mBanner.setBannerCloseListener(mBannerCloseListener);
                    mBanner.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Banner callbacks: an upload close remembers which banner started the flow and opens the
     * picker, so a later successful upload can close it; a manual close only flags the album list
     * for refresh.
     */
    private Banner.BannerCloseListener mBannerCloseListener = new Banner.BannerCloseListener() {
        @Override
        public void notifyUploadClosed(int position) {
            mBannerPosition = position;
            selectPicFromLocal();
        }

        @Override
        public void notifyManualClosed() {
            mRefreshAlbumList = true;
        }
    };

    /**
     * In select mode, back only leaves the mode; otherwise the result is set before the activity
     * finishes.
     */
    @Override
    public void onBackPressed() {
        if (isSelectState) {
            isSelectState = false;
            setSelectState();
        } else {
            setFinishResult();
            super.onBackPressed();
        }
    }

    /**
     * Builds the caller's result. Category 3 posts a portrait refresh event when needed and sets
     * no result. Otherwise mRefreshAlbumList wins, category 4 changes also ask for a list refresh,
     * and other changed albums return position and album. With no flag set no result is set.
     */
    private void setFinishResult() {
        if (mAlbum != null) {
            Intent intent = new Intent();
            if (mAlbum.getCategory() == 3) {
                if (mIsDeletePortrait || mIsPraisePortrait) {
                    // 通知头像首页刷新
                    EventBus.postEvent("action_refresh_portrait");
                }
                return;
            }
            if (mRefreshAlbumList){
                intent.putExtra("refreshAlbumList", true);
                setResult(RESULT_OK, intent);
            }else if (mIsAlbumChanged){
                if (mAlbum.getCategory() == 4){
                    intent.putExtra("refreshAlbumList", true);
                    setResult(RESULT_OK, intent);
                }else{
                    intent.putExtra(EXTRA_ALBUM_POSITION, mPosition);
                    intent.putExtra(EXTRA_ALBUM, mAlbum);
                    setResult(RESULT_OK, intent);
                }
            }
        }
    }

    /**
     * Fills the header name with the user nickname or group name fetched on the io scheduler; an
     * empty name falls back to the owner uri, and errors leave the name as it is.
     */
    private void getUserFromUC() {
        Subscriber<String> subscriber = new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String userRealName) {
                handleUserName(userRealName);
            }

            private void handleUserName(String userRealName) {
                if (!TextUtils.isEmpty(userRealName)) {
                    tvName.setText(userRealName);
                } else {
                    tvName.setText(mOwnerUri);
                }
            }
        };
        // Registered so onDestroy cancels the lookup.
        mObservers.add(subscriber);
        Observable<String> observable = null;
        switch (mOwnerType) {
            case "owner_type_user":
                observable = CloudalbumHttpComRx.getUserNickNameById(mOwnerUri);
                break;
            case "OWNER_TYPE_GROUP":
                observable = CloudalbumHttpComRx.getGroupNameByGid(this, mOwnerUri);
                break;
        }
        // Owner types other than the two handled leave the observable null, and no request is
        // made.
        if (observable != null) {
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Home behaves like back, then resets the bottom icons to their normal drawables.
        if (id == android.R.id.home) {
            onBackPressed();
            setDrawableState(true);
        } else if (id == R.id.menu_delete_album) {
            // Deleting is offered when the album has either a server id or a pilot id.
            if (!TextUtils.isEmpty(mAlbum.getAlbumId()) || !TextUtils.isEmpty(mAlbum.getPilotAlbumId())) {
                // A single space is the fallback so the confirmation text still formats when the
                // title is empty.
                String albumTitleName = " ";

                if (!TextUtils.isEmpty(mAlbum.getTitle())) {
                    albumTitleName = mAlbum.getTitle();
                }

                MaterialDialog dialogDeleteAlbum = new MaterialDialog.Builder(this)
                        .content("")
                        .contentColorRes(R.color.color1)
                        .positiveText(R.string.imcommon_confirm)
                        .negativeText(android.R.string.cancel)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                // A pilot-only album without an id gets no presenter call;
                                // setDeleteAlbum runs directly, removing the pilot record and
                                // finishing.
                                if (TextUtils.isEmpty(mAlbum.getAlbumId()) && !TextUtils.isEmpty(mAlbum.getPilotAlbumId())){
                                    setDeleteAlbum();
                                }else if(!TextUtils.isEmpty(mAlbum.getAlbumId())){
                                    mPresenter.deleteAlbum(mAlbum.getAlbumId());;
                                }
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                super.onNegative(dialog);
                            }
                        })
                        .positiveColorRes(R.color.color3)
                        .negativeColorRes(R.color.color3)
                        .show();
                // The message is set after show, on the dialog's content view, so CommonUtils can
                // render emotions in the title.
                TextView contentView = dialogDeleteAlbum.getContentView();
                CommonUtils.setTextWithEmotion(contentView, String.format(getResources().getString(R.string.cloudalbum_sure_to_delete_album), albumTitleName));
            }
        } else if (id == R.id.menu_select || id == R.id.menu_select_him) {
            // Both the owner's select item and the select item shown for other users enter the
            // same selection mode.
            isSelectState = true;
            setSelectState();
        } else if (id == R.id.menu_add_photo) {
            selectPicFromLocal();
        } else if (id == R.id.menu_edit_album) {
            showEditAlbumDialog(mAlbum);
        } else if (id == R.id.menu_action) {
            // Opening the overflow re-checks the select item, which is shown only when there are
            // photos.
            Menu menu = mToolbar.getMenu();
            MenuItem item_selecct = menu.findItem(R.id.menu_select);
            if (mData != null && mData.size() > 0) {
                item_selecct.setVisible(true);
            } else {
                item_selecct.setVisible(false);
            }
        } else if (id == R.id.menu_select_all) {
            // The adapter flips between all and none; the menu state is then recomputed from its
            // new selection.
            mAdapter.setSelectAll();
            setSelectMenuState(mAdapter.isDownloadEnable());
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.cloudalbum_menu_list, menu);
        MenuItem item_action = menu.findItem(R.id.menu_action);
        ThemeUtils.setMenuIconFromSkin(item_action, R.drawable.general_top_icon_more);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem item_action = menu.findItem(R.id.menu_action);
        MenuItem item_select = menu.findItem(R.id.menu_select);
        MenuItem item_select_him = menu.findItem(R.id.menu_select_him);
        MenuItem item_delete_album = menu.findItem(R.id.menu_delete_album);
        MenuItem item_edit_album = menu.findItem(R.id.menu_edit_album);
        MenuItem item_add_photo = menu.findItem(R.id.menu_add_photo);
        MenuItem item_select_all = menu.findItem(R.id.menu_select_all);
        if (isSelectState) {
            item_action.setVisible(false);
            item_select_him.setVisible(false);
            item_select_all.setVisible(true);
        } else {
            item_select_all.setVisible(false);
            // Group albums count as editable even when the current user is not the owner uri.
            if (!CloudalbumGlobalParam.isCurrentUser(mOwnerUri) && !"OWNER_TYPE_GROUP".equals(mOwnerType)) {
                item_action.setVisible(false);
                if (mData != null && mData.size() > 0) {
                    item_select_him.setVisible(true);
                } else {
                    item_select_him.setVisible(false);
                }
            } else {
                item_select_him.setVisible(false);
                item_action.setVisible(true);
                if (mAlbum.getCategory() != 2) {
                    item_add_photo.setVisible(true);
                } else {
                    item_add_photo.setVisible(false);
                }
                if (mAlbum.getCategory() == 0 || mAlbum.getCategory() == 4) {
                    item_delete_album.setVisible(true);
                } else {
                    item_delete_album.setVisible(false);
                }
                if (mAlbum.getCategory() == 4){
                    // Category 4 keeps the delete item but relabels it for pilot albums.
                    item_delete_album.setTitle(getResources().getString(R.string.cloudalbum_menu_delete_pilot_album));
                }
                if (mAlbum.getCategory() == 0) {
                    item_edit_album.setVisible(true);
                } else {
                    item_edit_album.setVisible(false);
                }
                if (mData != null && mData.size() > 0) {
                    item_select.setVisible(true);
                } else {
                    item_select.setVisible(false);
                    if (mAlbum.getCategory() == 2) {
                        item_action.setVisible(false);
                    }
                }
            }
        }
        return true;
    }

    /**
     * The action bar's own title is disabled, and the title is set on mToolbar directly by
     * setToolBarTitle and setSelectState.
     */
    private void initToolBar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbarDivider = findViewById(R.id.toolbar_divider);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setToolBarTitle();
    }

    /**
     * Chooses the title by category: 1 uses the default album label, 3 uses the own-portraits
     * label or a fetched other-person label, and the rest decode emotions into the raw title at
     * 18dp.
     */
    private void setToolBarTitle() {
        // An empty title leaves the toolbar blank, for category 3 as well.
        if (mAlbum == null || TextUtils.isEmpty(mAlbum.getTitle())) {
            mToolbar.setTitle("");
        } else {
            String albumTitle = mAlbum.getTitle();
            if (mAlbum.getCategory() == 1) {
                albumTitle = getString(R.string.cloudalbum_default_album);
            }

            if (mAlbum.getCategory() == 3) {
                if (!CloudalbumGlobalParam.isCurrentUser(mOwnerUri)) {
                    getUserRealName();
                } else {
                    mToolbar.setTitle(getString(R.string.cloudalbum_portrait_all_my_portraits));
                }
            } else {
                SpannableString textSpan = new SpannableString(albumTitle);
                int textSize = DimenUtils.dip2px(this, 18);
                EmotionManager.getInstance().decode(textSpan, textSize, textSize);
                mToolbar.setTitle(textSpan);
            }
        }
    }

    /**
     * Looks up the owner through UCManager on the io scheduler and shows the formatted portrait
     * label. On error the plain album title is shown, and an empty name leaves the title
     * unchanged.
     */
    private void getUserRealName() {

        Subscriber<String> subscriber = new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mToolbar.setTitle(mAlbum.getTitle());
            }

            @Override
            public void onNext(String realName) {
                handleRealName(realName);
            }

            private void handleRealName(String realName) {
                if (!TextUtils.isEmpty(realName)) {
                    mToolbar.setTitle(realName);
                }
            }
        };
        // Registered so onDestroy cancels the lookup.
        mObservers.add(subscriber);
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                fetchRealName(subscriber);
            }

            private void fetchRealName(Subscriber<? super String> subscriber) {
                try {
                    // Long.parseLong throws for a non-numeric uri, which the catch below turns
                    // into onError and the album title fallback.
                    User user = UCManager.getInstance().getUserById(Long.parseLong(mOwnerUri), null);
                    if (user == null) {
                        // A missing user is reported as an error so the subscriber falls back to
                        // the album title.
                        subscriber.onError(new Throwable(""));
                        return;
                    }
                    String realNmae = String
                            .format(getString(R.string.cloudalbum_portrait_other_portrait), String.valueOf(user.getOrgExInfo().get("real_name")));
                    subscriber.onNext(realNmae);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Applies isSelectState. Entering shows the bottom menu, checkboxes and the selected count,
     * hides delete for another user's personal album and disables pull-to-refresh. Leaving
     * restores the title and refresh. The menu is then invalidated so onPrepareOptionsMenu
     * re-runs.
     */
    public void setSelectState() {
        if (isSelectState) {
            llSelectMenu.setVisibility(View.VISIBLE);
            mAdapter.setCheckBox(true);
            mToolbar.setTitle(String.format(getResources().getString(R.string.cloudalbum_selected_count), mAdapter.getChoosePhotoCount()));
            if (!CloudalbumGlobalParam.isCurrentUser(mOwnerUri) && !"OWNER_TYPE_GROUP".equals(mOwnerType)) {
                bnMultiDelete.setVisibility(View.GONE);
                findViewById(R.id.view_photolist_divider).setVisibility(View.GONE);
            } else {
                bnMultiDelete.setVisibility(View.VISIBLE);
                findViewById(R.id.view_photolist_divider).setVisibility(View.VISIBLE);
            }
            // Both buttons start enabled only if the adapter reports a downloadable selection.
            bnMultiDelete.setEnabled(mAdapter.isDownloadEnable());
            bnMultiDownload.setEnabled(mAdapter.isDownloadEnable());

            mSwipeLayout.setEnabled(false);
        } else {
            llSelectMenu.setVisibility(View.GONE);
            mAdapter.setCheckBox(false);
            setToolBarTitle();
            mSwipeLayout.setEnabled(true);
        }
        getSupportActionBar().invalidateOptionsMenu();
    }

    /**
     * Switches the layout manager only if the wanted type is not already installed. Managers are
     * created once and reused, and the adapter is set again so every item is rebound under the new
     * layout.
     */
    public void setViewType(ViewTypePortfolios pViewType) {
        final RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        switch (pViewType) {
            case Thumbnail:
                if (lm != null && lm instanceof GridLayoutManager) {
                    break;
                }
                if (mGridLayoutManager == null) {
                    // Three equal columns for thumbnail mode.
                    mGridLayoutManager = new GridLayoutManager(this, 3);
                }
                mRecyclerView.setLayoutManager(mGridLayoutManager);
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.setViewType(ViewTypePortfolios.Thumbnail);
                mAdapter.notifyDataSetChanged();
                break;
            case WaterFall:
                if (lm != null && lm instanceof StaggeredGridLayoutManager) {
                    break;
                }
                if (mStaggeredGridLayoutManager == null) {
                    mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2,
                            StaggeredGridLayoutManager.VERTICAL);
                    // GAP_HANDLING_NONE stops the staggered manager from moving items to fill
                    // column gaps as the list scrolls.
                    mStaggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                }
                mRecyclerView.setLayoutManager(mStaggeredGridLayoutManager);
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.setViewType(ViewTypePortfolios.WaterFall);
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void loading(boolean isLoading) {
        if (mEmptySwipeLayout.getVisibility() == View.VISIBLE) {
            mEmptySwipeLayout.setRefreshing(isLoading);
        } else if (mSwipeLayout.getVisibility() == View.VISIBLE) {
            mSwipeLayout.setRefreshing(isLoading);
        }
    }

    @Override
    public void pending(int pStringRes) {
        if (mProgressDlg == null) {
            mProgressDlg = new MaterialDialog.Builder(this)
                    .progress(true, 0)
                    .cancelable(false)
                    .content(pStringRes)
                    .build();
        } else {
            mProgressDlg.setContent(pStringRes);
        }
        mProgressDlg.show();
    }

    /**
     * String variant used for multi-upload progress text.
     */
    public void pending(String pStr) {
        if (mProgressDlg == null) {
            mProgressDlg = new MaterialDialog.Builder(this)
                    .progress(true, 0)
                    .cancelable(false)
                    .content(pStr)
                    .build();
        } else {
            mProgressDlg.setContent(pStr);
        }
        mProgressDlg.show();
    }

    @Override
    public void cleanPending() {
        if (mProgressDlg != null) {
            mProgressDlg.dismiss();
        }
    }

    @Override
    public void toast(int pStringRes) {
        ToastUtils.display(this, pStringRes);
    }

    @Override
    public void errorToast(String pMsg) {
        ToastUtils.display(this, pMsg);
    }

    @Override
    public void setAlbumInteractions(AlbumInteraction pAlbumInteraction) {
        if (mAdapter != null) {
            mAlbumInteraction = pAlbumInteraction;
            setHeaderAlbumInteraction();
        }
    }

    @Override
    public void setDeleteAlbum() {
        ToastUtils.display(this, R.string.cloudalbum_delete_success);
        if (!isFinishing()) {
            EventBus.postEvent("action_delete_album");

            if (mPilotAlbumExt != null){
                PilotAlbumManager.getInstance().deletePilotAlbum(getAlbumOwner(), mPilotAlbumExt);
            }
            Intent intent = new Intent();
            intent.putExtra(EXTRA_ALBUM_POSITION, mPosition);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void setPhotoExtList(List<PhotoExt> pData) {
        if (pData == null) {
            pData = new ArrayList<>();
        }

        mData.clear();
        mData.addAll(pData);

        setEmptyView(mData.size() <= 0, null);

        Collections.sort(mData, mSortType.getComparator());
        mAdapter.notifyDataSetChanged();
        if (mAlbumInteraction == null) {
            mAlbumInteraction = new AlbumInteraction();
        }
        mAlbumInteraction.setPhoto(mData.size());
        tvCompositionsCount.setText(String.format(getResources().getString(R.string.cloudalbum_photo_count), mData.size()));
        getSupportActionBar().invalidateOptionsMenu();
        // After a crop upload, the first photo in the sorted list becomes the portrait and the
        // adapter is told its id.
        if (isAddPortrait && (mData != null && mData.size() > 0)) {
            mPhotoId = mData.get(0).getPhoto().getPhotoId();
            mAdapter.setPortraitPhotoId(mPhotoId);
        }
    }

    @Override
    public void setErrorView(String msg) {
        setEmptyView(true, msg);
    }

    @Override
    public void updateAlbum(Album pAlbum) {
        if (pAlbum == null || mToolbar == null) {
            ToastUtils.display(this, R.string.cloudalbum_rename_album_failure);
        } else {
            mAlbum = pAlbum;
            mIsAlbumChanged = true;
            setToolBarTitle();
        }
        if (mDialogEditAlbum != null && mDialogEditAlbum.isShowing()) {
            mDialogEditAlbum.dismiss();
        }

    }

    @Override
    public void setMultDeleteDone(boolean isDeleted) {
        if (isDeleted) {
            List<PhotoExt> mDeleteList = mAdapter.getSelectedList();
            if (mDeleteList != null) {
                for (int i = 0; i < mDeleteList.size(); i++) {
                    // Deleting the portrait photo sets the flag that makes setFinishResult post
                    // the portrait refresh event.
                    if (!TextUtils.isEmpty(mPhotoId)) {
                        if (mDeleteList.get(i).getPhoto().getPhotoId().equals(mPhotoId)){
                            mIsDeletePortrait = true;
                        }
                    }
                    mData.remove(mDeleteList.get(i));

                    long comment_count = mAlbumInteraction.getComment() - mDeleteList.get(i).getInteraction().getComment();
                    long like_count = mAlbumInteraction.getLike() - mDeleteList.get(i).getInteraction().getLike();
                    mAlbumInteraction.setComment(comment_count);
                    mAlbumInteraction.setLike(like_count);
                }
            }

            mAdapter.notifyDataSetChanged();
            mAlbumInteraction.setPhoto(mData.size());
            setHeaderAlbumInteraction();
            mRefreshAlbumList = true;

            setEmptyView(mData.size() <= 0, null);
            ToastUtils.display(this, R.string.cloudalbum_delete_success);
        }
        isSelectState = false;
        setSelectState();
    }

    @Override
    public void setMultDownloadDone(boolean isDownloaded) {
        if (isDownloaded) {
            List<PhotoExt> mDownloadList = mAdapter.getSelectedList();
            if (mDownloadList != null) {
                for (int i = 0; i < mDownloadList.size(); i++) {
                    if (mDownloadList.get(i).getInteraction() == null){
                        mDownloadList.get(i).setInteraction(new PhotoInteraction());
                    }
                    mDownloadList.get(i).getInteraction().setDownload(mDownloadList.get(i).getInteraction().getDownload() + 1);
                    int index = mData.indexOf(mDownloadList.get(i));
                    mData.get(index).setInteraction(mDownloadList.get(i).getInteraction());
                    if (!TextUtils.isEmpty(mPhotoId)) {
                        if (mData.get(index).getPhoto().getPhotoId().equals(mPhotoId)) {
                            EventBus.postEvent("action_download_portrait", mDownloadList.get(i).getInteraction().getDownload());
                        }
                    }
                }
            }
        }
        isSelectState = false;
        setSelectState();

        if (isDownloaded) {
            ToastUtils.display(this, R.string.cloudalbum_download_success);
        } else {
            ToastUtils.display(this, R.string.cloudalbum_download_photo_failed);
        }
    }

    @Override
    public void setDownloadDone(PhotoExt photo) {
        int index = mData.indexOf(photo);
        if (index >= 0 && index < mData.size()) {
            mData.get(index).getInteraction().setDownload(mData.get(index).getInteraction().getDownload() + 1);
            mAdapter.notifyItemChanged(index);

            if (!TextUtils.isEmpty(mPhotoId)) {
                if (mPhotoId.equals(mData.get(index).getInteraction().getPhotoId())) {
                    EventBus.postEvent("action_download_portrait", mData.get(index).getInteraction().getDownload());
                }
            }
        }
    }

    @Override
    public void setEditAlbumErrTip(String pStringRes) {
        if (tvEditDialogErrorTips != null) {
            tvEditDialogErrorTips.setVisibility(View.VISIBLE);
            tvEditDialogErrorTips.setText(pStringRes);
        }
    }

    @Override
    public void getErpSelfiesSuccess(ResultGetTaskStatus resultGetTaskStatus) {
        if (resultGetTaskStatus != null && resultGetTaskStatus.getStatus() == 1) {
            DialogGotoErpClaimPoints dialogFragment = new DialogGotoErpClaimPoints();
            dialogFragment.show(getSupportFragmentManager(), "DialogGotoErpClaimPoints");
        }
    }

    /**
     * Opens the picker with camera, no video and no original option, allowing up to 100 photos, or
     * 1 for category 3 albums, whose single pick goes to cropping.
     */
    public void selectPicFromLocal() {
        int MaxCount = 100;
        if (mAlbum.getCategory() == 3) {
            MaxCount = 1;
        }

        final PickerConfig pickerConfig = new PickerConfig.Builder()
                .setMaxCount(MaxCount)
                .setNeedOriginal(false)
                .setShowCamera(true)
                .setVideo(false)
                .setDoneTextRes(R.string.cloudalbum_select)
                .build();
        PhotoPickerActivity.startWithConfig(this, REQUEST_CODE_CHOOSE_PICTURE, pickerConfig);
    }

    /**
     * Only RESULT_OK results are handled; cancelled or failed child screens change nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE_PICTURE) {
                if (data != null) {
                    // The picker returns its selection as a PhotoPickerResult under this key.
                    PhotoPickerResult result = data.getParcelableExtra("SELECTED_PHOTOS_V2");
                    if (result != null && result.getPathList() != null && result.getPathList().size() > 0) {

                        // A single pick goes to cropping for category 3 or to the single-upload
                        // screen otherwise. Several picks go to the multi-upload presenter.
                        if (result.getPathList().size() == 1) {
                            String imagePath = result.getPathList().get(0);
                            if (mAlbum.getCategory() == 3) {
                                String string_uri = "file://" + result.getPathList().get(0);
                                Uri uri = Uri.parse(string_uri);
                                Photo photo = new Photo();
                                photo.setAlbumId(mAlbum.getAlbumId());
                                photo.setUserId(CloudalbumGlobalParam.getCurrentUid());
                                Image image = new Image();

                                image.setSrc(imagePath);
                                photo.setImage(image);
                                // Request code 1001 brings the crop result back to the branch
                                // below that marks a new portrait.
                                UCropIntent.startActivityForResult(this, photo, 1001);

                            } else {
                                Intent uploadPhotoIntent = new Intent(this, CloudalbumUploadPhotoActivity.class);
                                uploadPhotoIntent.putExtra("cloudalbum_key_owner_uri", mOwnerUri);
                                uploadPhotoIntent.putExtra("cloudalbum_key_owner_type", mOwnerType);
                                uploadPhotoIntent.putExtra("imagePath", imagePath);
                                uploadPhotoIntent.putExtra("albumInfo", mAlbum);
                                // The cast selects the Parcelable overload of putExtra for the
                                // pilot record, which may be null.
                                uploadPhotoIntent.putExtra("pilot_data", (Parcelable) mPilotAlbumExt);
                                startActivityForResult(uploadPhotoIntent, REQUEST_CODE_UPLOAD_PHOTO);
                            }
                        } else {
                            // A category 4 album with no id is created first; the presenter then
                            // calls addAlbumForPilot here, which starts the upload.
                            if (mAlbum.getCategory() == 4 && mAlbumId == null) {
                                mCloudalbumMultiUploadPresenterImpl.addAlbumForPilot(mAlbum.getTitle(), mAlbum.getPilotAlbumId(), result.getPathList());
                            } else {
                                mCloudalbumMultiUploadPresenterImpl.multiUpload(this, mAlbumId, result.getPathList());
                            }
                        }
                    }
                }
            } else if (requestCode == REQUEST_CODE_UPLOAD_PHOTO) {
                if (data != null) {
                    // Inserts the uploaded photo locally with empty interaction and comments,
                    // re-sorts with the active comparator, uses its image as the album cover and
                    // updates the photo total instead of reloading.
                    Photo photo = data.getParcelableExtra("photoInfo");
                    if (photo != null) {
                        PhotoExt photoExt = new PhotoExt();
                        photoExt.setPhoto(photo);
                        photoExt.setInteraction(new PhotoInteraction());
                        photoExt.setComment(new ArrayList<>());
                        mData.add(photoExt);
                        Collections.sort(mData, mSortType.getComparator());
                        if (photo.getImage() != null) {
                            mAlbum.setImage(photo.getImage());
                        }
                        mAdapter.notifyDataSetChanged();
                        setEmptyView(mData.size() <= 0, null);
                        if (mAlbumInteraction == null) {
                            mAlbumInteraction = new AlbumInteraction();
                        }
                        mAlbumInteraction.setPhoto(mData.size());
                        setHeaderAlbumInteraction();


                        // If the upload started from a banner, that banner is closed, the pilot
                        // record is reloaded from the DAO and the banner is rebound, then the
                        // position is reset.
                        if (mAlbum.getCategory() == 4 && mPilotAlbumExt != null && mPilotAlbumExt.getBanners() != null && mPilotAlbumExt.getBanners().size() > 0 && mBannerPosition > -1){
                            PilotAlbumManager.getInstance().closeBanner(getAlbumOwner(), mPilotAlbumExt.getBanners().get(mBannerPosition), 1);
                            mPilotAlbumExt = PilotAlbumExtDao.getPilotAlbumExtById(this, mAlbum.getPilotAlbumId(), getAlbumOwner(), CloudalbumGlobalParam.getEnv());
                            mBanner.initData(mPilotAlbumExt.getBanners());
                            mBanner.setmAlbumOwner(getAlbumOwner());
                            mBanner.setBannerCloseListener(mBannerCloseListener);
                            mBannerPosition = -1;
                        }
                        // Each successful upload also queries the task status, which may open the
                        // points dialog.
                        getErpSelfiseTaskStatus();
                        mRefreshAlbumList = true;
                    }
                }
            } else if (requestCode == 1111) {
                // Results from request 1111: a changed photo list triggers a reload, a returned
                // album replaces mAlbum and marks it changed, and a refresh key flags the album
                // list.
                if (data != null) {
                    if (data.getExtras().containsKey("bundlekey_photoextlist_changed")) {
                        refreshList();
                    }

                    if (data.getExtras().containsKey("bundlekey_album")) {
                        mIsAlbumChanged = true;
                        mAlbum = data.getParcelableExtra("bundlekey_album");
                    }
                    if (data.getExtras().containsKey("refreshAlbumList")){
                        mRefreshAlbumList = true;
                    }

                }
            } else if (requestCode == 2002) {
                // Results from request 2002 reload the list only when the comment-changed key is
                // present.
                if (data != null) {
                    Bundle _bundle = data.getExtras();
                    if (_bundle != null && _bundle.containsKey("bundlekey_iscomment_changed")) {
                        refreshList();
                    }
                }
            } else if (requestCode == 1001) {
                // A crop result marks a portrait upload, so the reload below makes the first photo
                // the new portrait.
                if (data != null) {
                    isAddPortrait = true;
                    refreshList();
                }
            }
        }
    }

    /**
     * 文件名编辑框
     */
    private void showEditAlbumDialog(final Album album) {
        // Reuses the add-album layout as a rename dialog, prefilled with the current title and the
        // cursor at its end. IDialogTextWatch receives the error line. autoDismiss(false) keeps
        // the dialog open after OK, so errors can be shown.
        View contentView = getLayoutInflater().inflate(R.layout.cloudalbum_add_album, null);
        tvEditDialogErrorTips = (TextView) contentView.findViewById(R.id.tv_error_tips);
        tvTitleDialog = (TextView) contentView.findViewById(R.id.tv_title);
        tvTitleDialog.setVisibility(View.VISIBLE);
        tvTitleDialog.setText(R.string.cloudalubm_rename);
        final EmotionAppcompatEditText albumTitle = (EmotionAppcompatEditText) contentView.findViewById(R.id.edt_titile);
        // String.valueOf shows the text "null" when the album has no title.
        albumTitle.setText(String.valueOf(album.getTitle()));
        albumTitle.setSelection(albumTitle.getText().length());
        albumTitle.addTextChangedListener(new IDialogTextWatch(tvEditDialogErrorTips));
        mDialogEditAlbum = new MaterialDialog.Builder(this)
                .customView(contentView, false)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        tvEditDialogErrorTips.setVisibility(View.GONE);
                        tvEditDialogErrorTips.setText("");
                        // A title that is blank after trimming only shows the tip, and no request
                        // is sent.
                        if (TextUtils.isEmpty(albumTitle.getText().toString().trim())) {
                            tvEditDialogErrorTips.setVisibility(View.VISIBLE);
                            tvEditDialogErrorTips.setText(R.string.cloudalbum_add_album_tips);
                        } else if (album != null) {
                            // The trimmed title goes to the presenter; the outcome arrives in
                            // updateAlbum or setEditAlbumErrTip.
                            mPresenter.editAlbum(album, albumTitle.getText().toString().trim(), null);
                        } else {
                            ToastUtils.display(CloudalbumlPhotoListActivity.this, R.string.cloudalbum_rename_album_failure);
                        }
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        dialog.dismiss();
                    }
                })
                .positiveColorRes(R.color.color3)
                .negativeColorRes(R.color.color3)
                .autoDismiss(false)
                .show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_delete) {
            if (mAlbum != null) {
                new MaterialDialog.Builder(this)
                        .content(R.string.cloudalbum_sure_to_delete_photos)
                        .contentColorRes(R.color.color1)
                        .positiveText(R.string.imcommon_confirm)
                        .negativeText(android.R.string.cancel)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                // The whole current selection is sent; the outcome arrives in
                                // setMultDeleteDone.
                                mPresenter.multiDeletePhoto(mAdapter.getSelectedList());
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                super.onNegative(dialog);

                            }
                        })
                        .positiveColorRes(R.color.color3)
                        .negativeColorRes(R.color.color3)
                        .show();
            }
        } else if (id == R.id.ll_download) {
            // Outcome arrives in setMultDownloadDone.
            mPresenter.multiDownloadPhoto(mAdapter.getSelectedList());
        } else if (id == R.id.tv_go_add_photo) {
            selectPicFromLocal();
        } else if (id == R.id.tab_tv_newest) {

            // The chosen tab gets the filled rounded background and the other becomes transparent.
            mTvTabNewest.setTextColor(getResources().getColor(R.color.color7));
            mTvTabNewest.setBackgroundResource(R.drawable.cloudalbum_shape_round_blue_tv_left);

            mTvTabHotest.setTextColor(getResources().getColor(R.color.cloudalbum_common_blue));
            mTvTabHotest.setBackgroundResource(R.color.cloudalbum_transparent);

            // Re-sorts in place and rebinds all items; no reload is made.
            if (mData != null && mData.size() > 0 && mAdapter != null) {
                mSortType = SortType.ByTime;
                Collections.sort(mData, mSortType.getComparator());
                mAdapter.notifyDataSetChanged();
            }

        } else if (id == R.id.tab_tv_hotest) {
            mTvTabHotest.setTextColor(getResources().getColor(R.color.color7));
            mTvTabHotest.setBackgroundResource(R.drawable.cloudalbum_shape_round_blue_tv_right);

            mTvTabNewest.setTextColor(getResources().getColor(R.color.cloudalbum_common_blue));
            mTvTabNewest.setBackgroundResource(R.color.cloudalbum_transparent);

            if (mData != null && mData.size() > 0 && mAdapter != null) {
                mSortType = SortType.ByHot;
                Collections.sort(mData, mSortType.getComparator());
                mAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {

    }

    @Override
    public void onRefresh() {
        isAddPortrait = false;
        refreshList();
    }

    /**
     * Reloads album totals and photos in time-descending order; nothing happens while the album
     * has no id.
     */
    public void refreshList() {
        if (mAlbum != null && mAlbum.getAlbumId() != null) {
            mPresenter.patchAlbumInteractions(mAlbum.getAlbumId());
            mPresenter.getPhotoExtList(mAlbum.getAlbumId(), null, OrderTypePhotos.PhotosType.time, OrderTypePhotos.OrderType.desc);
        }
    }

    /**
     * Result arrives in getErpSelfiesSuccess.
     */
    public void getErpSelfiseTaskStatus() {
        mPresenter.getErpSelfiesStatus();
    }

    /**
     * Switches between the empty state and the header plus content, looking the views up on each
     * call. With no message the add button shows only for the owner outside category 2 or for a
     * group; with a message an error image is used and the add button is hidden.
     */
    public void setEmptyView(boolean isEmpty, String msg) {
        LinearLayout mHeader = (LinearLayout) this.findViewById(R.id.photolist_header);
        LinearLayout llContent = (LinearLayout) this.findViewById(R.id.ll_content);

        tvAddPhoto = (TextView) findViewById(R.id.tv_go_add_photo);
        tvAddPhoto.setOnClickListener(this);

        TextView tvEmptyTips = (TextView) findViewById(R.id.tv_empty_tips);
        ImageView ivEmptyImage = (ImageView) findViewById(R.id.iv_empty_image);

        if (isEmpty) {
            mToolbarDivider.setVisibility(View.VISIBLE);
            mEmptySwipeLayout.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.VISIBLE);
            mHeader.setVisibility(View.GONE);
            llContent.setVisibility(View.GONE);
            if (TextUtils.isEmpty(msg)) {
                tvEmptyTips.setText(R.string.cloudalbum_photo_list_empty_text);
                // Uses mAlbum for the category check, so it runs only after the album is acquired.
                if ((CloudalbumGlobalParam.isCurrentUser(mOwnerUri) && mAlbum.getCategory() != 2) || "OWNER_TYPE_GROUP".equals(mOwnerType)) {
                    tvAddPhoto.setVisibility(View.VISIBLE);
                } else {
                    tvAddPhoto.setVisibility(View.GONE);
                }
                ivEmptyImage.setImageResource(R.drawable.cloudalbum_icon_photolist_empty);
            } else {
                tvEmptyTips.setText(msg);
                // Pilot albums get their own error image; other errors show the loading-failure
                // image.
                if (mAlbum != null && mAlbum.getPilotAlbumId() != null && !mAlbum.getPilotAlbumId().equals("0") && mAlbum.getCategory() == 4){
                    ivEmptyImage.setImageResource(R.drawable.cloudalbum_pilot_icon_photo_error);
                }else{
                    ivEmptyImage.setImageResource(R.drawable.general_not_icon_loading);
                }
                tvAddPhoto.setVisibility(View.GONE);
            }
        } else {
            // Content visible: the toolbar divider and empty refresh layout are hidden, so
            // loading() switches to mSwipeLayout.
            mToolbarDivider.setVisibility(View.GONE);
            mEmptySwipeLayout.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
            mHeader.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Public entry for downloading one photo; the result comes back through setDownloadDone.
     */
    public void downloadPhoto(PhotoExt photoExt) {
        mPresenter.downloadPhoto(photoExt);
    }

    /**
     * True sets the normal delete and download icons, false the pressed ones. setSelectMenuState
     * passes false when every photo is selected. Bounds are set by hand because
     * setCompoundDrawables needs them.
     */
    public void setDrawableState(boolean isLasctic) {
        Resources resources = getResources();
        if (isLasctic == true) {
            Drawable tv_del_focus = resources.getDrawable(R.drawable.cloudalbum_icon_delete_normal);
            tv_del_focus.setBounds(0, 0, tv_del_focus.getMinimumWidth(), tv_del_focus.getMinimumHeight());
            mTvDel.setCompoundDrawables(tv_del_focus, null, null, null);

            Drawable tv_download_focus = resources.getDrawable(R.drawable.cloudalbum_icon_download_normal);
            tv_download_focus.setBounds(0, 0, tv_download_focus.getMinimumWidth(), tv_download_focus.getMinimumHeight());
            mTvDowload.setCompoundDrawables(tv_download_focus, null, null, null);
        } else {
            Drawable tv_del_normal = resources.getDrawable(R.drawable.cloudalbum_icon_delete_pressed);
            tv_del_normal.setBounds(0, 0, tv_del_normal.getMinimumWidth(), tv_del_normal.getMinimumHeight());
            mTvDel.setCompoundDrawables(tv_del_normal, null, null, null);

            Drawable tv_download_normal = resources.getDrawable(R.drawable.cloudalbum_icon_download_pressed);
            tv_download_normal.setBounds(0, 0, tv_download_normal.getMinimumWidth(), tv_download_normal.getMinimumHeight());
            mTvDowload.setCompoundDrawables(tv_download_normal, null, null, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }

        if (mCloudalbumMultiUploadPresenterImpl != null){
            mCloudalbumMultiUploadPresenterImpl.onDestroy();
        }
        cleanPending();

        if (mObservers != null) {
            mObservers.unsubscribe();
        }

        if (mBanner != null){
            mBanner.releaseBannerCloseListener();
        }

        if (mBannerCloseListener != null){
            mBannerCloseListener = null;
        }

        mBannerPosition = -1;
        unregisterEvents();
    }

    /**
     * Subscribes the refresh receiver to portrait, like, list refresh and upload progress events
     * until onDestroy.
     */
    public void registerEvents() {
        String[] action = new String[]{"action_add_portrait", "action_ispraise_photolist", "action_refresh_photolist", "action_upload_photo_success"};
        EventBus.registerReceiver(mRefreshReceiver, action);
    }

    public void unregisterEvents() {
        EventBus.unregisterReceiver(mRefreshReceiver);
    }

    /**
     * Matches events with contains, so longer action names that include one of these also match.
     * Only the exact "action_add_portrait" also queries the task status. Events are ignored while
     * finishing.
     */
    private EventReceiver mRefreshReceiver = new EventReceiver() {
        @Override
        public void onEvent(String event, final Object object) {

            if (CloudalbumlPhotoListActivity.this == null || CloudalbumlPhotoListActivity.this.isFinishing()) {
                return;
            }
            if (event.contains("action_add_portrait")) {
                mRefreshAlbumList = true;
                refreshList();
                if (event.equals("action_add_portrait")){
                    getErpSelfiseTaskStatus();
                }
            } else if (event.contains("action_refresh_photolist")) {
                if (object != null) {
                    // Boolean payloads set the portrait flags read by setFinishResult.
                    mIsDeletePortrait = (boolean) object;
                }
                refreshList();
            } else if (event.contains("action_ispraise_photolist")) {

                if (object != null) {
                    mIsPraisePortrait = (boolean) object;
                }
                refreshList();
            } else if (event.contains("action_upload_photo_success")) {
                // The String payload is the progress text placed into the uploading message of the
                // open dialog.
                if (object != null && mProgressDlg != null) {
                    String progress = (String) object;
                    mProgressDlg.setContent(String.format(getResources().getString(R.string.cloudalbum_multi_photos_uploading), progress));
                }
            }
        }
    };

    @Override
    public AlbumOwner getAlbumOwner() {
        return AlbumOwner.build(mOwnerUri, mOwnerType);
    }

    @Override
    public void startMultiUploading(int total) {
        String pStr = String.format(getResources().getString(R.string.cloudalbum_multi_photos_uploading), "(" + 0 + "/" + total + ")");
        pending(pStr);
    }

    @Override
    public void cleanMultiUploading() {
        cleanPending();
    }

    @Override
    public void multiUploadDone(int total, ArrayList<String> failed) {
        if (failed.size() < total){
            getErpSelfiseTaskStatus();
            if (mAlbum.getCategory() == 4 && mPilotAlbumExt != null && mPilotAlbumExt.getBanners() != null && mPilotAlbumExt.getBanners().size() > 0 && mBannerPosition > -1){
                PilotAlbumManager.getInstance().closeBanner(getAlbumOwner(), mPilotAlbumExt.getBanners().get(mBannerPosition), 1);
                mPilotAlbumExt = PilotAlbumExtDao.getPilotAlbumExtById(this, mAlbum.getPilotAlbumId(), getAlbumOwner(), CloudalbumGlobalParam.getEnv());
                mBanner.initData(mPilotAlbumExt.getBanners());
                mBanner.setmAlbumOwner(getAlbumOwner());
                mBanner.setBannerCloseListener(mBannerCloseListener);
                mBannerPosition = -1;
            }
            mRefreshAlbumList = true;
            //刷新照片列表
            refreshList();
        }

        Toast.makeText(this,String.format(getString(R.string.cloudalbum_multi_photos_upload_done), total - failed.size(), failed.size()), Toast.LENGTH_LONG).show();
    }

    @Override
    public void addAlbumForPilot(Album mAlbum, ArrayList<String> mPaths) {
        if (mAlbum == null || mAlbum.getAlbumId() == null){
            cleanMultiUploading();
            ToastUtils.display(this, R.string.cloudalbum_upload_photo_failure);
            return;
        }
        if (mPaths != null){
            mCloudalbumMultiUploadPresenterImpl.multiUpload(this, mAlbum.getAlbumId(), mPaths);
        }else{
            cleanMultiUploading();
            ToastUtils.display(this, R.string.cloudalbum_photo_info_error);
        }
        // The id is stored even when no paths came back, so later actions use the new album.
        mAlbumId = mAlbum.getAlbumId();
        this.mAlbum.setAlbumId(mAlbumId);
        if (mPilotAlbumExt != null){
            PilotAlbumManager.getInstance().addNormalAlbumForPilotAlbum(getAlbumOwner(), mPilotAlbumExt, mAlbumId);
        }
    }
}
