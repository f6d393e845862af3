package com.nd.module_cloudalbum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.module_cloudalbum.ui.activity.CloudalbumAbsActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

public class MainActivity extends CloudalbumAbsActivity {

    private ViewGroup mRootLayout;

    /**
     * Starts this screen with the owner uri and type under the same keys that getPage sets and
     * onCreate reads back.
     */
    public static void launch(Context context, String uri, String type) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("cloudalbum_key_owner_uri", uri);
        intent.putExtra("cloudalbum_key_owner_type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Missing extras leave the owner fields null.
        if (getIntent() != null) {
            Intent data = getIntent();
            mOwnerUri = data.getStringExtra("cloudalbum_key_owner_uri");
            mOwnerType = data.getStringExtra("cloudalbum_key_owner_type");
        }

        // rootLayout must be looked up before any createButton call, since each button is added to
        // it.
        mRootLayout = (ViewGroup) findViewById(R.id.rootLayout);

        // The outer activity is captured so the click listeners can pass it as the goPage context.
        final MainActivity activity = this;
        createButton(this, "个人相册").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds uid=u:<current uid> at click time; the component strips the u: prefix and
                // opens the personal main page for the logged-in user.
                AppFactory.instance().goPage(
                        activity,
                        "cmp://com.nd.social.cloudalbum/" + CloudalbumComponent.PAGE_CLOUDALBUM_MAIN + "?"
                                + CloudalbumComponent.KEY_UID + "=u:" + UCManager.getInstance().getCurrentUser().getUser().getUid()
                );
            }
        });
        createButton(this, "群相册").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The g: prefix makes the component resolve a group owner and open the group main
                // page with the digits after the colon.
                AppFactory.instance().goPage(
                        activity,
                        "cmp://com.nd.social.cloudalbum/" + CloudalbumComponent.PAGE_CLOUDALBUM_MAIN + "?"
                                + CloudalbumComponent.KEY_UID + "=g:2086209"
                );
            }
        });
        createButton(this, "个人相册详情").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album page reads u rather than uid; a bare value with no prefix is taken as
                // a user id, and album_id selects the album.
                AppFactory.instance().goPage(
                        activity,
                        "cmp://com.nd.social.cloudalbum/" + CloudalbumComponent.PAGE_CLOUDALBUM_ALBUM + "?"
                                + CloudalbumComponent.KEY_U + "=2107151511" + "&"
                                + CloudalbumComponent.KEY_ALBUM_ID + "=117"
                );
            }
        });
        createButton(this, "群相册详情").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uppercase G: is accepted too, giving a group owner for the album list.
                AppFactory.instance().goPage(
                        activity,
                        "cmp://com.nd.social.cloudalbum/" + CloudalbumComponent.PAGE_CLOUDALBUM_ALBUM + "?"
                                + CloudalbumComponent.KEY_U + "=G:6142654" + "&"
                                + CloudalbumComponent.KEY_ALBUM_ID + "=115"
                );
            }
        });
        createButton(this, "个人照片详情").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // album_id is in the URI, but the component's photo branch reads only photo_id and
                // the owner.
                AppFactory.instance().goPage(
                        activity,
                        "cmp://com.nd.social.cloudalbum/" + CloudalbumComponent.PAGE_CLOUDALBUM_PHOTO + "?"
                                + CloudalbumComponent.KEY_U + "=2080261627" + "&"
                                + CloudalbumComponent.KEY_ALBUM_ID + "=126" + "&"
                                + CloudalbumComponent.KEY_PHOTO_ID + "=276"
                );
            }
        });
        createButton(this, "群照片详情").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same photo page, with a group owner given through the G: prefix.
                AppFactory.instance().goPage(
                        activity,
                        "cmp://com.nd.social.cloudalbum/" + CloudalbumComponent.PAGE_CLOUDALBUM_PHOTO + "?"
                                + CloudalbumComponent.KEY_U + "=G:6142654" + "&"
                                + CloudalbumComponent.KEY_ALBUM_ID + "=226" + "&"
                                + CloudalbumComponent.KEY_PHOTO_ID + "=274"
                );
            }
        });
    }

    private Button createButton(Context context, String title) {
        Button btn = new Button(context);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each button spans the full width and is
        // as tall as its text.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        mRootLayout.addView(btn, lp);
        btn.setText(title);
        return btn;
    }
}
