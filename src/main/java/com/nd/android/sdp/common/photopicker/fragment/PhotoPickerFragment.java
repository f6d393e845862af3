/*
 * Shows the device's photos and videos in a three-column grid so the user can pick some, then
 * finishes the hosting PhotoPickerActivity with the chosen paths as its result. Media come from
 * MediaStoreHelper on an io thread, 50 rows at a time: the first page when a directory is chosen,
 * and further pages as the grid is scrolled. The grid adapter holds both the loaded photos and the
 * selection, and the preview strip, buttons, full-screen pager and result intent all read from it.
 * Camera capture, reordering in DragImageActivity and a pager overlay with select and
 * original-size checkboxes all change that same selection. setDirectoryBtnCallback must be called
 * before onCreateView, because the directory button is used there.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.sdp.common.photopicker.DragImageActivity;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.PreviewActivity;
import com.nd.android.sdp.common.photopicker.R;
import com.nd.android.sdp.common.photopicker.adapter.PhotoGridAdapter;
import com.nd.android.sdp.common.photopicker.adapter.PhotoPreviewListAdapter;
import com.nd.android.sdp.common.photopicker.adapter.PopupDirectoryListAdapter;
import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.android.sdp.common.photopicker.entity.PhotoDirectory;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.sdp.common.photopicker.entity.Result;
import com.nd.android.sdp.common.photopicker.event.OnItemCheckListener;
import com.nd.android.sdp.common.photopicker.event.OnPhotoClickListener;
import com.nd.android.sdp.common.photopicker.event.OnPreviewCloseListener;
import com.nd.android.sdp.common.photopicker.strategy.IStrategy;
import com.nd.android.sdp.common.photopicker.strategy.OnlyImageStrategy;
import com.nd.android.sdp.common.photopicker.strategy.OnlyVideoStrategy;
import com.nd.android.sdp.common.photopicker.strategy.VideoAndImageStrategy;
import com.nd.android.sdp.common.photopicker.utils.EndlessRecyclerOnScrollListener;
import com.nd.android.sdp.common.photopicker.utils.FileTooBigException;
import com.nd.android.sdp.common.photopicker.utils.ImageCaptureManager;
import com.nd.android.sdp.common.photopicker.utils.MediaStoreHelper;
import com.nd.android.sdp.common.photopicker.utils.OverRangeException;
import com.nd.android.sdp.common.photopicker.widget.SpacesItemDecoration;
import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.callback.OnFinishListener;
import com.nd.android.sdp.common.photoviewpager.callback.OnViewCreatedListener;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * 图片选择fragment
 */

public final class PhotoPickerFragment extends Fragment {

    /**
     * Key under which newInstance stores the serialized PickerConfig and onCreate reads it back.
     */
    public static final String EXTRA_KEY_CONFIG = "CONFIG";
    public static final String EXTRA_SHOW_VIDEO = "SHOW_VIDEO";
    public static final String CHOOSE_IMAGES = "CHOOSE_IMAGES";

    /**
     * Number of media rows per query: the first load reads from offset 0, and scroll page n reads
     * from offset n * 50.
     */
    public static final int PAGE_SIZE = 50;

    /**
     * Request code for PreviewActivity, opened after a camera shot when nothing was selected. Its
     * OK result finishes the picker with that single photo.
     */
    private static final int PREVIEW_REQUEST = 123;
    /**
     * Request code for DragImageActivity. Its OK result replaces the selection with the reordered
     * list.
     */
    public static final int REQUEST_SORT_IMAGE = 112;

    private View mRootView;
    private Button mDoneButton;
    private TextView mPreviewBtn;
    private TextView mSortBtn;
    private LinearLayout mDirectoryListClickLn;
    private ListView mDirectoryList;
    private RecyclerView mRvPreviewList;

    private ImageCaptureManager mImageCaptureManager;
    private PhotoGridAdapter mPhotoGridAdapter;
    private PopupDirectoryListAdapter mDirectoryListAdapter;
    private PhotoPreviewListAdapter mPreviewListAdapter;

    /**
     * Polls for the photo just taken by the camera, and unsubscribes itself once that photo is
     * found.
     */
    private Subscription mCheckNewCaptureSubscription;
    /**
     * Delivers the extra pages loaded by the grid's endless scroll. It is replaced each time a
     * directory is reloaded.
     */
    private Subscription mScrollSubscription;
    /**
     * First-page load for the current directory. It is cancelled before a new one starts, so a
     * slower, older directory load cannot fill the grid after a newer choice.
     */
    private Subscription mRefreshDirSubscription;
    private Subscription mGetDirSubscription;

    /**
     * Directory id whose media the grid shows. The scroll loader reads it for each new page, so
     * later pages come from the same directory as the first.
     */
    private int mCurrentParentId;
    /**
     * Set once a load has put the config's preselected images into the selection, so later
     * directory switches keep what the user selected.
     */
    private boolean mPreselected;

    /**
     * Taken from the fragment arguments, or a default-built config when none was stored.
     */
    private PickerConfig mPickerConfig;
    private RecyclerView mRecyclerView;
    private GridLayoutManager mGridLayoutManager;
    /**
     * Not part of this fragment's layout: it comes from setDirectoryBtnCallback, and onCreateView
     * and initEvent use it without a null check.
     */
    private TextView mBtSwitchDirectory;
    /**
     * Chosen once in onCreate. It is passed to every MediaStoreHelper query and decides whether
     * the camera cell is shown for a directory.
     */
    private IStrategy mStrategy;
    /**
     * Copied from the config in onCreateView. It decides whether the pager overlay offers the
     * original-size checkbox.
     */
    private boolean mNeedOriginal;

    /**
     * Puts the config in the arguments so onCreate can read it back, and so it is kept when the
     * system recreates the fragment.
     */
    public static Fragment newInstance(PickerConfig pickerConfig) {
        PhotoPickerFragment fragment = new PhotoPickerFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_KEY_CONFIG, pickerConfig);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only stores the TextView that the callback returns. The callback object itself is not kept.
     */
    public void setDirectoryBtnCallback(GetDirectoryBtnCallback getDirectoryBtnCallback) {
        mBtSwitchDirectory = getDirectoryBtnCallback.getDirectoryBtn();
    }

    public interface GetDirectoryBtnCallback {
        TextView getDirectoryBtn();
    }

    /**
     * Starts the media loads here, before any view exists, so they can run while the layout is
     * inflated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPickerConfig = (PickerConfig) (getArguments()).getSerializable(EXTRA_KEY_CONFIG);
        if (mPickerConfig == null) {
            mPickerConfig = new PickerConfig.Builder().build();
        }
        // The checks run in this order, so a config with both isOnlyVideo and isVideo set gets
        // OnlyVideoStrategy.
        if (mPickerConfig.isOnlyVideo()) {
            mStrategy = new OnlyVideoStrategy();
        } else if (mPickerConfig.isVideo()) {
            mStrategy = new VideoAndImageStrategy(mPickerConfig.isShowCamera());
        } else {
            mStrategy = new OnlyImageStrategy(mPickerConfig.isShowCamera());
        }

        mImageCaptureManager = new ImageCaptureManager(getActivity());
        // Needs mPickerConfig and mStrategy, which are set just above.
        initData();
    }

    private void initData() {
        // Created here rather than in onCreateView, because regetDirData fills it right away, and
        // a retained instance keeps it across rotation.
        mPhotoGridAdapter = new PhotoGridAdapter(getActivity());

        //获取图片，默认为所有图片目录（-2 为所有视频，-1 为全部）
        if (mPickerConfig.isOnlyVideo()) {
            regetDirData(-2);
        } else {
            regetDirData(-1);
        }

        // Runs alongside the first page load, and fills the directory popup list when it arrives.
        initDir();

    }

    /**
     * Queries the directory list on an io thread and hands it to the popup adapter on the main
     * thread. On failure the stack trace is printed and the list stays empty.
     */
    private void initDir() {
        mGetDirSubscription = MediaStoreHelper
                .getPhotoDirs(getActivity(), mStrategy)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<PhotoDirectory>>() {
                    @Override
                    public void call(List<PhotoDirectory> photoDirectories) {
                        mDirectoryListAdapter.addDirs(photoDirectories);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Reloads the grid for one directory: the grid is cleared, the id is recorded for later scroll
     * pages, and any previous first-page load is cancelled before the new one starts.
     */
    private void regetDirData(final int parentId) {
        // 清空当前数据
        mPhotoGridAdapter.clear();
        mCurrentParentId = parentId;
        if (mRefreshDirSubscription != null) {
            mRefreshDirSubscription.unsubscribe();
        }
        // Loads the first page from offset 0 and, in parallel, turns the preselected images from
        // the config into Photo objects until they are applied. zipWith emits one pair only when
        // both sides have finished.
        mRefreshDirSubscription = MediaStoreHelper.getMedias(getActivity(), parentId, mStrategy, 0, PAGE_SIZE)
                .toList()
                .zipWith(MediaStoreHelper.toPhotos(getActivity(),mPreselected ? null : mPickerConfig.getSelectImages()),new Func2<List<Photo>, List<Photo>,
                        Pair<List<Photo>,List<Photo>> >() {
                    @Override
                    public Pair<List<Photo>, List<Photo>> call(List<Photo> photos, List<Photo> photoList) {
                        return Pair.create(photos, photoList);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<List<Photo>, List<Photo>>>() {
                    @Override
                    public void call(Pair<List<Photo>, List<Photo>> listListPair) {
                        // The first page, of at most PAGE_SIZE photos, goes into the grid that was
                        // cleared at the start of this method.
                        mPhotoGridAdapter.addPhotos(listListPair.first);
                        // second is null when the config carries no preselected images or they
                        // were applied already, and the previous selection then stays as it is.
                        if (listListPair.second != null) {
                            mPhotoGridAdapter.setSelectedPhotos(listListPair.second);
                        }
                        // From now on later reloads pass null to toPhotos, so switching
                        // directories keeps the user's current selection.
                        mPreselected = true;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }, new Action0() {
                    // Runs after the one paired result. The buttons are refreshed for the loaded
                    // state, and the scroll loader is rebuilt for the new directory.
                    @Override
                    public void call() {
                        setPreviewBtnState();
                        // Builds a new scroll listener, so the page numbers it sends begin again
                        // from that new listener's starting state for this directory.
                        subscribeScroll();
                        // The strategy decides per directory whether the first grid cell is the
                        // camera cell.
                        mPhotoGridAdapter.setShowCamera(mStrategy.showCamera(parentId));
                    }
                });
    }

    /**
     * Builds the view each time one is needed. A retained instance keeps its adapters, so after a
     * rotation the grid returns already loaded.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps this fragment instance across configuration changes, which is why onCreate, and
        // with it the loading, runs only once.
        setRetainInstance(true);
        mRootView = inflater.inflate(R.layout.picker_fragment_photo_picker, container, false);
        mNeedOriginal = mPickerConfig.isNeedOriginal();
        mPhotoGridAdapter.setmMaxCount(mPickerConfig.getMaxCount());
        // Only for the first view: after a rotation the retained instance keeps its loaded
        // directories and the user's original choice.
        if (mDirectoryListAdapter == null) {
            mPhotoGridAdapter.setIsOriginal(mPickerConfig.isSelectImagesOriginal());
            mDirectoryListAdapter = new PopupDirectoryListAdapter(getActivity());
        }
        // Only PhotoPickerActivity is accepted as host, because the done button belongs to that
        // activity's layout, not to this fragment's.
        if (getActivity() instanceof PhotoPickerActivity) {
            mDoneButton = (Button) getActivity().findViewById(R.id.picker_title_done);
        } else {
            throw new RuntimeException(getActivity().toString()
                    + " must be PhotoPickerActivity");
        }

        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.rv_photos);
        mPreviewBtn = (TextView) mRootView.findViewById(R.id.preview);
        mSortBtn = (TextView) mRootView.findViewById(R.id.sort_image);
        mDirectoryList = (ListView) mRootView.findViewById(R.id.directory_list);
        mRvPreviewList = (RecyclerView) mRootView.findViewById(R.id.photo_choose_preview);
        mDirectoryListClickLn = (LinearLayout) mRootView.findViewById(R.id.dismiss_click_ln);

        mDirectoryList.setAdapter(mDirectoryListAdapter);
        mPreviewBtn.setOnClickListener(new PreviewOnClickListener());
        // Called here as well, because loads that finished before the view existed could not reach
        // the buttons, which were still null then.
        setPreviewBtnState();
        // Three columns. The same spacing dimension is used by the preview strip below.
        mGridLayoutManager = new GridLayoutManager(getActivity(), 3);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.picker_image_item_margin);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setAdapter(mPhotoGridAdapter);
        // Without an item animator, selection changes and notifyDataSetChanged redraw cells in
        // place with no change animation.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));

        // Same priority as the strategy choice in onCreate: only-video first, then video and
        // image, then images only.
        if (mPickerConfig.isOnlyVideo()) {
            mBtSwitchDirectory.setText(R.string.picker_all_video);
        } else if (mPickerConfig.isVideo()) {
            mBtSwitchDirectory.setText(R.string.picker_video_image);
        } else {
            mBtSwitchDirectory.setText(R.string.picker_all_image);
        }
        initPreviewList(spacingInPixels);
        initEvent(mRootView);
        return mRootView;
    }

    /**
     * Sets up the horizontal strip of selected photos under the grid. Its adapter is given the
     * grid adapter's selected list, and it is refreshed only through notifyPreviewList.
     */
    private void initPreviewList(int spacingInPixels) {
        mRvPreviewList.setItemAnimator(null);
        mRvPreviewList.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false);
        mRvPreviewList.setLayoutManager(linearLayoutManager);
        mPreviewListAdapter = new PhotoPreviewListAdapter(getActivity(), mPhotoGridAdapter.getSelectedPhotos());
        // Closing a thumbnail in the strip deselects it in the grid, if it is still selected, and
        // then updates the strip and hides it if nothing is left.
        mPreviewListAdapter.setCloseListener(new OnPreviewCloseListener() {
            @Override
            public void onClose(Photo photo) {
                if (mPhotoGridAdapter.getSelectedPhotos().contains(photo)) {
                    mPhotoGridAdapter.removePhoto(photo);
                }

                notifyPreviewList();
                setPreviewListVisibility();
            }
        });
        mRvPreviewList.setAdapter(mPreviewListAdapter);
    }


    /**
     * Wires the user actions. Every one of them changes or reads the grid adapter's selection and
     * then refreshes the views that show it.
     */
    private void initEvent(final View rootView) {
        mDirectoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup starts closing before the reload, so the new directory fills the grid
                // behind the closing animation.
                directoryListVisib(false);
                PhotoDirectory directory = mDirectoryListAdapter.getItem(position);
                int parentId = directory.getId();
                mBtSwitchDirectory.setText(directory.getName());

                regetDirData(parentId);
            }
        });

        // The first scroll loader. regetDirData builds a new one again each time a load completes.
        subscribeScroll();

        mPhotoGridAdapter.setOnPhotoClickListener(new BigPhotoClickListener());

        // A tap on the camera cell asks for the CAMERA permission through RxPermissions first.
        // Denial shows a toast, and reaching the max count shows the limit instead of opening the
        // camera.
        mPhotoGridAdapter.setOnCameraClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                Context context = v.getContext();

                RxPermissions.getInstance(context)
                        .request(new String[]{Manifest.permission.CAMERA})
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if (granted) {
                                    if (mPhotoGridAdapter.isMax()) {
                                        Toast.makeText(getActivity(), getActivity().getString(R.string.picker_over_max_count_tips,
                                                mPhotoGridAdapter.getmMaxCount()), Toast.LENGTH_LONG).show();
                                    } else {
                                        // If the capture intent cannot be built or started, the
                                        // no-camera-app toast is shown. A started capture comes
                                        // back in onActivityResult with request code 1.
                                        try {
                                            Intent intent = mImageCaptureManager.dispatchTakePictureIntent();
                                            startActivityForResult(intent, 1);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Toast.makeText(v.getContext(), R.string.picker_no_camera_app, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    Toast.makeText(v.getContext(), R.string.picker_no_camera_permission, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
            }
        });


        // Each selection change in the grid refreshes the buttons and the strip. It always returns
        // true.
        mPhotoGridAdapter.setOnItemCheckListener(new OnItemCheckListener() {
            @Override
            public boolean OnItemCheck() {
                setPreviewBtnState();
                setPreviewListVisibility();
                notifyPreviewList();
                return true;
            }
        });

        mBtSwitchDirectory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the popup if it is hidden, otherwise closes it. The visibility of the dim
                // layer stands for the popup's state.
                if (mDirectoryListClickLn.getVisibility() == View.VISIBLE) {
                    directoryListVisib(false);
                } else {
                    if (!getActivity().isFinishing()) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mDirectoryList.getLayoutParams();
                        // The list gets 70 percent of the fragment's height, so a 1000 px root
                        // gives a 700 px list. It is measured again on each open.
                        layoutParams.height = Math.round(rootView.getHeight() * 0.7f);
                        mDirectoryList.setLayoutParams(layoutParams);
                        directoryListVisib(true);
                    }
                }
            }
        });

        // A tap on the dim area outside the list closes the popup.
        mDirectoryListClickLn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                directoryListVisib(false);
            }
        });

        mDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendData();
            }
        });

        // Reordering opens only when something is selected. The cast requires the adapter to
        // return an ArrayList, which DragImageActivity.start takes.
        mSortBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Photo> photos = mPhotoGridAdapter.getSelectedPhotos();
                if (photos != null && !photos.isEmpty()) {
                    DragImageActivity.start(getActivity(), REQUEST_SORT_IMAGE, (ArrayList<Photo>) photos);
                }
            }
        });
    }

    /**
     * Scrolls the strip to its newest item, which is the last selected one. Sorting is enabled
     * only with two or more photos, because one photo cannot be reordered.
     */
    private void notifyPreviewList() {
        mPreviewListAdapter.notifyDataSetChanged();
        mRvPreviewList.scrollToPosition(mPhotoGridAdapter.getSelectedPhotos().size() - 1);
        mSortBtn.setEnabled(mPhotoGridAdapter.getSelectedPhotos().size() > 1);
    }

    private void setPreviewListVisibility() {
        if (mPhotoGridAdapter.getSelectedPhotos().isEmpty()) {
            mRvPreviewList.setVisibility(View.GONE);
        } else {
            mRvPreviewList.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Turns the grid's endless-scroll callbacks into a stream of page numbers, and loads each page
     * from the directory current at that moment. Page 3 reads from offset 150 with a limit of 50.
     * buffer(PAGE_SIZE) gathers the emitted photos into lists of up to 50, so the adapter gets
     * each page as one batch.
     */
    private void subscribeScroll() {
        // The earlier subscription is cancelled first, so its pages no longer reach the adapter.
        if (mScrollSubscription != null) {
            mScrollSubscription.unsubscribe();
        }
        mScrollSubscription = Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mGridLayoutManager) {
                    @Override
                    public void onLoadMore(int currentPage) {
                        subscriber.onNext(currentPage);
                    }
                });
            }
        }).flatMap(new Func1<Integer, Observable<List<Photo>>>() {
            @Override
            public Observable<List<Photo>> call(Integer page) {
                return MediaStoreHelper.getMedias(getActivity(), mCurrentParentId, mStrategy, page * PAGE_SIZE, PAGE_SIZE).buffer(PAGE_SIZE);
            }
        })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Photo>>() {
                    @Override
                    public void call(List<Photo> photos) {
                        mPhotoGridAdapter.addPhotos(photos);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        setPreviewBtnState();
                    }
                });
    }


    /**
     * Public so that code outside this fragment can refresh the buttons. The null check covers
     * calls made before onCreateView has found the preview button.
     */
    public void setPreviewBtnState() {
        if (mPreviewBtn != null) {
            // The done button and the preview button follow the same enabled state.
            mPreviewBtn.setEnabled(mPhotoGridAdapter.isSendEnable());
            mPreviewBtn.setText(mPhotoGridAdapter.getPreviewBtnText(getActivity()));
            mDoneButton.setEnabled(mPhotoGridAdapter.isSendEnable());
            mDoneButton.setText(mPhotoGridAdapter.getBtnText(getActivity(), mPickerConfig.getDoneTextRes()));

        }
    }

    /**
     * Only RESULT_OK is handled, so a cancelled camera, preview or sort leaves everything as it
     * was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Request code 1 is the one used when the camera intent was started from the camera
            // cell.
            if (requestCode == 1) {
                // 通知系统媒体库更新
                mImageCaptureManager.galleryAddPic();
                // With nothing selected yet, the shot goes to a one-photo preview, whose OK result
                // finishes the picker straight away. The grid is still refreshed in case the user
                // comes back.
                if (mPhotoGridAdapter.getSelectedPhotos().size() == 0) {
                    PreviewActivity.start(PhotoPickerFragment.this, mImageCaptureManager.getCurrentPhotoPath(), PREVIEW_REQUEST);
                }
                freshPictureList();
            } else if (requestCode == PREVIEW_REQUEST) {
                // Returns the previewed photo in both result forms: the first path alone in the
                // Result list, and the whole PhotoPickerResult as received.
                PhotoPickerResult results = data.getParcelableExtra("SELECTED_PHOTOS_V2");
                Intent intent = new Intent();
                ArrayList<Result> resultList = new ArrayList<>();
                resultList.add(new Result(results.getPathList().get(0), results.isOriginal()));
                intent.putExtra("SELECTED_PHOTOS", resultList);
                intent.putExtra("SELECTED_PHOTOS_V2", results);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            } else if (requestCode == REQUEST_SORT_IMAGE) {
                // An empty or missing list leaves the current selection and its order as they are.
                ArrayList<Photo> photoList = data.getParcelableArrayListExtra("photo_list");
                if (photoList != null && !photoList.isEmpty()) {
                    mPhotoGridAdapter.setSelectedPhotos(photoList);
                    mPhotoGridAdapter.notifyDataSetChanged();
                    mPreviewListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Checks every 500 ms whether the captured file can be read as a Photo, because it may not be
     * there right after the camera returns. Null results are filtered out, so polling goes on.
     */
    private void freshPictureList() {
        mCheckNewCaptureSubscription = Observable.interval(500, TimeUnit.MILLISECONDS)
                .map(new Func1<Long, Photo>() {
                    @Override
                    public Photo call(Long aLong) {
                        String imagePath = mImageCaptureManager.getCurrentPhotoPath();
                        return Photo.fromPath(getActivity(), imagePath);
                    }
                })
                .filter(new Func1<Photo, Boolean>() {
                    @Override
                    public Boolean call(Photo photo) {
                        return photo != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Action1<Photo>() {
                    @Override
                    public void call(Photo photo) {
                        // The new shot goes in at index 0, so it leads the loaded photos.
                        mPhotoGridAdapter.addPhoto(0, photo);
                        // The first directory entry, when one is listed, takes the new photo as
                        // its cover.
                        if (mDirectoryListAdapter.getCount() > 0) {
                            PhotoDirectory directory = mDirectoryListAdapter.getItem(0);
                            directory.setCoverId(photo.getId());
                            mDirectoryListAdapter.notifyDataSetChanged();
                        }
                        // When the shot is not yet selected it is selected here. Over the max
                        // count it stays unselected with no message, and a file that is too big
                        // gets a toast.
                        if (!mPhotoGridAdapter.isContains(photo)) {
                            try {
                                mPhotoGridAdapter.selectPhoto(photo);
                            } catch (OverRangeException e) {

                            } catch (FileTooBigException e) {
                                Toast.makeText(getActivity(), getActivity().getString(R.string.picker_file_too_big), Toast.LENGTH_LONG).show();
                            }
                            mPhotoGridAdapter.notifyDataSetChanged();
                            setPreviewBtnState();
                        }
                        // Stops polling after the first photo is found, so it is handled only
                        // once. If none ever appears, polling goes on until onDestroy.
                        mCheckNewCaptureSubscription.unsubscribe();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }


    /**
     * Returns true only when the popup was already hidden. Otherwise it starts closing the popup
     * and returns false.
     */
    public boolean isDirectoryGone() {
        boolean flag = false;
        if (mDirectoryListClickLn.getVisibility() == View.VISIBLE) {
            directoryListVisib(false);
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Releases all four subscriptions, so no async result reaches this fragment after it is
     * destroyed. A rotation only detaches the retained instance, and its loads go on into the new
     * view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCheckNewCaptureSubscription != null) {
            mCheckNewCaptureSubscription.unsubscribe();
        }
        if (mScrollSubscription != null) {
            mScrollSubscription.unsubscribe();
        }
        if (mRefreshDirSubscription != null) {
            mRefreshDirSubscription.unsubscribe();
        }
        if (mGetDirSubscription != null) {
            mGetDirSubscription.unsubscribe();
        }
    }

    /**
     * Opens the directory popup when passed true and closes it when passed false. Both take 300
     * ms: the list slides, the dim layer fades, and the arrow icon on the switch button flips.
     */
    private void directoryListVisib(boolean b) {

        if (b) {
            final Drawable navUp = getResources().getDrawable(R.drawable.general_top_icon_top);
            assert navUp != null;
            // setCompoundDrawables needs bounds that are already set, so they are given from the
            // drawable's own size.
            navUp.setBounds(0, 0, navUp.getIntrinsicWidth(), navUp.getIntrinsicHeight());
            // setCompoundDrawablesRelative exists from API 17 on, and puts the arrow at the end
            // side, which is the right in a left-to-right layout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                mBtSwitchDirectory.setCompoundDrawablesRelative(null, null, navUp, null);
            } else {
                mBtSwitchDirectory.setCompoundDrawables(null, null, navUp, null);
            }
            // Slides the list down from one full list height above its place to its place.
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            translateAnimation.setDuration(300);
            translateAnimation.setInterpolator(new FastOutSlowInInterpolator());
            mDirectoryList.startAnimation(translateAnimation);
            // The layer is made visible before its fade-in, so the alpha change can be seen.
            mDirectoryListClickLn.setVisibility(View.VISIBLE);
            mDirectoryListClickLn.animate().alpha(1f).setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            }).setInterpolator(new AccelerateInterpolator()).start();
        } else {

            // The layer turns GONE only when the fade-out ends, so it stays visible while it
            // fades.
            mDirectoryListClickLn.animate().alpha(0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mDirectoryListClickLn.setVisibility(View.GONE);
                }
            }).setInterpolator(new AccelerateInterpolator()).start();


            // Slides the list up by its own full height, the reverse of the opening slide.
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
            translateAnimation.setDuration(300);
            translateAnimation.setInterpolator(new FastOutSlowInInterpolator());
            mDirectoryList.startAnimation(translateAnimation);
            Drawable navUp = getResources().getDrawable(R.drawable.general_top_icon_down);
            assert navUp != null;
            navUp.setBounds(0, 0, navUp.getMinimumWidth(), navUp.getMinimumHeight());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                mBtSwitchDirectory.setCompoundDrawablesRelative(null, null, navUp, null);
            } else {
                mBtSwitchDirectory.setCompoundDrawables(null, null, navUp, null);
            }
        }
    }

    /**
     * 获得已选择图片的原图大小(需要遍历计算)
     */
    private String getOriginalImageSize() {
        int size = 0;
        for (Photo photo : mPhotoGridAdapter.getSelectedPhotos()) {
            File file = new File(photo.getPath());
            if (file.exists()) {
                size += file.length();
            }
        }
        return android.text.format.Formatter.formatFileSize(getActivity(), size);
    }

    /**
     * Finishes the picker with the selection in its current order, in two forms: a list of Result
     * objects under SELECTED_PHOTOS, and a PhotoPickerResult of paths under SELECTED_PHOTOS_V2.
     * Both carry the same original-size flag.
     */
    public void sendData() {
        Intent intent = new Intent();
        ArrayList<? extends Photo> photos = (ArrayList<? extends Photo>) mPhotoGridAdapter.getSelectedPhotos();
        ArrayList<String> files = new ArrayList<>();

        ArrayList<Result> results = new ArrayList<>();
        // An empty selection gives two empty lists, and RESULT_OK is still set.
        for (Photo photo : photos) {
            files.add(photo.getPath());
            Result result = new Result(photo.getPath(), mPhotoGridAdapter.isOriginal());
            results.add(result);
        }
        PhotoPickerResult photoPickerResult = new PhotoPickerResult(files, mPhotoGridAdapter.isOriginal());
        intent.putExtra("SELECTED_PHOTOS", results);
        intent.putExtra("SELECTED_PHOTOS_V2", photoPickerResult);

        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * The capture manager keeps its state across recreation, because onActivityResult and
     * freshPictureList read getCurrentPhotoPath after the camera returns.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        mImageCaptureManager.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        mImageCaptureManager.onRestoreInstanceState(savedInstanceState);
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Opens the full-screen pager over the grid's photos, adds its own title and bottom bar to the
     * pager's root view, and keeps their checkboxes in step with the adapter's selection. It also
     * scrolls the grid as pages change.
     */
    class BigPhotoClickListener implements ViewPager.OnPageChangeListener,
            OnPhotoClickListener, Callback, OnFinishListener, OnViewCreatedListener {

        /**
         * Time of the last accepted tap, used to ignore a second tap within one second.
         */
        private long clickTime;

        /**
         * How many items ahead of the shown page the grid is scrolled to in pageSelected.
         */
        public static final int ROW_COUNT = 1;

        private PhotoViewPagerFragment mPhotoViewPagerFragment;

        private CheckBox mOriginalCheck;
        private CheckBox mBigImageCheck;
        private TextView mImageSizeTv;
        private TextView mVideoSize;
        private TextView mTitleCountIv;
        private Button mBtnSend;
        private RelativeLayout mTitleView;
        private RelativeLayout mBottomView;

        /**
         * Builds one pager item per photo in getPhotoUrlList: videos as VideoInfo and images as
         * PicInfo. Each uses the file path, wrapped with Universal Image Loader's file scheme, for
         * every URL field.
         */
        @Override
        public void onClick(View v, int position, boolean showCamera) {
            if (System.currentTimeMillis() - clickTime < 1000) {
                return;
            }
            clickTime = System.currentTimeMillis();

            // With the camera cell first, grid cells are shifted by one: a tap on cell 4 opens
            // photo index 3.
            final int item = showCamera ? position - 1 : position;
            List<Photo> photoUriPaths = getPhotoUrlList();
            ArrayList<Info> picInfos = new ArrayList<>();

            for (int i = 0, size = photoUriPaths.size(); i < size; i++) {
                Photo photo = photoUriPaths.get(i);
                String path = ImageDownloader.Scheme.FILE.wrap(photo.getPath());
                if (photo.isVideo()) {
                    picInfos.add(VideoInfo.newBuilder().videoUrl(path).bigthumb(path).thumb(path).build());
                } else {
                    picInfos.add(PicInfo.newBuilder().previewUrl(path).origUrl(path).url(path).build());
                }
            }

            // A tapped ImageView is passed on as the anchor for the opening; anything else opens
            // with no anchor.
            if (v != null && v instanceof ImageView) {
                mPhotoViewPagerFragment = PhotoViewPagerManager.startView(getActivity(), (ImageView) v, picInfos, item, this, null, true);
            } else {
                mPhotoViewPagerFragment = PhotoViewPagerManager.startView(getActivity(), null, picInfos, item, this, null, true);
            }
            // The listeners are set after startView returns, because that call creates the pager
            // fragment they belong to.
            mPhotoViewPagerFragment.setOnViewCreatedListener(this);
            mPhotoViewPagerFragment.addOnPageChangeListener(this);
            mPhotoViewPagerFragment.setOnFinishListener(this);
        }

        /**
         * The back icon closes the pager with its animation. Send returns the selection, then
         * closes the pager without an animation.
         */
        private void findTitleView(RelativeLayout layout) {

            ImageView backIv = (ImageView) layout.findViewById(R.id.back_iv);
            backIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPhotoViewPagerFragment != null) {
                        mPhotoViewPagerFragment.exit();
                    }
                }
            });

            mBtnSend = (Button) layout.findViewById(R.id.bottom_send);
            mTitleCountIv = (TextView) layout.findViewById(R.id.photo_count);
            setBottomSendBtnState();
            mBtnSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity check keeps sendData from running on a missing or finishing
                    // activity.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        sendData();
                    }
                    if (mPhotoViewPagerFragment != null) {
                        mPhotoViewPagerFragment.exitWithoutAnim();
                    }
                }
            });

        }

        /**
         * 获取预览的图片列表
         */
        protected List<Photo> getPhotoUrlList() {
            return mPhotoGridAdapter.getCurrentPhotos();
        }


        /**
         * Does nothing until findTitleView has found the send button. The title gets the 1-based
         * current page and the total from getPhotoSize.
         */
        private void setBottomSendBtnState() {
            if (mBtnSend != null) {
                mBtnSend.setEnabled(mPhotoGridAdapter.isSendEnable());
                mBtnSend.setText(mPhotoGridAdapter.getBtnText(getActivity(), mPickerConfig.getDoneTextRes()));
                mTitleCountIv.setText(getActivity().getString(R.string.picker_image_index, getShowCurrentPosition(),
                        getPhotoSize()));
            }

        }


        /**
         * @return 获取预览图片总数
         */
        protected int getPhotoSize() {
            return mPhotoGridAdapter.photoSize();
        }

        /**
         * Pager positions count from 0, so the first page is shown as 1.
         */
        protected int getShowCurrentPosition() {
            return mPhotoViewPagerFragment.getCurrentPosition() + 1;
        }

        /**
         * Refreshes the bottom bar for the shown photo: size text or original checkbox, the two
         * checked states, and new click listeners bound to this photo. It throws on null and does
         * nothing before onViewCreated has found the checkboxes.
         */
        private void setValues(Photo photo) {
            if (photo == null) {
                throw new RuntimeException("Photo is null");
            }
            if (mOriginalCheck != null && mBigImageCheck != null) {

                // Videos show their file size and hide the original checkbox. Images show it only
                // when original is allowed, otherwise it keeps the visibility set in
                // onViewCreated.
                if (photo.isVideo()) {
                    mVideoSize.setVisibility(View.VISIBLE);
                    mVideoSize.setText(getActivity().getResources().getString(R.string.picker_video_size, getOriginalImageSize(photo)));
                    mOriginalCheck.setVisibility(View.GONE);
                } else if (isOriginal()) {
                    mVideoSize.setVisibility(View.GONE);
                    mOriginalCheck.setVisibility(View.VISIBLE);
                } else {
                    mVideoSize.setVisibility(View.GONE);
                }
                setOriginalSizeTv(photo);
                mOriginalCheck.setChecked(mPhotoGridAdapter.isOriginal());

                if (mPhotoGridAdapter.isContains(photo)) {
                    mBigImageCheck.setChecked(true);
                } else {
                    mBigImageCheck.setChecked(false);
                }

                // The listeners are replaced on every page change, so each click acts on the photo
                // shown now.
                mOriginalCheck.setOnClickListener(new OriginalCheckListener(photo));
                mBigImageCheck.setOnClickListener(new ImageCheckListener(photo));
            }
        }

        /**
         * 是否需要显示原图
         */
        protected boolean isOriginal() {
            return mNeedOriginal;
        }

        /**
         * Selects or deselects the bound photo to match the checkbox state after the click.
         */
        final class ImageCheckListener implements View.OnClickListener {
            private Photo photo;

            public ImageCheckListener(Photo photo) {
                this.photo = photo;
            }

            @Override
            public void onClick(View view) {
                if (view instanceof CheckBox) {
                    CheckBox checkBox = (CheckBox) view;
                    try {
                        addPhotoWhenChecked(checkBox.isChecked(), photo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Sets the adapter's original-size flag, which applies to the whole selection, and updates
         * the size text for the bound photo.
         */
        public final class OriginalCheckListener implements View.OnClickListener {
            private Photo photo;

            public OriginalCheckListener(Photo photo) {
                this.photo = photo;
            }

            @Override
            public void onClick(View view) {
                if (view instanceof CheckBox) {
                    CheckBox cb = (CheckBox) view;
                    mPhotoGridAdapter.setIsOriginal(cb.isChecked());
                    if (photo != null) {
                        setOriginalSizeTv(photo);
                        try {
                            // Checking original also selects the shown photo when it is not yet
                            // selected. Failures are dropped, since addPhotoWhenChecked already
                            // reported them.
                            if (cb.isChecked()) {
                                if (!mPhotoGridAdapter.isContains(photo)) {
                                    addPhotoWhenChecked(true, photo);
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            }
        }

        /**
         * Indexes the grid's current photos, whose positions already leave out the camera cell.
         */
        protected Photo getCurrentPhoto(int position) {
            return mPhotoGridAdapter.getCurrentPhotos().get(position);
        }

        /**
         * 选中
         *
         * @param isChecked
         * @param photo
         */
        private void addPhotoWhenChecked(boolean isChecked, Photo photo) throws Exception {
            mBigImageCheck.setChecked(isChecked);
            if (isChecked) {
                try {
                    mPhotoGridAdapter.selectPhoto(photo);
                } catch (FileTooBigException e1) {
                    mBigImageCheck.setChecked(false);
                    Toast.makeText(getActivity(), getActivity().getString(R.string.picker_file_too_big), Toast.LENGTH_LONG).show();
                    throw new Exception();
                } catch (OverRangeException e) {
                    mBigImageCheck.setChecked(false);
                    Toast.makeText(getActivity(), getActivity().getString(R.string.picker_over_max_count_tips,
                            mPhotoGridAdapter.getmMaxCount()), Toast.LENGTH_LONG).show();
                    throw new Exception();
                }
            } else {
                mPhotoGridAdapter.removePhoto(photo);
            }
            setBottomSendBtnState();
            setPreviewBtnState();
        }


        /**
         * Gives the pager the grid cell tagged with this url, to animate from. Anything that is
         * not an ImageView, such as a cell scrolled off screen, gives null.
         */
        @Override
        public ImageView getPreviewView(String url) {

            View v = mRecyclerView.findViewWithTag(url);
            if (v != null && v instanceof ImageView) {
                v = (ImageView) v;
            } else {
                v = null;
            }

            return (ImageView) v;
        }

        /**
         * Adds the title bar and the bottom bar to the pager's root, but only when that root is a
         * RelativeLayout, and then fills them for the page shown first.
         */
        @Override
        public void onViewCreated(View view) {


            if (view instanceof RelativeLayout) {

                RelativeLayout container = (RelativeLayout) view;
                mTitleView = (RelativeLayout) LayoutInflater.from(getActivity())
                        .inflate(R.layout.picker_override_title, container, false);
                container.addView(mTitleView);
                findTitleView(mTitleView);
                //添加底部按钮
                RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(ViewPager.LayoutParams.MATCH_PARENT,
                        ViewPager.LayoutParams.WRAP_CONTENT);
                bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                bottomParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                mBottomView = (RelativeLayout) LayoutInflater.from(getActivity()).
                        inflate(R.layout.picker_override_bottom_view, container, false);
                container.addView(mBottomView, bottomParams);

                mOriginalCheck = (CheckBox) mBottomView.findViewById(R.id.bottom_original);
                if (isOriginal()) {
                    mOriginalCheck.setVisibility(View.VISIBLE);
                } else {
                    mOriginalCheck.setVisibility(View.GONE);
                }
                mBigImageCheck = (CheckBox) mBottomView.findViewById(R.id.done_iv);
                mImageSizeTv = (TextView) mBottomView.findViewById(R.id.bottom_size_tv);
                mVideoSize = (TextView) mBottomView.findViewById(R.id.video_size);
                // Reads the start page from the pager, so it must already have been created by
                // startView.
                Photo photo = getCurrentPhoto(mPhotoViewPagerFragment.getCurrentPosition());
                setValues(photo);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * When opened from the grid, changing pages also scrolls the grid to follow.
         */
        @Override
        public void onPageSelected(int position) {
            pageSelected(position, true);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        /**
         * Updates the overlay for the new page and, when asked, scrolls the grid so that the item
         * ROW_COUNT ahead is visible. Position 10 with 50 items targets 11; position 49 with 50
         * items is limited to 49. The camera cell shifts the target by one more.
         */
        public void pageSelected(int position, boolean isNeedScroll) {
            Photo Photo = getCurrentPhoto(position);
            setValues(Photo);
            setBottomSendBtnState();

            if (isNeedScroll) {

                int maxPos;
                if (position + BigPhotoClickListener.ROW_COUNT < mPhotoGridAdapter.getItemCount()) {
                    maxPos = position + BigPhotoClickListener.ROW_COUNT;
                } else {
                    maxPos = mPhotoGridAdapter.getItemCount() - 1;
                }
                if (mPhotoGridAdapter.showCamera()) {
                    mRecyclerView.scrollToPosition(maxPos + 1);
                } else {
                    mRecyclerView.scrollToPosition(maxPos);
                }
            }

        }

        /**
         * The size text is shown only when the original flag is on, the config allows original,
         * and the photo is not a video. It reads the file length, shown in parentheses.
         */
        private void setOriginalSizeTv(Photo photo) {
            if (mPhotoGridAdapter.isOriginal() && isOriginal() && !photo.isVideo()) {
                mImageSizeTv.setVisibility(View.VISIBLE);
                mImageSizeTv.setText(String.format("(%s)", getOriginalImageSize(photo)));
            } else {
                mImageSizeTv.setVisibility(View.GONE);
            }
        }

        /**
         * A missing file gives an empty string, not an error.
         */
        private String getOriginalImageSize(Photo photo) {
            String sizeStr = "";
            File file = new File(photo.getPath());
            if (file.exists()) {
                sizeStr = android.text.format.Formatter.formatFileSize(getActivity(), file.length());
            }
            return sizeStr;
        }

        /**
         * Clearing the pager reference makes the back and send handlers skip their pager calls.
         * fillAfter keeps the faded overlay invisible once the 500 ms fade ends.
         */
        @Override
        public void onFinish() {
            mPhotoViewPagerFragment = null;

            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
            alphaAnimation.setDuration(500);
            alphaAnimation.setFillAfter(true);
            mTitleView.startAnimation(alphaAnimation);
            mBottomView.startAnimation(alphaAnimation);

        }
    }

    /**
     * Opens the same pager from the preview button, over a copy of the selection taken at the time
     * of the click instead of over the whole grid. Unchecking a photo while paging then does not
     * remove its page.
     */
    class PreviewOnClickListener extends BigPhotoClickListener implements View.OnClickListener {

        private List<Photo> mSelectedPhotos = new ArrayList<>();
        /**
         * Page total fixed at the time of the click, shown in the title even when the selection
         * changes later.
         */
        private int mSize;

        @Override
        public void onClick(View v) {

            mSelectedPhotos.clear();
            mSelectedPhotos.addAll(mPhotoGridAdapter.getSelectedPhotos());
            mSize = mSelectedPhotos.size();
            // Reads the first selected photo, so the selection must not be empty. It passes
            // showCamera false, so index 0 is used as is.
            ImageView iv = getPreviewView(getPhotoUrlList().get(0).getPath());
            onClick(iv, 0, false);
        }

        @Override
        protected List<Photo> getPhotoUrlList() {
            return mSelectedPhotos;
        }

        @Override
        protected Photo getCurrentPhoto(int position) {
            return mSelectedPhotos.get(position);
        }

        @Override
        protected int getPhotoSize() {
            return mSize;
        }

        /**
         * Page positions index the copied selection, not the grid, so the grid is not scrolled.
         */
        @Override
        public void onPageSelected(int position) {
            pageSelected(position, false);
        }
    }
}
