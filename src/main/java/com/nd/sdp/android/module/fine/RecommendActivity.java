/*
 * Shows the recommendation fragment as the whole screen content, under the recommend title.
 */
package com.nd.sdp.android.module.fine;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nd.sdp.android.module.fine.view.recommend.FineRecommendFragment;

/**
 * 精品推荐页 (组件页 main): 承载推荐 fragment
 */
public class RecommendActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ele_fr_recommend_title);
        // Only on first creation: after recreation the fragment manager restores the fragment
        // itself, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, FineRecommendFragment.newInstance())
                    .commit();
        }
    }
}
