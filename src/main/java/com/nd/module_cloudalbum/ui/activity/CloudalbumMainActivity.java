/*
 * Hosts the owner's cloud album screen, with an album tab and a timeline tab that share one
 * container view. onCreate reads the owner URI and type from the launch intent, builds the
 * toolbar, registers for bus events, sets up views and tabs, and then creates or restores the two
 * fragments. Tab clicks swap fragments through replaceFragment, and the current tab position is
 * saved across recreation. Photos picked with the picker go either to the single-photo upload
 * activity or to the multi-upload presenter. Upload results, activity results and bus events all
 * end by refreshing one or both fragments.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.model.ResultGetTaskStatus;
import com.nd.module_cloudalbum.sdk.util.CloudalbumGlobalParam;
import com.nd.module_cloudalbum.ui.Fragment.CloudalbumMainFragment;
import com.nd.module_cloudalbum.ui.Fragment.CloudalbumTimeLineFragment;
import com.nd.module_cloudalbum.ui.presenter.CloudalbumMainPresenter;
import com.nd.module_cloudalbum.ui.presenter.CloudalbumMultiUploadPresenter;
import com.nd.module_cloudalbum.ui.presenter.impl.CloudalbumMainPresenterImpl;
import com.nd.module_cloudalbum.ui.presenter.impl.CloudalbumMultiUploadPresenterImpl;
import com.nd.module_cloudalbum.ui.util.ReflUtils;
import com.nd.module_cloudalbum.ui.util.RxUtil;
import com.nd.module_cloudalbum.ui.util.ToastUtils;
import com.nd.module_cloudalbum.ui.widget.DialogGotoErpClaimPoints;
import com.nd.module_cloudalbum.ui.widget.tab.TabData;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Cloudalbum SDK -【我的相册】
 */
public class CloudalbumMainActivity extends CloudalbumAbsActivity implements View.OnClickListener, CloudalbumMainPresenter.View, CloudalbumMultiUploadPresenter.View {

    /**
     * Request code passed to the photo picker; onActivityResult uses it to pick out picker results
     * from the upload screen's 1001 and the 1111 refresh results.
     */
    private final int REQUEST_CODE_CHOOSE_PICTURE = 19;

    private static final String BUNDLEKEY_POSITION = "bundlekey_position";

    /**
     * Indexed by POS_ALBUM and POS_TIME_LINE. The same strings serve as tab ids and as fragment
     * manager tags, so tab dispatch and fragment lookup after recreation both depend on this
     * order.
     */
    public static final String[] FRAGMENT_TAG = { "albumFrag", "timeLineFrag" };

    /**
     * Boolean extra read from results of the upload activity (request 1001); when true, both
     * fragments are refreshed.
     */
    public static final String EXT_REFRESH_ALBUM_LIST = "refreshAlbumList";
    /**
     * launchClassmate stores LAUNCH_MODE_CLASSMATE under this key in the launch intent.
     */
    private static final String KEY_LAUNCH_MODE = "key_launch_mode";
    private static final String LAUNCH_MODE_CLASSMATE = "launch_mode_classmate";

    private CloudalbumMainPresenter mPresenter;

    private final int POS_ALBUM = 0;
    private final int POS_TIME_LINE = 1;
    /**
     * Position of the fragment now shown. It is saved in onSaveInstanceState and restored in
     * initData, and replaceFragment compares against it to decide what to hide.
     */
    private int mCurrentPos = POS_ALBUM;
    /**
     * Maps each position to its fragment instance. initData fills both keys, and replaceFragment
     * expects both to be present.
     */
    private ArrayMap<Integer,Fragment> mFragmentMap = new ArrayMap<>();

    private CloudalbumMainFragment mCloudalbumMainFragment = null;
    private CloudalbumTimeLineFragment mCloudalbumTimeLineFragment = null;

    public ImageView mFabSelectPhoto;

    private Toolbar mToolbar;

    public TextView mTvSelection;

    public TextView mTvCancelSelect;

    @SuppressWarnings("unused")
    public static void launch(Context context, String ownerUri, String ownerType) {
        Intent intent = new Intent(context, CloudalbumMainActivity.class);
        intent.putExtra("cloudalbum_key_owner_uri", ownerUri);
        intent.putExtra("cloudalbum_key_owner_type", ownerType);
        context.startActivity(intent);
    }

    @SuppressWarnings("unused")
    public static void launchClassmate(Context context, String ownerUri, String ownerType) {
        Intent intent = new Intent(context, CloudalbumMainActivity.class);
        intent.putExtra("cloudalbum_key_owner_uri", ownerUri);
        intent.putExtra("cloudalbum_key_owner_type", ownerType);
        intent.putExtra(KEY_LAUNCH_MODE, LAUNCH_MODE_CLASSMATE);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudalbum_activity_main);

        if(null != getIntent()) {
            final Intent data = getIntent();
            mOwnerUri = data.getStringExtra("cloudalbum_key_owner_uri");
            mOwnerType = data.getStringExtra("cloudalbum_key_owner_type");
        }

        // The toolbar must be set up before initView, because initView sets the title on mToolbar
        // and skips that step while it is null.
        initToolBar();

        // Registered here and unregistered in onDestroy, so refresh and progress events arrive
        // only while the activity exists.
        registerEvents();

        initView();
        initData(savedInstanceState);
    }

    private void initView(){
        mFabSelectPhoto = (ImageView)findViewById(R.id.fab_select_photo);
        // The add-photo button is shown and wired only when the owner is the signed-in user; for
        // other owners it stays GONE and onClick never sees it.
        if (CloudalbumGlobalParam.isCurrentUser(mOwnerUri)) {
            mFabSelectPhoto.setVisibility(View.VISIBLE);
            mFabSelectPhoto.setOnClickListener(this);
        } else {
            mFabSelectPhoto.setVisibility(View.GONE);
        }

        mTvSelection = (TextView)findViewById(R.id.tv_main_selection);
        mTvSelection.setVisibility(View.GONE);

        mTvCancelSelect = (TextView)findViewById(R.id.tv_main_cancelselection);
        mTvCancelSelect.setVisibility(View.GONE);
        mTvCancelSelect.setOnClickListener(this);

		// Title
        if (CloudalbumGlobalParam.isCurrentUser(String.valueOf(mOwnerUri))) {
            if (mToolbar != null) {
                mToolbar.setTitle(getString(R.string.cloudalbum_my_album));
            }
        } else {
			final String uri = mOwnerUri;
			// Loads the owner's User on a new thread and delivers it on the main thread, where it
			// becomes the toolbar title. A DaoException is only printed, which leaves the title
			// unset.
			Observable.create(new Observable.OnSubscribe() {
                @Override
                public void call(Object o) {
                    Subscriber<? super User> subscriber = (Subscriber<? super User>) o;
                    loadUser(subscriber);
                }

                public void loadUser(final Subscriber<? super User> subscriber) {
                    User user = null;
                    try {
                        user = UCManager.getInstance().getUserById(Long.parseLong(uri), null);
                        subscriber.onNext(user);
                    } catch (DaoException e) {
                        subscriber.onError(e);
                    } finally {
                        subscriber.onCompleted();
                    }
                }
            }).compose(RxUtil.subscribeOnNewThreadAndObserveOnAndroidMainThread())
				.subscribe(new Subscriber<User>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(User user) {
                        showUserTitle(user);
                    }

                    public void showUserTitle(User user) {
                        String title = getString(R.string.cloudalbum_xxxs_album);
                        // Formats the title resource with the owner URI when no user was found or
                        // the nickname is empty; otherwise it uses the nickname.
                        if(null == user || TextUtils.isEmpty(user.getNickName())) {
                            title = String.format(title, uri);
                        } else {
                            title = String.format(title, user.getNickName());
                        }

                        if (mToolbar != null) {
                            mToolbar.setTitle(title);
                        }
                    }
                });
        }

		//tab
		List<TabData> dataList = new ArrayList<>();
		// Tabs are added in FRAGMENT_TAG order, so tab index equals fragment position; initData
		// relies on this when it calls getTabAt(POS_TIME_LINE).
		dataList.add(new TabData(FRAGMENT_TAG[POS_ALBUM], getString(R.string.cloudalbum_album)));
		dataList.add(new TabData(FRAGMENT_TAG[POS_TIME_LINE], getString(R.string.cloudalbum_timeline)));

		TabLayout layoutTab = (TabLayout) findViewById(R.id.tabs);
		Iterator<TabData> it = dataList.iterator();
		TabLayout.Tab tab;
		// Clears any existing tabs so the strip holds exactly the two built here.
		layoutTab.removeAllTabs();
		while (it.hasNext()) {
			TabData data = it.next();
			tab = layoutTab.newTab().setText(data.title);
			tab.setTag(data);
			layoutTab.addTab(tab);
		}

		// Routes by the TabData id stored in each tab's tag rather than by tab index. Reselecting
		// the current tab does nothing.
		layoutTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				if (tab != null && tab.getTag() instanceof TabData) {
					TabData data = (TabData) tab.getTag();
					String id = data.id;
					if (FRAGMENT_TAG[POS_ALBUM].equals(id)) {
						switchTabAlbuum();
					} else if (FRAGMENT_TAG[POS_TIME_LINE].equals(id)) {
                        switchTabTimeLine();
					}
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
    }

	/**
	 * Shows the album fragment and clears timeline-only UI: it hides the selection label and the
	 * cancel button, restores the nav button, and closes the timeline's operation bar.
	 */
	private void switchTabAlbuum() {
		replaceFragment(POS_ALBUM);

		mTvSelection.setVisibility(View.GONE);
		showOrHideCancel(false);
		if (mCloudalbumTimeLineFragment != null) {
			mCloudalbumTimeLineFragment.dismissOperation();
		}
	}

	private void switchTabTimeLine() {
		replaceFragment(POS_TIME_LINE);
		// When the timeline has no album list yet, it receives the list the album fragment already
		// holds, if that fragment exists.
		if (mCloudalbumTimeLineFragment != null && mCloudalbumTimeLineFragment.mAlbumList == null) {
			if (mCloudalbumMainFragment != null) {
				mCloudalbumTimeLineFragment.setAlbumList(mCloudalbumMainFragment.getAlbumList());
			}
		}

		// The selection label is shown only on the timeline tab.
		mTvSelection.setVisibility(View.VISIBLE);
		if (mCloudalbumTimeLineFragment != null && mCloudalbumTimeLineFragment.mAdapter != null) {
			// Restores the toolbar to match the timeline's selecting mode. In selecting mode the
			// operation bar and cancel button are shown; otherwise both are hidden.
			if (mCloudalbumTimeLineFragment.mAdapter.isSelecting()) {// Timeline SELECT mode
				mCloudalbumTimeLineFragment.showOperation();
				showOrHideCancel(true);
			} else {
				mCloudalbumTimeLineFragment.dismissOperation();
				showOrHideCancel(false);
			}
		}
	}

    /**
     * Progress dialog for multi-upload. It is created lazily and reused by startMultiUploading,
     * its text is updated by upload-success events, and it is dismissed in cleanMultiUploading and
     * onDestroy.
     */
    private MaterialDialog mProgressDlg;

    private void initData(Bundle savedInstanceState) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager may still hold the fragments, so they are looked
        // up by tag and not rebuilt; the saved position is restored too.
        if (savedInstanceState != null) {
            mCloudalbumMainFragment = (CloudalbumMainFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG[POS_ALBUM]);
            mCloudalbumTimeLineFragment = (CloudalbumTimeLineFragment)fragmentManager.findFragmentByTag(FRAGMENT_TAG[POS_TIME_LINE]);
            if (savedInstanceState.containsKey(BUNDLEKEY_POSITION)) {
                mCurrentPos = savedInstanceState.getInt(BUNDLEKEY_POSITION);
            }
        }

		// A fragment is created and given the owner only if it was not found, so restored
		// fragments keep their own state.
		if (mCloudalbumMainFragment == null) {
			mCloudalbumMainFragment = new CloudalbumMainFragment();
            mCloudalbumMainFragment.setOwnerUri(mOwnerUri);
            mCloudalbumMainFragment.setOwnerType(mOwnerType);
		}
        mFragmentMap.put(POS_ALBUM, mCloudalbumMainFragment);

        if (mCloudalbumTimeLineFragment == null) {
            mCloudalbumTimeLineFragment = new CloudalbumTimeLineFragment();
            mCloudalbumTimeLineFragment.setOwnerUri(mOwnerUri);
            mCloudalbumTimeLineFragment.setOwnerType(mOwnerType);
        }
        mFragmentMap.put(POS_TIME_LINE, mCloudalbumTimeLineFragment);

		Fragment currentFragment = mFragmentMap.get(mCurrentPos);
        // Only the current fragment is attached here, with replace. The other one is added later
        // by replaceFragment on the first switch to it.
        if (!currentFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, currentFragment, FRAGMENT_TAG[mCurrentPos]).commit();
        }

        // Restoring onto the timeline selects its tab. Since mCurrentPos already equals
        // POS_TIME_LINE, any replaceFragment call that this triggers does nothing; the selection
        // UI is then reset to non-selecting.
        if (POS_TIME_LINE == mCurrentPos) {
            TabLayout.Tab timeLineTab = ((TabLayout) findViewById(R.id.tabs)).getTabAt(POS_TIME_LINE);
            if (timeLineTab != null) {
                timeLineTab.select();
            }
            mTvSelection.setVisibility(View.VISIBLE);
            mCloudalbumTimeLineFragment.dismissOperation();
            showOrHideCancel(false);
        }

        // The presenters are created last; onActivityResult and multiUploadDone use them.
        this.mPresenter = new CloudalbumMainPresenterImpl(this);
        mMultiUploadPresenter = new CloudalbumMultiUploadPresenterImpl(this);
    }

    private void initToolBar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // Set as the support action bar so the home item reaches onOptionsItemSelected. The title
        // is drawn by the toolbar itself because the action-bar title is turned off.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

	/**
	 * Hides the current fragment and shows the target, adding it with its tag on first use.
	 * Example: with mCurrentPos 0 and position 1, the album is hidden, the timeline is added as
	 * "timeLineFrag", and mCurrentPos becomes 1. The same position is a no-op.
	 */
	private void replaceFragment(int position) {
		if (position != mCurrentPos) {
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.hide(mFragmentMap.get(mCurrentPos));

            Fragment fragment = mFragmentMap.get(position);
			if (fragment.isAdded()) {
                fragmentTransaction.show(fragment).commit();
			} else {
				fragmentTransaction.add(R.id.container, fragment, FRAGMENT_TAG[position]).commit();
			}
			mCurrentPos = position;
		}
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up button leads to onBackPressed, which finishes the activity.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if (viewId == R.id.fab_select_photo) {
            selectPicFromLocal();
        } else if (viewId == R.id.tv_main_cancelselection) {
			// Cancel acts only while the timeline adapter is in selecting mode. It leaves that
			// mode, closes the operation bar, resets the label text and restores the nav button.
			if (mCloudalbumTimeLineFragment != null && mCloudalbumTimeLineFragment.mAdapter != null && mCloudalbumTimeLineFragment.mAdapter.isSelecting()) {
				mCloudalbumTimeLineFragment.mAdapter.setSelecting(false);
                mCloudalbumTimeLineFragment.dismissOperation();
                mTvSelection.setText(R.string.cloudalbum_select);
                showOrHideCancel(false);
			}
        }
    }

    public void selectPicFromLocal() {
        // Picker allows up to 100 photos, offers the camera, excludes videos and does not ask for
        // originals.
        PickerConfig config = new PickerConfig.Builder()
                .setMaxCount(100)
                .setNeedOriginal(false).setShowCamera(true).setVideo(false)
                .setDoneTextRes(R.string.cloudalbum_select).build();
        PhotoPickerActivity.startWithConfig(this, REQUEST_CODE_CHOOSE_PICTURE, config);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE_PICTURE) {// 选择照片
                if (null != data) {
					// Results with an empty or missing path list are ignored.
					PhotoPickerResult selectedImageResult = data.getParcelableExtra("SELECTED_PHOTOS_V2");
					if (null != selectedImageResult && null != selectedImageResult.getPathList() && selectedImageResult.getPathList().size() > 0) {
						// Exactly one photo opens the single-photo upload screen, which is passed
						// the album lists the album fragment holds. Two or more go to the
						// multi-upload presenter.
						if (selectedImageResult.getPathList().size() == 1) {
							String imagePathList = selectedImageResult.getPathList().get(0);
							Intent intent = new Intent(this, CloudalbumUploadPhotoActivity.class);
							intent.putExtra("cloudalbum_key_owner_uri", mOwnerUri);
							intent.putExtra("cloudalbum_key_owner_type", mOwnerType);
							intent.putExtra("imagePath", imagePathList);
							final CloudalbumMainFragment cmf = ((CloudalbumMainFragment)mFragmentMap.get(POS_ALBUM));
							if (null != cmf.getAlbumList()) {
								intent.putParcelableArrayListExtra("dataList", cmf.getAlbumList());
							}

							if (null != cmf.getPilotAlbumExts()) {
								intent.putParcelableArrayListExtra("pilot_dataList", cmf.getPilotAlbumExts());
							}

							startActivityForResult(intent, 1001);
						} else {
							// Multi-upload targets the first album in the album fragment's list.
							// If that list is null or empty, or its first entry is null, nothing
							// is uploaded.
							if (null != mCloudalbumMainFragment
									&& null != mCloudalbumMainFragment.getAlbumList()
									&& mCloudalbumMainFragment.getAlbumList().size() > 0) {
								final Album defaultAlbum = mCloudalbumMainFragment.getAlbumList().get(0);
								if (defaultAlbum != null) {
									String albumId = defaultAlbum.getAlbumId();
									mMultiUploadPresenter.multiUpload(this, albumId, selectedImageResult.getPathList());
								}
							}
						}
                    }
                }
            } else if (requestCode == 1001) {
                if (null != data) {
                    // upload success
                    Photo photo = data.getParcelableExtra("photoInfo");
                    if(null != photo) {
                        mPresenter.getErpSelfiesStatus();
                    }

                    // 是否要刷新列表
                    boolean isRefreshList = data.getBooleanExtra(EXT_REFRESH_ALBUM_LIST, false);
                    if (isRefreshList) {
                        if (mCloudalbumMainFragment != null) {
                            mCloudalbumMainFragment.onRefresh();
                        }
						if (mCloudalbumTimeLineFragment != null) {
							mCloudalbumTimeLineFragment.onRefresh();
						}
                    }
                }
            } else if (1111 == requestCode) {
                if (null != data) {
                    // The album flag is checked first, so a result with both flags set refreshes
                    // only the album fragment.
                    if (data.getBooleanExtra("bundlekey_shouldrefresh_album", false)) {
                        if (mCloudalbumMainFragment != null) {
                            mCloudalbumMainFragment.onRefresh();
                        }
                    } else if (data.getBooleanExtra("bundlekey_shouldrefresh_timeline", false)) {
						if (mCloudalbumTimeLineFragment != null) {
							mCloudalbumTimeLineFragment.onRefresh();
						}
                    }
                }
            }
        }
    }

    @Override
    public void getErpSelfiesSuccess(ResultGetTaskStatus resultGetTaskStatus) {
        // The claim-points dialog is shown only when the returned status equals 1.
        if (resultGetTaskStatus != null && resultGetTaskStatus.getStatus() == 1) {
            DialogGotoErpClaimPoints dialog = new DialogGotoErpClaimPoints();
            dialog.show(getSupportFragmentManager(), "DialogGotoErpClaimPoints");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the tab position so initData can restore the same tab.
        outState.putInt(BUNDLEKEY_POSITION, mCurrentPos);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // The persistable variant writes the same position before delegating.
        outState.putInt(BUNDLEKEY_POSITION, mCurrentPos);
        super.onSaveInstanceState(outState, outPersistentState);
    }

	/**
	 * Refreshes the timeline if it exists; does nothing otherwise.
	 */
	public void refreshTimeLineFragment() {
		if (mCloudalbumTimeLineFragment != null) {
			mCloudalbumTimeLineFragment.onRefresh();
		}
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (mMultiUploadPresenter != null) {
            mMultiUploadPresenter.onDestroy();
        }
        // A dialog still showing at destroy is dismissed here.
        if (mProgressDlg != null && mProgressDlg.isShowing()) {
            mProgressDlg.dismiss();
        }

        unregisterEvents();
    }

	/**
	 * Swaps the toolbar's nav button for the cancel text: show hides the nav button and shows
	 * cancel, and false does the reverse. The whole call does nothing while mToolbar is null.
	 */
	public void showOrHideCancel(boolean show) {
		if (mToolbar != null) {
			if (show) {
				if (null != getSupportActionBar()) {
					hackTopBarNavBtn(View.INVISIBLE);
				}
				mTvCancelSelect.setVisibility(View.VISIBLE);
			} else {
				if (getSupportActionBar() != null) {
					hackTopBarNavBtn(View.VISIBLE);
				}
				mTvCancelSelect.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Reads the Toolbar's private mNavButtonView through reflection and sets its visibility. Any
	 * exception is printed and the button is left as it was.
	 */
	private void hackTopBarNavBtn(int visibility) {
		if (mToolbar != null) {
            try {
                Field btnNavUpField = ReflUtils.getDeclaredField(mToolbar, "mNavButtonView");
                btnNavUpField.setAccessible(true);
                Object objNavUpBtn = btnNavUpField.get(mToolbar);
                if (objNavUpBtn != null && objNavUpBtn instanceof View) {
                    View btnNavUp = (View) objNavUpBtn;
                    btnNavUp.setVisibility(visibility);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
		}
	}

    private EventReceiver mRefreshReceiver = new EventReceiver() {
        @Override
        public void onEvent(String s, Object o) {
            // Events that arrive while the activity is finishing are dropped.
            if (null == CloudalbumMainActivity.this || CloudalbumMainActivity.this.isFinishing()) {
                return;
            }

            // The refresh action reloads both fragments.
            if (null != s && s.equals("action_refresh_main")) {
                if (mCloudalbumMainFragment != null) {
                    mCloudalbumMainFragment.onRefresh();
                }
				if (mCloudalbumTimeLineFragment != null) {
					mCloudalbumTimeLineFragment.onRefresh();
				}
            } else if (null != s && s.equals("action_upload_photo_success") && null != o) {
                if (null != mProgressDlg && mProgressDlg.isShowing()) {
                    String multiUploadMsg = (String)o;
                    mProgressDlg.setContent(String.format(getResources().getString(R.string.cloudalbum_multi_photos_uploading), multiUploadMsg));
                }
            }
        }
    };

    public void registerEvents(){
        String[] action = {"action_refresh_main", "action_upload_photo_success"};
        EventBus.registerReceiver(mRefreshReceiver, action);
    }

    public void unregisterEvents(){
        EventBus.unregisterReceiver(mRefreshReceiver);
    }

    private CloudalbumMultiUploadPresenter mMultiUploadPresenter;

    @Override
    public AlbumOwner getAlbumOwner() {
        // Gives the presenters the owner read from the launch intent.
        return AlbumOwner.build(mOwnerUri, mOwnerType);
    }

    @Override
    public void startMultiUploading(int uploadCount) {
        // Example: uploadCount 5 formats the message with "（0/5)". The dialog is non-cancelable
        // and indeterminate, so it stays up until cleanMultiUploading or onDestroy.
        final String content = String.format(getResources().getString(R.string.cloudalbum_multi_photos_uploading),"（0/" + uploadCount + ")");
        if (null == mProgressDlg) {
            mProgressDlg = new MaterialDialog.Builder(this).progress(true, 0).cancelable(false).content(content).build();
        } else {
            mProgressDlg.setContent(content);
        }

        mProgressDlg.show();
    }

    @Override
    public void cleanMultiUploading() {
        if (null != mProgressDlg) {
            mProgressDlg.dismiss();
        }
    }

    @Override
    public void multiUploadDone(int totalCount, ArrayList<String> errImages) {
        // Example: totalCount 5 with 2 failed paths shows a toast with 3 succeeded and 2 failed.
        ToastUtils.display(this, String.format(getString(R.string.cloudalbum_multi_photos_upload_done), totalCount - errImages.size(), errImages.size()));
        // Refreshes and rechecks task status only if at least one photo succeeded; with 5 of 5
        // failed, nothing is reloaded.
        if (errImages.size() < totalCount) {//至少有一张图片上传成功，刷新图片
            mPresenter.getErpSelfiesStatus();
            if (null != mCloudalbumMainFragment) {
                mCloudalbumMainFragment.onRefresh();
            }
			if (mCloudalbumTimeLineFragment != null) {
				mCloudalbumTimeLineFragment.onRefresh();
			}
        }
    }

    @Override
    public void addAlbumForPilot(Album album, ArrayList<String> imgPaths) {

    }
}
