/*
 * Edits a photo's title and description and hands the photo back to the caller. startForResult
 * sends the owner and photo as extras, and onCreate restores them and pre-fills both fields.
 * Tapping the save view trims the text and runs PhotoOperator.editPhoto inside an Rx chain.
 * Success sets the result and closes the screen; failure shows a toast and keeps the screen open.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.util.PhotoOperator;
import com.nd.module_cloudalbum.ui.util.ExceptionUtils;
import com.nd.module_cloudalbum.ui.util.RxUtil;
import com.nd.module_cloudalbum.ui.util.ToastUtils;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Action1;

/**
 * 编辑照片的标题与描述；保存后把照片（bundlekey_photo）交回
 */
public class CloudalbumEditPhotoActivity extends CloudalbumAbsActivity {
    private Photo mPhoto;

    public static void startForResult(Activity activity, String ownerUri, String ownerType, Photo photo, int requestCode) {
        Intent intent = new Intent(activity, CloudalbumEditPhotoActivity.class);
        intent.putExtra("cloudalbum_key_owner_uri", ownerUri);
        intent.putExtra("cloudalbum_key_owner_type", ownerType);
        intent.putExtra("bundlekey_photo", photo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloudalbum_edit_photo_head);
        mOwnerUri = getIntent().getStringExtra("cloudalbum_key_owner_uri");
        mOwnerType = getIntent().getStringExtra("cloudalbum_key_owner_type");
        // The photo extra is required: without it the getTitle call below fails.
        mPhoto = getIntent().getParcelableExtra("bundlekey_photo");
        final EditText title = (EditText) findViewById(R.id.edt_editphoto_name);
        final EditText description = (EditText) findViewById(R.id.edt_editphoto_des);
        title.setText(mPhoto.getTitle());
        description.setText(mPhoto.getDescription());
        findViewById(R.id.tv_uploadto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed, so input made only of whitespace is saved as an empty
                // string.
                save(title.getText().toString().trim(), description.getText().toString().trim());
            }
        });
    }

    private void save(final String title, final String description) {
        // The owner is captured on the calling thread before the edit work starts.
        final AlbumOwner owner = AlbumOwner.build(mOwnerUri, mOwnerType);
        Observable.fromCallable(new Callable<Photo>() {
            @Override
            public Photo call() throws Exception {
                // This runs inside fromCallable, so any exception from the edit reaches the error
                // action below.
                return PhotoOperator.editPhoto(mPhoto, title, description, owner);
            }
        }).compose(RxUtil.<Photo>subscribeOnNewThreadAndObserveOnAndroidMainThread()).subscribe(new Action1<Photo>() {
            @Override
            public void call(Photo photo) {
                // The result carries mPhoto, the object read from the intent, under the same key
                // it arrived with.
                setResult(RESULT_OK, new Intent().putExtra("bundlekey_photo", mPhoto));
                finish();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                // ExceptionUtils picks the text, with the edit-failed string as fallback; the
                // screen stays open so the user can retry.
                ToastUtils.display(CloudalbumEditPhotoActivity.this, ExceptionUtils.getExceptionMessage(e, R.string.cloudalbum_edit_photo_failed));
            }
        });
    }
}
