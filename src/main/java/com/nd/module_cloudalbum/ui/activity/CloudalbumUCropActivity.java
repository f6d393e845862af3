/*
 * Lets the user crop an image given by URI, saves the crop to an output URI, then starts an upload
 * service and waits for an event-bus reply before finishing with a result. onCreate wires the crop
 * and overlay views and reads intent extras for the URIs, aspect ratio, size limits, compression
 * and overlay look. It then lays a clickable blocking view over the content until the image has
 * loaded. The done menu item, debounced to two seconds, crops and saves; on success it starts
 * UploadPhotoService and shows a progress dialog that cannot be cancelled. A receiver registered
 * for "action_add_portrait" dismisses the dialog, sets the result according to mType and finishes,
 * and onDestroy unregisters it.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.ui.service.UploadPhotoService;
import com.nd.module_cloudalbum.ui.widget.ImageCrop.UCrop;
import com.nd.module_cloudalbum.ui.widget.ImageCrop.callback.BitmapCropCallback;
import com.nd.module_cloudalbum.ui.widget.ImageCrop.widget.GestureCropImageView;
import com.nd.module_cloudalbum.ui.widget.ImageCrop.widget.OverlayView;
import com.nd.module_cloudalbum.ui.widget.ImageCrop.widget.TransformImageView;
import com.nd.module_cloudalbum.ui.widget.ImageCrop.widget.UCropView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CloudalbumUCropActivity extends CloudalbumUCropBaseActivity {
    private static final String TAG = "CloudalbumUCropActivity";

    /**
     * Gesture modes held in mAllowedGestures: SCALE or ROTATE enables one gesture, ALL enables
     * both, and NONE enables neither.
     */
    public static final int NONE = 0;
    public static final int SCALE = 1;
    public static final int ROTATE = 2;
    public static final int ALL = 3;

    /**
     * An allowed-gestures array from the intent is used only if it has exactly this many entries.
     */
    private static final int TABS_COUNT = 3;
    public static final int MIN_CLICK_DELAY_TIME = 2000;

    /**
     * Source-retention IntDef, so it only constrains annotated ints at compile time and has no
     * runtime effect.
     */
    @IntDef({NONE, SCALE, ROTATE, ALL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface GestureTypes {
    }

    private UCropView mUCropView;
    private GestureCropImageView mGestureCropImageView;
    private OverlayView mOverlayView;


    /**
     * Full-size clickable view added on top of the content below the toolbar; while it is
     * clickable it takes the touches, so the image cannot be moved before loading ends or during a
     * crop.
     */
    private View mBlockingView;

    private Bitmap.CompressFormat mCompressFormat;
    private int mCompressQuality;
    /**
     * Defaults per tab; setInitialState reads only index 0, so by default scaling is on and
     * rotation is off.
     */
    private int[] mAllowedGestures = {SCALE, ROTATE, ALL};

    private Uri mInputUri;
    private Uri mOutputUri;
    /**
     * Filled in by onBitmapCropped and returned as the result path when mType is not 1111.
     */
    private String mOutPutPath;
    /**
     * Read from the UcropType extra and -1 when that extra is absent; 1111 selects the boolean
     * result form in mRefreshReceiver.
     */
    private int mType;

    /**
     * Zero at start, so the first tap passes the 2000 ms check because the current time is far
     * larger.
     */
    private long mLastClickTime = 0;
    private Photo mPhoto;
    private MaterialDialog mProgressDlg;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cloudalbum_activity_ucrop_photobox);

        final Intent intent = getIntent();

        // Order matters: setImageData and processOptions use the crop and overlay views that
        // setupViews fetches, and addBlockingView runs last so the blocker is added after the
        // layout's own children.
        setupViews();
        setImageData(intent);
        setInitialState();
        addBlockingView();

    }

    public void setupViews() {
        setTitle(getString(R.string.cloudalbum_ucrop_title));
        mUCropView = findView(R.id.ucrop);
        if (mUCropView != null) {
            mGestureCropImageView = mUCropView.getCropImageView();
            mOverlayView = mUCropView.getOverlayView();
        }
        // This listener's onLoadComplete is what makes the blocking view let touches through
        // again.
        mGestureCropImageView.setTransformImageListener(mImageListener);

        // Built only once; progress(true, 0) gives an indeterminate spinner, and it stays up until
        // an upload event arrives.
        if (mProgressDlg == null) {
            mProgressDlg = new MaterialDialog.Builder(this)
                    .progress(true, 0)
                    .cancelable(false)
                    .content(getString(R.string.cloudalbum_uploading))
                    .build();
            mProgressDlg.setCancelable(false);
        }
    }

    private void setImageData(@NonNull Intent intent) {
        mInputUri = intent.getParcelableExtra("com.nd.module_cloudalbum.InputUri");
        mOutputUri = intent.getParcelableExtra("com.nd.module_cloudalbum.OutputUri");
        mPhoto = intent.getParcelableExtra("com.nd.module_cloudalbum.InputUri_entity");
        // Runs before the image is set, so limits such as the maximum bitmap size are in place
        // before loading begins.
        processOptions(intent);


        if (mInputUri != null && mOutputUri != null) {
            try {
                mInputUri = Uri.parse("file://" + mInputUri.getPath());
                mGestureCropImageView.setImageUri(mInputUri,mOutputUri);

            } catch (Exception e) {
                finish();
            }
        } else {
            finish();
        }

        if (intent.getBooleanExtra("com.nd.module_cloudalbum.AspectRatioSet", false)) {
            float aspectRatioX = intent.getFloatExtra("com.nd.module_cloudalbum.AspectRatioX", 0);
            float aspectRatioY = intent.getFloatExtra("com.nd.module_cloudalbum.AspectRatioY", 0);

            // Applied as X divided by Y, so 16 and 9 give about 1.78; if either side is zero or
            // negative, 0 is passed instead.
            if (aspectRatioX > 0 && aspectRatioY > 0) {
                mGestureCropImageView.setTargetAspectRatio(aspectRatioX / aspectRatioY);
            } else {
                mGestureCropImageView.setTargetAspectRatio(0);
            }
        }

        if (intent.getBooleanExtra("com.nd.module_cloudalbum.MaxSizeSet", false)) {
            int maxSizeX = intent.getIntExtra("com.nd.module_cloudalbum.MaxSizeX", 0);
            int maxSizeY = intent.getIntExtra("com.nd.module_cloudalbum.MaxSizeY", 0);

            // Both limits must be positive; otherwise only a warning is logged and no limit is set
            // here.
            if (maxSizeX > 0 && maxSizeY > 0) {
                mGestureCropImageView.setMaxResultImageSizeX(maxSizeX);
                mGestureCropImageView.setMaxResultImageSizeY(maxSizeY);
            } else {
                Log.w(TAG, "EXTRA_MAX_SIZE_X and EXTRA_MAX_SIZE_Y must be greater than 0");
            }
        }
        mType = intent.getIntExtra("com.nd.module_cloudalbum.UcropType", -1);

        // Registered during onCreate and paired with unregisterEvents in onDestroy.
        registerEvents();//注册服务上传事件
    }


    private void setInitialState() {
        setAllowedGestures(0);
    }

    private void addBlockingView() {

        if (mBlockingView == null) {
            mBlockingView = new View(this);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // Placed below the toolbar so the back and done actions stay usable while the image
            // area is blocked.
            lp.addRule(RelativeLayout.BELOW, R.id.toolbar);
            mBlockingView.setLayoutParams(lp);
            mBlockingView.setClickable(true);
        }

        ((RelativeLayout) findViewById(R.id.ucrop_photobox)).addView(mBlockingView);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cloudalbum_menu_crop_photo, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // super also reaches the base class handler, which calls finish() for the home item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.crop_photo_complete_action) {
            long currentTime = System.currentTimeMillis();
            // A tap counts only if more than 2000 ms have passed since the last accepted tap; with
            // the last one at 10000, a tap at 11500 is ignored and one at 12001 runs the crop.
            if (currentTime - mLastClickTime > MIN_CLICK_DELAY_TIME) {
                mLastClickTime = currentTime;
                cropAndSaveImage();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity is torn down so the dialog window is not left attached to
        // a destroyed activity.
        if (mProgressDlg != null && mProgressDlg.isShowing()) {
            mProgressDlg.dismiss();
        }
        super.onDestroy();
        // Stops the bus from delivering upload events to this destroyed activity.
        unregisterEvents();//反注册服务上传事件
    }

    private void processOptions(@NonNull Intent intent) {

        String compressFormatName = intent.getStringExtra("com.nd.module_cloudalbum.CompressionFormatName");
        Bitmap.CompressFormat compressFormat = null;
        // valueOf throws IllegalArgumentException for a name that matches no CompressFormat
        // constant; a null or empty name falls back to the default format.
        if (!TextUtils.isEmpty(compressFormatName)) {
            compressFormat = Bitmap.CompressFormat.valueOf(compressFormatName);
        }
        mCompressFormat = (compressFormat == null) ? UCrop.DEFAULT_COMPRESS_FORMAT : compressFormat;

        mCompressQuality = intent.getIntExtra("com.nd.module_cloudalbum.CompressionQuality", 90);

        int[] allowedGestures = intent.getIntArrayExtra("com.nd.module_cloudalbum.AllowedGestures");
        // An array of any other length is ignored and the defaults are kept.
        if (allowedGestures != null && allowedGestures.length == TABS_COUNT) {
            mAllowedGestures = allowedGestures;
        }

        // Defaults when an extra is absent: 0 for the maximum bitmap size, 10.0 for the scale
        // multiplier and 500 for the animation duration.
        mGestureCropImageView.setMaxBitmapSize(intent.getIntExtra("com.nd.module_cloudalbum.MaxBitmapSize", 0));
        mGestureCropImageView.setMaxScaleMultiplier(intent.getFloatExtra("com.nd.module_cloudalbum.MaxScaleMultiplier", 10.0F));
        mGestureCropImageView.setImageToWrapCropBoundsAnimDuration(intent.getIntExtra("com.nd.module_cloudalbum.ImageToCropBoundsAnimDuration", 500));

        // The overlay colours and frame width fall back to this module's resource values.
        mOverlayView.setDimmedColor(intent.getIntExtra("com.nd.module_cloudalbum.DimmedLayerColor", getResources().getColor(R.color.cloudalbum_ucrop_color_default_dimmed)));
        mOverlayView.setOvalDimmedLayer(intent.getBooleanExtra("com.nd.module_cloudalbum.OvalDimmedLayer", false));
        mOverlayView.setShowCropFrame(intent.getBooleanExtra("com.nd.module_cloudalbum.ShowCropFrame", true));
        mOverlayView.setCropFrameColor(intent.getIntExtra("com.nd.module_cloudalbum.CropFrameColor", getResources().getColor(R.color.cloudalbum_ucrop_color_default_crop_frame)));
        mOverlayView.setCropFrameStrokeWidth(intent.getIntExtra("com.nd.module_cloudalbum.CropFrameStrokeWidth", getResources().getDimensionPixelSize(R.dimen.cloudalbum_ucrop_default_crop_frame_stoke_width)));

    }

    private void setAllowedGestures(int tab) {
        // The tab must be 0 to 2; an entry of ALL enables both gestures, SCALE only scaling,
        // ROTATE only rotation, and NONE or any other value neither.
        mGestureCropImageView.setScaleEnabled(mAllowedGestures[tab] == ALL || mAllowedGestures[tab] == SCALE);
        mGestureCropImageView.setRotateEnabled(mAllowedGestures[tab] == ALL || mAllowedGestures[tab] == ROTATE);
    }


    private void cropAndSaveImage() {
        // Blocks touches again while the crop runs and refreshes the options menu.
        mBlockingView.setClickable(true);
        supportInvalidateOptionsMenu();

        mGestureCropImageView.cropAndSaveImage(mCompressFormat, mCompressQuality, mOutputUri, new BitmapCropCallback() {

            @Override
            public void onBitmapCropped() {
                // On success, the output path is stored for the result, the upload service is
                // started, and the dialog stays up until mRefreshReceiver handles the event.
                if (mInputUri != null && mOutputUri != null) {
                    mOutPutPath = "file://" + mOutputUri.getPath();
                    startUpdownloadService(mOutPutPath);
                    mProgressDlg.show();
                } else {
                    finish();
                }
            }

            @Override
            public void onCropFailure(@NonNull Exception bitmapCropException) {
                // Finishing without setResult leaves the caller with RESULT_CANCELED and no data.
                finish();
            }
        });
    }

    public void startUpdownloadService(String outPutPath) {

        Intent intent = new Intent(this, UploadPhotoService.class);
        // The service receives plain path strings, not URIs, along with the Photo from the
        // launching intent.
        intent.putExtra("com.nd.module_cloudalbum.InputUri", mInputUri.getPath());
        intent.putExtra("com.nd.module_cloudalbum.OutputUri", mOutputUri.getPath());
        intent.putExtra("com.nd.module_cloudalbum.InputUri_entity", mPhoto);

        this.startService(intent);

    }

    /**
     * Returns the output path under the OutputUri key with RESULT_OK.
     */
    public void setResultForActivity(String outPutPath) {
        Intent intent = new Intent();
        intent.putExtra("com.nd.module_cloudalbum.OutputUri", outPutPath);
        setResult(Activity.RESULT_OK, intent);
    }

    /**
     * Always returns RESULT_OK; success is carried in the "result" boolean, and an "error" message
     * is added only on failure.
     */
    public void setResultForActivity(boolean isSuccess) {
        Intent intent = new Intent();
        intent.putExtra("result", isSuccess);
        if (!isSuccess) {
            intent.putExtra("error", getString(R.string.cloudalbum_portrait_upload_fail));
        }
        setResult(Activity.RESULT_OK, intent);
    }

    private TransformImageView.TransformImageListener mImageListener = new TransformImageView.TransformImageListener() {
        @Override
        public void onRotate(float currentAngle) {
        }

        @Override
        public void onScale(float currentScale) {
        }

        @Override
        public void onLoadComplete() {
            // Fades the crop view to fully opaque over 300 ms, then lets touches reach the image
            // and refreshes the menu.
            mUCropView.animate().alpha(1).setDuration(300).setInterpolator(new AccelerateInterpolator());
            mBlockingView.setClickable(false);
            supportInvalidateOptionsMenu();
        }

        @Override
        public void onLoadFailure(@NonNull Exception e) {
            finish();
        }

    };

    private EventReceiver mRefreshReceiver = new EventReceiver() {

        @Override
        public void onEvent(String name, Object data) {
            // Events that arrive while the activity is finishing are ignored.
            if ((CloudalbumUCropActivity.this == null) || (CloudalbumUCropActivity.this.isFinishing())) {
                return;
            }

            if (mProgressDlg != null && mProgressDlg.isShowing()) {
                mProgressDlg.dismiss();
            }

            // Data must be a Boolean; any other type throws ClassCastException, and null throws
            // NullPointerException on unboxing.
            boolean isSuccess = (Boolean) data;
            // With type 1111 the result is set for both success and failure; otherwise a result is
            // set only on success, and the activity finishes either way.
            if (mType == 1111) {
                setResultForActivity(isSuccess);
            } else {
                if (isSuccess) {
                    setResultForActivity(mOutPutPath);
                }
            }
            finish();
        }
    };

    public void registerEvents() {
        EventBus.registerReceiver(mRefreshReceiver, "action_add_portrait");
    }

    public void unregisterEvents() {
        EventBus.unregisterReceiver(mRefreshReceiver);
    }
}
