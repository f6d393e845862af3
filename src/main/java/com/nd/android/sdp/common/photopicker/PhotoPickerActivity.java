/*
 * Hosts the photo picker: one PhotoPickerFragment fills the container, and this activity supplies
 * its toolbar title view as the directory button, its back handling and its activity results.
 * Callers launch it through the static starters, which ask for external-storage write permission
 * through RxPermissions and start the activity for a result only if it is granted. Settings arrive
 * as a serialized PickerConfig under EXTRA_KEY_CONFIG, or are rebuilt from the older separate
 * extras when no config is present. The fragment is recreated only on a fresh start; after
 * recreation it is found again by its tag.
 */
package com.nd.android.sdp.common.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.nd.android.sdp.common.photopicker.fragment.PhotoPickerFragment;
import com.nd.android.sdp.common.photopicker.utils.PhotoPickerIntent;
import com.nd.android.sdp.common.photopicker.utils.Utils;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

/**
 * 选择照片
 */
public class PhotoPickerActivity extends CommonBaseCompatActivity implements PhotoPickerFragment.GetDirectoryBtnCallback {
    public static final int DEFAULT_MAX_COUNT = 9;

    /**
     * Result extra key; PreviewActivity also uses it to return its PhotoPickerResult.
     */
    public static final String KEY_SELECTED_PHOTOS_V2 = "SELECTED_PHOTOS_V2";
    @Deprecated
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    @Deprecated
    public static final String KEY_IS_ORIGINAL = "IS_ORIGINAL";

    public static final String EXTRA_KEY_CONFIG = "CONFIG";

    /**
     * @deprecated use {@link #EXTRA_KEY_CONFIG} instead.
     *             {@link PickerConfig}
     */
    @Deprecated
    public static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    /**
     * @deprecated use {@link #EXTRA_KEY_CONFIG} instead.
     *             {@link PickerConfig}
     */
    @Deprecated
    public static final String EXTRA_SHOW_VIDEO = "SHOW_VIDEO";
    /**
     * @deprecated use {@link #EXTRA_KEY_CONFIG} instead.
     *             {@link PickerConfig}
     */
    @Deprecated
    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    /**
     * Fragment tag used both when adding the picker and when finding it again after the activity
     * is recreated.
     */
    private static final String TAG_PICKFRAGMENT = "pickFragment";
    private PhotoPickerFragment mPickerFragment;
    private TextView mTvTitle;

    /**
     * The image loader is initialized before super.onCreate, which is where the support library
     * restores saved fragments.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Utils.initLoader(getApplicationContext());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picker_activity_photo_picker);

        initComponent(savedInstanceState);
    }

    /**
     * Must run after setContentView, because it looks up the toolbar, the title view and the
     * container.
     */
    private void initComponent(Bundle savedInstanceState) {

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("");
        mTvTitle = (TextView) findViewById(R.id.tvTitle);

        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(true);
        // A saved state means the fragment manager already restored the picker, so no new instance
        // or config is built.
        if (savedInstanceState != null) {
            mPickerFragment = (PhotoPickerFragment) getSupportFragmentManager().findFragmentByTag(TAG_PICKFRAGMENT);
        } else {
            PickerConfig config = (PickerConfig) getIntent().getSerializableExtra(EXTRA_KEY_CONFIG);
            // Legacy launches carry no config, so each old extra is read with its default: camera
            // shown, video shown, no original, at most DEFAULT_MAX_COUNT (9) items.
            if (config == null) {
                boolean showCamera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, true);
                boolean isShowVideo = getIntent().getBooleanExtra(EXTRA_SHOW_VIDEO, true);
                boolean needOriginal = getIntent().getBooleanExtra(KEY_IS_ORIGINAL, false);
                int maxCount = getIntent().getIntExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, PhotoPickerActivity.DEFAULT_MAX_COUNT);
                config = new PickerConfig.Builder()
                        .setShowCamera(showCamera)
                        .setVideo(isShowVideo)
                        .setNeedOriginal(needOriginal)
                        .setMaxCount(maxCount)
                        .build();
            }
            mPickerFragment = (PhotoPickerFragment) PhotoPickerFragment.newInstance(config);

        }
        // The callback is a plain field reference that does not survive recreation, so it is set
        // again on both paths before the fragment is committed.
        mPickerFragment.setDirectoryBtnCallback(this);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, mPickerFragment, TAG_PICKFRAGMENT)
                .commit();

    }

    /**
     * Every result, whatever its request code, is handed to the picker fragment after the
     * activity's own handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPickerFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The home (up) arrow goes through onBackPressed, so it follows the same close rule as the
     * hardware back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * The deprecated overloads chain toward the six-argument forms, filling in camera shown,
     * original off and video shown.
     */
    @Deprecated
    public static void start(Context context, int maxCount, int requestCode) {
        start(context, maxCount, requestCode, true);
    }

    @Deprecated
    public static void start(Context context, int maxCount, int requestCode, boolean isShowCamera) {
        start(context, maxCount, requestCode, isShowCamera, false);
    }

    @Deprecated
    public static void start(Context context, int maxCount, int requestCode, boolean isShowCamera,
                             boolean isOriginal) {
        start(context, maxCount, requestCode, isShowCamera, isOriginal, true);
    }

    @Deprecated
    public static void start(@NonNull Fragment fragment, int maxCount, int requestCode, boolean isShowCamera,
                             boolean isOriginal) {
        start(fragment, maxCount, requestCode, isShowCamera, isOriginal, true);
    }

    /**
     * The context must be an Activity, because it is cast for startActivityForResult. If
     * permission is denied, nothing is started and the caller receives no result.
     */
    @Deprecated
    public static void start(final Context context, final int maxCount, final int requestCode, final boolean isShowCamera,
                             final boolean isOriginal, final boolean isShowVideo) {
        RxPermissions.getInstance(context)
                .request(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            PhotoPickerIntent intent = new PhotoPickerIntent(context);
                            intent.setPhotoCount(maxCount);
                            intent.setShowCamera(isShowCamera);
                            intent.setIsOriginal(isOriginal);
                            intent.setShowVideo(isShowVideo);
                            ((Activity) context).startActivityForResult(intent, requestCode);
                        }
                    }
                });
    }

    /**
     * Same as the Context form, but the fragment starts the activity, so the result goes to the
     * fragment's onActivityResult.
     */
    @Deprecated
    public static void start(final Fragment fragment, final int maxCount, final int requestCode, final boolean isShowCamera,
                             final boolean isOriginal, final boolean isShowVideo) {
        RxPermissions.getInstance(fragment.getActivity())
                .request(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            PhotoPickerIntent intent = new PhotoPickerIntent(fragment.getActivity());
                            intent.setPhotoCount(maxCount);
                            intent.setShowCamera(isShowCamera);
                            intent.setIsOriginal(isOriginal);
                            intent.setShowVideo(isShowVideo);
                            fragment.startActivityForResult(intent, requestCode);
                        }
                    }
                });
    }

    /**
     * Preferred entry point: the config object is put as a Serializable extra and read back in
     * initComponent, where it replaces all legacy extras.
     */
    public static void startWithConfig(@NonNull final Activity activity, final int requestCode, @NonNull final PickerConfig config) {
        RxPermissions.getInstance(activity)
                .request(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            Intent intent = new Intent(activity, PhotoPickerActivity.class);
                            intent.putExtra(EXTRA_KEY_CONFIG, config);
                            activity.startActivityForResult(intent, requestCode);
                        }
                    }
                });
    }

    /**
     * Fragment variant of the config starter; it needs the fragment to be attached, because the
     * permission request and the Intent both use its activity.
     */
    public static void startWithConfig(@NonNull final Fragment fragment, final int requestCode, @NonNull final PickerConfig config) {
        RxPermissions.getInstance(fragment.getActivity())
                .request(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            Intent intent = new Intent(fragment.getActivity(), PhotoPickerActivity.class);
                            intent.putExtra(EXTRA_KEY_CONFIG, config);
                            fragment.startActivityForResult(intent, requestCode);
                        }
                    }
                });
    }

    /**
     * Only when the fragment reports that its directory list is gone does back cancel and close
     * the picker. Otherwise this method takes no further action.
     */
    @Override
    public void onBackPressed() {
        if (mPickerFragment.isDirectoryGone()) {
            setResult(Activity.RESULT_CANCELED, null);
            finish();
        }
    }

    /**
     * Gives the fragment the toolbar title TextView to use as its directory button.
     */
    @Override
    public TextView getDirectoryBtn() {
        return mTvTitle;
    }

}
