/*
 * Shows a photo's comments and the names of the people who praised it, and lets the user post
 * comments. onCreate reads the owner and photo from the intent, wires the praise line, the comment
 * list and the send button, then asks the presenter for both lists. The presenter answers through
 * the View callbacks, which rewrite mLines or the praise text. Adding or deleting a comment sets
 * mChanged, and finish always reports that flag to the caller.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Comment;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.ui.presenter.CloudalbumPhotoInteractionPresenter;
import com.nd.module_cloudalbum.ui.presenter.impl.CloudalbumPhotoInteractionPresenterImpl;
import com.nd.module_cloudalbum.ui.util.ToastUtils;

import java.util.ArrayList;

/**
 * 照片的评论与点赞的人：看评论、发评论；返回时告诉调用方评论有没有变（bundlekey_iscomment_changed）
 */
public class CloudalbumPhotoInteractionActivity extends CloudalbumAbsActivity implements CloudalbumPhotoInteractionPresenter.View {
    private final ArrayList<String> mLines = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private TextView mPraises;
    private Photo mPhoto;
    private CloudalbumPhotoInteractionPresenter mPresenter;
    /**
     * Becomes true once a comment is added or deleted during this visit; it starts false.
     */
    private boolean mChanged;

    public static void startForResult(Activity activity, String ownerUri, String ownerType, Photo photo, int requestCode) {
        Intent intent = new Intent(activity, CloudalbumPhotoInteractionActivity.class);
        intent.putExtra("cloudalbum_key_owner_uri", ownerUri);
        intent.putExtra("cloudalbum_key_owner_type", ownerType);
        intent.putExtra("bundlekey_photo", photo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudalbum_activity_photo_interaction);
        mOwnerUri = getIntent().getStringExtra("cloudalbum_key_owner_uri");
        mOwnerType = getIntent().getStringExtra("cloudalbum_key_owner_type");
        mPhoto = getIntent().getParcelableExtra("bundlekey_photo");
        mPraises = (TextView) findViewById(R.id.tv_interaction_praises);
        mPraises.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the praise names opens the full, paged admirer list for this photo.
                CloudalbumAllAdmirersActivity.start(v.getContext(), mOwnerUri, mOwnerType, mPhoto.getPhotoId());
            }
        });
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mLines);
        ((ListView) findViewById(R.id.lv_interaction_comments)).setAdapter(mAdapter);
        final EditText input = (EditText) findViewById(R.id.edt_interaction_comment);
        findViewById(R.id.tv_interaction_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Comment comment = new Comment();
                // The content is trimmed; the Comment carries only its text here.
                comment.setContent(input.getText().toString().trim());
                // The field is cleared as soon as the text is taken, before the presenter answers.
                input.setText("");
                mPresenter.addComment(mPhoto.getPhotoId(), comment);
            }
        });
        mPresenter = new CloudalbumPhotoInteractionPresenterImpl(this);
        mPresenter.getCommentList(mPhoto.getPhotoId());
        mPresenter.getPraiseList(mPhoto.getPhotoId());
    }

    @Override
    public void finish() {
        // Overriding finish makes every exit, a back press included, report RESULT_OK with the
        // changed flag.
        setResult(RESULT_OK, new Intent().putExtra("bundlekey_iscomment_changed", mChanged));
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter drop its pending work when the screen goes away.
        mPresenter.onDestroy();
    }

    @Override
    public AlbumOwner getAlbumOwner() {
        // Built on each call from the extras read in onCreate.
        return AlbumOwner.build(mOwnerUri, mOwnerType);
    }

    @Override
    public void pending() {
    }

    @Override
    public void cleanPending() {
    }

    @Override
    public void loading(boolean isShow) {
    }

    @Override
    public void errorToast(String message) {
        ToastUtils.display(this, message);
    }

    @Override
    public void gotCommentList(ArrayList<Comment> comments) {
        // A full list replaces everything, so a reload after a delete doesn't duplicate lines.
        mLines.clear();
        for (Comment comment : comments) {
            mLines.add(comment.getContent());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void commentAdded(Comment comment) {
        // A new comment is appended locally instead of refetching the whole list.
        mChanged = true;
        mLines.add(comment.getContent());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void commentDeleted() {
        mChanged = true;
        // A deletion refetches the list rather than removing one line.
        mPresenter.getCommentList(mPhoto.getPhotoId());
    }

    @Override
    public void gotPraiseList(ArrayList<String> praises) {
        // Names are joined into one line, so [A, B] shows as "A, B"; an empty list clears the
        // text.
        mPraises.setText(android.text.TextUtils.join(", ", praises));
    }

    @Override
    public void praisePosted(boolean result) {
    }

    @Override
    public void toast(int resourceId) {
        ToastUtils.display(this, resourceId);
    }
}
