/*
 * Hosts a group album page with two tabs, a class album and a classmate album, each shown by its
 * own container fragment and switched by a radio group. The owner URI and type arrive in the
 * intent built by launch, and both fragments receive them when they are first created. Both
 * fragments live in a map keyed by tab position. The first one is placed with replace, and later
 * switches hide the current fragment and then show or add the target, so both stay alive. The
 * current tab survives recreation through the saved bundle, and the fragments are found again by
 * tag. The select and cancel text views under the toolbar are public and are toggled through
 * showOrHideSelect and showOrHideCancel.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.ui.Fragment.group.CloudalbumGroupContainerFragment;
import com.nd.module_cloudalbum.ui.Fragment.group.member.CloudalbumGroupMemberContainerFragment;

/**
 * 圈子主页(圈子相册/同学相册)
 */
public class CloudalbumGroupPageActivity extends CloudalbumAbsActivity {

    /**
     * Key under which mCurrentPos is saved; initData reads it back only when the restored bundle
     * contains it.
     */
    private static final String BUNDLEKEY_POSITION = "bundlekey_position";

    /**
     * Positions double as indexes into FRAGMENT_TAG and as keys of mFragmentMap, so their order
     * must match the tag array: 0 gives "classAlbumFrag" and 1 gives "classmateAlbumFrag".
     */
    private static final int POS_CLASS = 0;
    private static final int POS_CLASSMATE = 1;
    public static final String[] FRAGMENT_TAG = {"classAlbumFrag", "classmateAlbumFrag"};

    /**
     * 根据ownerUri和ownerType进入相册主页
     */
    public static void launch(Context context, String Uri, String ownerType) {
        Intent intent = new Intent(context, CloudalbumGroupPageActivity.class);
        // These extra keys must match the ones read in onCreate.
        intent.putExtra("cloudalbum_key_owner_uri", Uri);
        intent.putExtra("cloudalbum_key_owner_type", ownerType);

        context.startActivity(intent);
    }

    private Toolbar mToolbar;
    /**
     * Starts on the class tab; a restored bundle may overwrite it before the first fragment is
     * placed.
     */
    private int mCurrentPos = POS_CLASS;
    /**
     * Filled with both positions in initData, and replaceFragment assumes both entries are
     * present.
     */
    private ArrayMap<Integer, Fragment> mFragmentMap = new ArrayMap<>();
    private CloudalbumGroupContainerFragment mClassAlbumFragment = null;
    private CloudalbumGroupMemberContainerFragment mClassmateContainerFragment = null;


    //标题toolbar下的选择和取消按钮
    public TextView mTvSelection;
    public TextView mTvCancelSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudalbum_activity_classpage);

        if (getIntent() != null) {
            Intent data = getIntent();
            // mOwnerUri and mOwnerType are inherited fields; they must be set before initData,
            // because new fragments copy them.
            mOwnerUri = data.getStringExtra("cloudalbum_key_owner_uri");
            mOwnerType = data.getStringExtra("cloudalbum_key_owner_type");
        }

        // The radio listener set up in initView dereferences mClassAlbumFragment, which initData
        // assigns just afterwards, so the tab must not change before initData runs.
        initToolBar();
        initView();
        initData(savedInstanceState);
    }

    private void initView() {
        mTvSelection = (TextView) findViewById(R.id.tv_main_selection);
        mTvSelection.setVisibility(View.GONE);

        mTvCancelSelect = (TextView) findViewById(R.id.tv_main_cancelselection);
        mTvCancelSelect.setVisibility(View.GONE);

        RadioGroup radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == R.id.rb_class_album) {
                    replaceFragment(POS_CLASS);
                    // On the class tab the select button mirrors the class fragment's own flag,
                    // and the cancel mode is always left.
                    if (mClassAlbumFragment.ismIsShowSelect()) {
                        showOrHideSelect(true);
                    } else {
                        showOrHideSelect(false);
                    }
                    showOrHideCancel(false);
                } else if (checkedId == R.id.rb_classmate_album) {
                    // The classmate tab has no selection mode, so the select button is hidden and
                    // the class fragment is told to hide its select icon.
                    replaceFragment(POS_CLASSMATE);
                    mTvSelection.setVisibility(View.GONE);
                    showOrHideCancel(false);
                    if (mClassAlbumFragment != null) {
                        mClassAlbumFragment.hideSelectIcon();
                    }
                }
            }
        });
    }

    private void initData(Bundle savedInstanceState) {
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager already holds the re-created fragments; finding
        // them by tag avoids adding duplicates. A tag that was never added yields null, and a
        // fresh instance is made below.
        if (null != savedInstanceState) {
            mClassAlbumFragment = (CloudalbumGroupContainerFragment) fm.findFragmentByTag(FRAGMENT_TAG[0]);
            mClassmateContainerFragment = (CloudalbumGroupMemberContainerFragment) fm.findFragmentByTag(FRAGMENT_TAG[1]);
            if (savedInstanceState.containsKey(BUNDLEKEY_POSITION)) {
                mCurrentPos = savedInstanceState.getInt(BUNDLEKEY_POSITION);
            }
        }

        if (null == mClassAlbumFragment) {
            mClassAlbumFragment = new CloudalbumGroupContainerFragment();
            mClassAlbumFragment.setOwnerUri(mOwnerUri);
            mClassAlbumFragment.setOwnerType(mOwnerType);
        }
        mFragmentMap.put(POS_CLASS, mClassAlbumFragment);

        if (null == mClassmateContainerFragment) {
            mClassmateContainerFragment = new CloudalbumGroupMemberContainerFragment();
            mClassmateContainerFragment.setOwnerUri(mOwnerUri);
            mClassmateContainerFragment.setOwnerType(mOwnerType);
        }
        mFragmentMap.put(POS_CLASSMATE, mClassmateContainerFragment);


        // Only the current tab's fragment is placed here; the other is added lazily by
        // replaceFragment on the first switch. A restored fragment that is already added is left
        // untouched.
        if (!mFragmentMap.get(mCurrentPos).isAdded()) {
            fm.beginTransaction().replace(R.id.container, mFragmentMap.get(mCurrentPos), FRAGMENT_TAG[mCurrentPos]).commit();
        }

    }

    private void initToolBar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // The up arrow is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }


    private void replaceFragment(int target) {
        // Re-selecting the current tab does nothing, which avoids hiding and showing the same
        // fragment.
        if (target == mCurrentPos) {
            return;
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Hiding instead of replacing keeps the hidden fragment and its state alive. For example,
        // the first switch from 0 to 1 hides the class fragment and adds the classmate one as
        // "classmateAlbumFrag"; switching back just shows the class fragment, since it is already
        // added.
        ft.hide(mFragmentMap.get(mCurrentPos));
        Fragment f = mFragmentMap.get(target);
        if (f.isAdded()) {
            ft.show(f).commit();
        } else {
            ft.add(R.id.container, f, FRAGMENT_TAG[target]).commit();
        }
        mCurrentPos = target;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed, so it also finishes the activity.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of using the default back handling.
        this.finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written before super so the value lands in the saved bundle.
        outState.putInt(BUNDLEKEY_POSITION, mCurrentPos);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // This overload stores the same key, so either save path keeps the tab.
        outState.putInt(BUNDLEKEY_POSITION, mCurrentPos);

        super.onSaveInstanceState(outState, outPersistentState);
    }

    /**
     * Cancel mode swaps the toolbar for the cancel text. INVISIBLE keeps the toolbar's space in
     * the layout, and nothing happens before initToolBar has set mToolbar.
     */
    public void showOrHideCancel(boolean isShow) {
        if (null != mToolbar) {
            if (isShow) {
                mToolbar.setVisibility(View.INVISIBLE);
                mTvCancelSelect.setVisibility(View.VISIBLE);
            } else {
                mToolbar.setVisibility(View.VISIBLE);
                mTvCancelSelect.setVisibility(View.GONE);

            }
        }
    }

    /**
     * There is no null check, so initView must have run first.
     */
    public void showOrHideSelect(boolean isShow) {
        if (isShow) {
            mTvSelection.setVisibility(View.VISIBLE);
        } else {
            mTvSelection.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to request code 1111 with RESULT_OK. A missing refresh extra counts as
        // false, and then neither the timeline nor the main album is refreshed.
        if (resultCode == RESULT_OK && 1111 == requestCode) {
            if (data != null) {
                if (data.getBooleanExtra("bundlekey_shouldrefresh_timeline", false) && mClassAlbumFragment != null) {
                    mClassAlbumFragment.setRefreshTimeLine();
                    mClassAlbumFragment.setRefreshMainAlbum();
                }
            }
        }

    }
}
