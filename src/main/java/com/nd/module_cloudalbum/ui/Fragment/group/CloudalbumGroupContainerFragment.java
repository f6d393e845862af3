/*
 * Hosts a group's cloud album as two child fragments, an album list and a timeline, switched by a
 * two-tab TabLayout, and starts uploads of locally picked photos. onCreateView registers an event
 * receiver, builds the tabs, then restores the saved position, creates both children once, shows
 * the current one and selects its tab. Switching tabs hides the visible child and shows or adds
 * the other, while telling a hosting CloudalbumGroupPageActivity whether to show its select and
 * cancel controls. One picked photo opens a single-photo upload page; several go to the
 * multi-upload presenter, which reports progress through the View callbacks and a progress dialog.
 * Activity results and bus events trigger refreshes of the children.
 */
package com.nd.module_cloudalbum.ui.Fragment.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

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
import com.nd.module_cloudalbum.ui.Fragment.CloudalbumAbsFragment;
import com.nd.module_cloudalbum.ui.activity.CloudalbumGroupPageActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumUploadPhotoActivity;
import com.nd.module_cloudalbum.ui.presenter.CloudalbumMultiUploadPresenter;
import com.nd.module_cloudalbum.ui.presenter.impl.CloudalbumMultiUploadPresenterImpl;
import com.nd.module_cloudalbum.ui.widget.tab.TabData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CloudalbumGroupContainerFragment extends CloudalbumAbsFragment implements View.OnClickListener, CloudalbumMultiUploadPresenter.View {

    /**
     * Request code for the photo picker started in selectPicFromLocal; onActivityResult matches on
     * it.
     */
    private final int REQUEST_CODE_CHOOSE_PICTURE = 19;
    /**
     * Key under which onSaveInstanceState stores mCurrentPos and initData reads it back.
     */
    public static final String BUNDLEKEY_POSITION = "bundlekey_position";
    /**
     * Boolean extra read from the 1001 and 257 results to decide whether the lists are reloaded.
     */
    public static final String EXT_REFRESH_ALBUM_LIST = "refreshAlbumList";
    /**
     * Indexed by position: 0 is the album child and 1 the timeline child, the same indices as
     * POS_ALBUM and POS_TIME_LINE.
     */
    public static final String[] FRAGMENT_TAG = new String[]{"albumFrag", "timeLineFrag"};
    /**
     * Tab ids stored in each tab's TabData tag and compared in onTabSelected to pick the child.
     */
    private static final String TAB_ID_ALBUM = "tab_id_album";
    private static final String TAB_ID_TIME_LINE = "tab_id_timeline";

    /**
     * Position to child fragment, filled in initData; replaceFragment and onActivityResult look
     * children up by position.
     */
    private ArrayMap<Integer, Fragment> mFragmentMap = new ArrayMap<>();
    /**
     * Index of the visible child; 0 (album) unless restored from saved state.
     */
    private int mCurrentPos = 0;
    private final int POS_ALBUM = 0;
    private final int POS_TIME_LINE = 1;

    private MaterialDialog mProgressDlg;
    private ImageView mFabSelectPhoto;
    private TabLayout mLayoutTab;// 切换tab
    private List<TabData> mTabData = new ArrayList<>();// tab
    private CloudalbumGroupMainAlbumFragment mCloudalbumClassMainFragment = null;//相册fragment
    private CloudalbumGroupTimeLineFragment mCloudalbumClassTimeLineFragment = null;// 时间轴fragment
    /**
     * Mirrors the last value passed to showSelect, whether or not the host activity could be told.
     */
    private boolean mIsShowSelect;
    private CloudalbumMultiUploadPresenterImpl mCloudalbumMultiUploadPresenterImpl;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cloudalbum_fragment_group_container, null);
        // Registration here is paired with unregisterEvent in onDestroyView, so each created view
        // holds one registration.
        registerEvent();
        // initView must run before initData, because initData selects a tab through mLayoutTab,
        // which setupTab assigns.
        initView(view);
        initData(savedInstanceState);
        return view;
    }

    private void initView(View view) {
        mFabSelectPhoto = (ImageView) view.findViewById(R.id.fab_select_photo);
        addPhoto();
        setupTab( view);
    }

    private void setupTab(View view) {

        // Clearing the data and removing all tabs keeps a recreated view from holding duplicate
        // tabs.
        mTabData.clear();
        mTabData.add(new TabData( TAB_ID_ALBUM,getResources().getString(R.string.cloudalbum_album)));
        mTabData.add(new TabData( TAB_ID_TIME_LINE,getResources().getString(R.string.cloudalbum_timeline)));

        mLayoutTab = (TabLayout) view.findViewById(R.id.tabs);
        Iterator<TabData> it = mTabData.iterator();

        mLayoutTab.removeAllTabs();
        while (it.hasNext()){
            TabData data = it.next();
            TabLayout.Tab tab = mLayoutTab.newTab().setText(data.title);
            // The tag lets the listener identify a tab by id instead of by its index.
            tab.setTag(data);
            mLayoutTab.addTab(tab);
        }

        // Set after the tabs are added, so the automatic selection of the first added tab fires no
        // callback here.
        mLayoutTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab == null || !(tab.getTag() instanceof TabData)){
                    return;
                }

                TabData data = (TabData) tab.getTag();
                String id = data.id;

                if (TAB_ID_ALBUM.equals(id)) {
                    switchFragmentAlbum();
                }else if(TAB_ID_TIME_LINE.equals(id)) {
                    switchFragmentTimeLine();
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

    private void switchFragmentAlbum(){
        // Album tab: the activity's select control is hidden and any timeline operation bar is
        // dismissed.
        showSelect(false);
        replaceFragment(0);
        if (mCloudalbumClassTimeLineFragment != null) {
            mCloudalbumClassTimeLineFragment.dismissOperation();
        }
    }

    private void switchFragmentTimeLine(){
        showSelect(true);
        replaceFragment(1);
        // The timeline gets the album child's list only when it has none yet and the album child
        // exists.
        if (mCloudalbumClassTimeLineFragment != null&&mCloudalbumClassTimeLineFragment.mAlbumList==null&&mCloudalbumClassMainFragment!=null)
        {
            mCloudalbumClassTimeLineFragment.setAlbumList(mCloudalbumClassMainFragment.getAlbumList());
        }

        // Restores the cancel control and operation bar to match whether the timeline adapter is
        // still in selection mode.
        if (mCloudalbumClassTimeLineFragment != null&&mCloudalbumClassTimeLineFragment.mAdapter!=null)
        {
            if (mCloudalbumClassTimeLineFragment.mAdapter.isSelecting()) {
                mCloudalbumClassTimeLineFragment.showOperation();
                showCancel(true);

            }else {
                mCloudalbumClassTimeLineFragment.dismissOperation();
                showCancel(false);
            }
        }
    }


    private void addPhoto() {
        mFabSelectPhoto.setOnClickListener(this);
    }

    private void initData(Bundle savedInstanceState) {
        FragmentManager fm = getChildFragmentManager();

        // Restores the visible tab after recreation; without saved state mCurrentPos stays at its
        // current value.
        if (savedInstanceState != null && savedInstanceState.containsKey(BUNDLEKEY_POSITION)) {
            mCurrentPos = savedInstanceState.getInt(BUNDLEKEY_POSITION);
        }

        // Children are created only when the fields are null, so a recreated view reuses the same
        // instances and their owner settings.
        if (mCloudalbumClassMainFragment == null) {
            mCloudalbumClassMainFragment = new CloudalbumGroupMainAlbumFragment();
            mCloudalbumClassMainFragment.setOwnerUri(mOwnerUri);
            mCloudalbumClassMainFragment.setOwnerType(mOwnerType);
        }
        mFragmentMap.put(POS_ALBUM, mCloudalbumClassMainFragment);

        if (mCloudalbumClassTimeLineFragment == null) {
            mCloudalbumClassTimeLineFragment = new CloudalbumGroupTimeLineFragment();
            mCloudalbumClassTimeLineFragment.setOwnerUri(mOwnerUri);
            mCloudalbumClassTimeLineFragment.setOwnerType(mOwnerType);
        }
        mFragmentMap.put(POS_TIME_LINE, mCloudalbumClassTimeLineFragment);
        // replace leaves only the current child in the container; the other is added later by
        // replaceFragment on first visit.
        fm.beginTransaction().replace(R.id.container, mFragmentMap.get(mCurrentPos), FRAGMENT_TAG[mCurrentPos]).commit();
        // With position 0 the first tab is already selected, so this only reselects (a no-op);
        // with a restored 1 it fires onTabSelected, whose replaceFragment(1) returns early because
        // mCurrentPos is already 1.
        mLayoutTab.getTabAt(mCurrentPos).select();

        // On the timeline the select control is shown and cancel hidden; the album case needs no
        // call here.
        if (POS_TIME_LINE == mCurrentPos) {
            showSelect(true);
            showCancel(false);
        }

        // Created per view and destroyed in onDestroyView.
        mCloudalbumMultiUploadPresenterImpl = new CloudalbumMultiUploadPresenterImpl(this);
    }

    /**
     * Has an effect only when hosted by CloudalbumGroupPageActivity; otherwise nothing changes.
     */
    private void showCancel(boolean b) {
        Activity act = getActivity();
        if (act != null && act instanceof CloudalbumGroupPageActivity) {
            CloudalbumGroupPageActivity CloudalbumGroupPageActivity = (CloudalbumGroupPageActivity) getActivity();
            CloudalbumGroupPageActivity.showOrHideCancel(b);
        }
    }

    private void showSelect(boolean b) {
        Activity act = getActivity();
        if (act != null && act instanceof CloudalbumGroupPageActivity) {
            CloudalbumGroupPageActivity CloudalbumGroupPageActivity = (CloudalbumGroupPageActivity) getActivity();
            CloudalbumGroupPageActivity.showOrHideSelect(b);
        }
        mIsShowSelect = b;
    }

    public boolean ismIsShowSelect() {
        return mIsShowSelect;
    }

    /**
     * Delegates to the timeline child to leave selection mode; does nothing if it was never
     * created.
     */
    public void hideSelectIcon() {
        if (mCloudalbumClassTimeLineFragment != null) {
            mCloudalbumClassTimeLineFragment.cancelselection();
        }
    }

    //切换fragment
    private void replaceFragment(int postion) {
        // Selecting the already visible position starts no transaction.
        if (postion == mCurrentPos) {
            return;
        }

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // Hiding instead of removing keeps the old child's state. Example: first switch 0 to 1
        // hides the album and adds the timeline tagged "timeLineFrag"; switching back hides the
        // timeline and shows the already added album.
        fragmentTransaction.hide(mFragmentMap.get(mCurrentPos));

        Fragment fragment = mFragmentMap.get(postion);
        if(fragment.isAdded()) {
            fragmentTransaction.show(fragment).commit();
        } else {
            fragmentTransaction.add(R.id.container, fragment, FRAGMENT_TAG[postion]).commit();
        }

        mCurrentPos = postion;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Read back in initData through BUNDLEKEY_POSITION.
        outState.putInt(BUNDLEKEY_POSITION, mCurrentPos);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fab_select_photo) {
            selectPicFromLocal();
        }
        if (id == R.id.tv_main_selection) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE_PICTURE) {
                if (null != data) {
                    PhotoPickerResult selectedImageResult = data.getParcelableExtra("SELECTED_PHOTOS_V2");
                    // A missing result or an empty path list ends handling with no upload.
                    if (selectedImageResult == null
                            || selectedImageResult.getPathList() == null
                            || selectedImageResult.getPathList().size() <= 0) {
                        return;
                    }
                    //单图跳转
                    if (selectedImageResult.getPathList().size() == 1) {
                        String imagePathList = selectedImageResult.getPathList().get(0);
                        Intent intent = new Intent(getActivity(), CloudalbumUploadPhotoActivity.class);
                        intent.putExtra("cloudalbum_key_owner_uri", mOwnerUri);
                        intent.putExtra("cloudalbum_key_owner_type", mOwnerType);
                        intent.putExtra("imagePath", imagePathList);

                        CloudalbumGroupMainAlbumFragment fragment = (CloudalbumGroupMainAlbumFragment) mFragmentMap.get(POS_ALBUM);
                        if (fragment == null || fragment.getAlbumList() == null) {
                            return;
                        }
                        intent.putParcelableArrayListExtra("dataList", fragment.getAlbumList());
                        startActivityForResult(intent, 1001);
                    }
                    //多图上传
                    else {
                        CloudalbumGroupMainAlbumFragment fragment = (CloudalbumGroupMainAlbumFragment) mFragmentMap.get(POS_ALBUM);
                        // Several photos need at least one album: all are uploaded to the first
                        // album, so three paths with albums [A, B] all go to A.
                        if (fragment == null || fragment.getAlbumList() == null || fragment.getAlbumList().size() <= 0) {
                            return;
                        }

                        String defaultAlbumId = fragment.getAlbumList().get(0).getAlbumId();

                        mCloudalbumMultiUploadPresenterImpl.multiUpload(getActivity(), defaultAlbumId, selectedImageResult.getPathList());
                    }
                }
            } else if (requestCode == 1001) {
                // result of the single photo upload page
                if (data != null) {
                    Photo photo = data.getParcelableExtra("photoInfo");
                    // When true, both children reload; when absent or false, nothing is refreshed.
                    boolean isRefreshList = data.getBooleanExtra(EXT_REFRESH_ALBUM_LIST, false);
                    if (isRefreshList) {
                        if (mCloudalbumClassMainFragment != null) {
                            mCloudalbumClassMainFragment.onRefresh();
                        }
                        if (mCloudalbumClassTimeLineFragment != null) {
                            mCloudalbumClassTimeLineFragment.onRefresh();
                        }
                    }
                }
            } else if (1111 == requestCode) {
                // result carrying album / timeline refresh flags
                if (data != null) {
                    // The album flag wins: the timeline is refreshed only when the album flag is
                    // false and its own flag is true.
                    if (data.getBooleanExtra("bundlekey_shouldrefresh_album", false)) {
                        if (mCloudalbumClassMainFragment != null) {
                            mCloudalbumClassMainFragment.onRefresh();
                        }
                    } else if (data.getBooleanExtra("bundlekey_shouldrefresh_timeline", false)) {
                        if (mCloudalbumClassTimeLineFragment != null) {
                            mCloudalbumClassTimeLineFragment.onRefresh();
                        }
                    }
                }
            } else if (requestCode == 257) {
                // result carrying an updated album and its position
                if (data != null) {
                    Album pAlbum = data.getParcelableExtra("album");
                    // -1 is passed on when the result carries no position.
                    int position = data.getIntExtra("album_position", -1);
                    boolean isRefreshList = data.getBooleanExtra(EXT_REFRESH_ALBUM_LIST, false);

                    // The album child receives the updated album itself, while the timeline always
                    // reloads fully.
                    if (mCloudalbumClassMainFragment != null) {
                        mCloudalbumClassMainFragment.refreshData(isRefreshList, pAlbum, position);
                    }
                    if (mCloudalbumClassTimeLineFragment != null) {
                        mCloudalbumClassTimeLineFragment.onRefresh();
                    }

                }
            }
        }
    }

    /**
     * Both refresh helpers skip a child that was never created.
     */
    private void refreshAlbumFragment() {
        if (mCloudalbumClassMainFragment != null) {
            mCloudalbumClassMainFragment.onRefresh();
        }
    }

    private void refreshTimeLineFragment() {
        if (mCloudalbumClassTimeLineFragment != null) {
            mCloudalbumClassTimeLineFragment.onRefresh();
        }
    }

    private void selectPicFromLocal() {
        // Allows up to 100 photos with a camera entry, no videos and no originals; the done button
        // uses the module's select label.
        PickerConfig config = new PickerConfig.Builder()
                .setMaxCount(100)
                .setNeedOriginal(false)
                .setShowCamera(true)
                .setVideo(false)
                .setDoneTextRes(R.string.cloudalbum_select)
                .build();
        // Started with this fragment, so the result is delivered to this fragment's
        // onActivityResult under REQUEST_CODE_CHOOSE_PICTURE.
        PhotoPickerActivity.startWithConfig(this, REQUEST_CODE_CHOOSE_PICTURE, config);
    }

    public void registerEvent() {
        // Actions handled by mRefreshReceiver: main refresh reloads both children, timeline
        // refresh only the timeline, upload success updates progress text.
        final String[] action = {"action_refresh_main",
                "action_refresh_class_time_line",
                "action_upload_photo_success"};
        EventBus.registerReceiver(mRefreshReceiver, action);
    }

    public void unregisterEvent() {
        EventBus.unregisterReceiver(mRefreshReceiver);
    }


    private EventReceiver mRefreshReceiver = new EventReceiver() {
        @Override
        public void onEvent(String s, Object o) {
            // Events are ignored once the fragment is detached.
            if (CloudalbumGroupContainerFragment.this != null && !CloudalbumGroupContainerFragment.this.isDetached()) {
                if (null != s && s.equals("action_refresh_main")) {
                    refreshAlbumFragment();
                    refreshTimeLineFragment();
                } else if (null != s && s.equals("action_refresh_class_time_line")) {
                    refreshTimeLineFragment();
                } else if (s.contains("action_upload_photo_success")) {
                    // The payload string fills the same format used by startMultiUploading,
                    // replacing the dialog text only while a dialog exists.
                    if (o != null && mProgressDlg != null) {
                        String msg = (String) o;
                        mProgressDlg.setContent(String.format(getResources().getString(R.string.cloudalbum_multi_photos_uploading), msg));
                    }
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Teardown mirrors onCreateView: receiver unregistered, presenter destroyed, progress
        // dialog dismissed.
        unregisterEvent();

        if (mCloudalbumMultiUploadPresenterImpl != null) {
            mCloudalbumMultiUploadPresenterImpl.onDestroy();
        }
        cleanPending();
    }

    public void setRefreshTimeLine() {
        refreshTimeLineFragment();
    }

    public void setRefreshMainAlbum() {
        refreshAlbumFragment();
    }

    @Override
    public void startMultiUploading(int total) {
        // For total 5 the dialog text is built with "(0/5)"; later counts arrive through
        // upload-success events.
        String content = String.format(getResources().getString(R.string.cloudalbum_multi_photos_uploading), "(0/" + total +")");
        pending(content);
    }

    @Override
    public void cleanMultiUploading() {
        cleanPending();
    }

    @Override
    public void multiUploadDone(int total, ArrayList<String> failedList) {
        // Lists reload only when at least one photo succeeded: total 5 with 2 failed refreshes and
        // reports 3 done, 2 failed; 5 of 5 failed skips the refresh but still shows the toast.
        if ( failedList.size() < total) {
            refreshAlbumFragment();
            refreshTimeLineFragment();
        }

        Toast.makeText(getActivity(), String.format(getString(R.string.cloudalbum_multi_photos_upload_done),
                (total - failedList.size()), failedList.size()), Toast.LENGTH_LONG).show();
    }

    @Override
    public void addAlbumForPilot(Album album, ArrayList<String> imgPaths) {

    }

    @Override
    public AlbumOwner getAlbumOwner() {
        // Built from the owner fields also handed to both children.
        return AlbumOwner.build(mOwnerUri, mOwnerType);
    }

    private void pending(String content){
        // The dialog is built lazily on first use as indeterminate and not cancelable; later calls
        // reuse it with new content.
        if (mProgressDlg == null) {
            mProgressDlg = new MaterialDialog.Builder(getActivity())
                    .progress(true, 0)
                    .cancelable(false)
                    .content(content)
                    .build();
        } else {
            mProgressDlg.setContent(content);
        }

        mProgressDlg.show();
    }

    private void cleanPending(){
        if (mProgressDlg != null) {
            // Dismissed, not released, so the next pending call can reuse the same dialog.
            mProgressDlg.dismiss();
        }
    }
}
