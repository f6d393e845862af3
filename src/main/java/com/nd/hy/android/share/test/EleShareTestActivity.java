/*
 * Shows a single full-screen button. Each tap builds a fresh ShareInfo with a title, text, image
 * URL and component address and passes it to ShareManager together with this activity. Web link
 * and source are left unset, so they reach ShareManager as null.
 */
package com.nd.hy.android.share.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.nd.hy.android.share.R;
import com.nd.hy.android.share.ShareManager;
import com.nd.hy.android.share.model.ShareInfo;

/**
 * 分享测试页：分享一条示例内容
 */
public class EleShareTestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button button = new Button(this);
        button.setText(R.string.ele_share_title);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareInfo info = new ShareInfo();
                info.setShareTitle(getString(R.string.ele_share_title));
                info.setShareContent(getString(R.string.ele_share_test_content));
                info.setImgUrl("");
                info.setComponent_url("cmp://com.nd.sdp.component.elearning-share/ele-share-in");
                ShareManager.instance().share(EleShareTestActivity.this, info);
            }
        });
        // The button itself becomes the whole content view, so no layout resource is needed.
        setContentView(button);
    }
}
