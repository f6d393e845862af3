/*
 * Hosts the keyword search fragment in a single-fragment activity, passing the search type and
 * search name from the launching intent. start() sets only the search type, read from app
 * configuration, so the name extra is null on that path. The activity closes itself when a child
 * activity returns RESULT_CODE_FINISH.
 */
package com.nd.hy.android.elearning.mystudy.view.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.android.elearning.mystudy.util.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.mystudy.view.base.BaseSingleFragmentActivity;

public class EleKeywordSearchActivity extends BaseSingleFragmentActivity<EleKeywordSearchFragment> {
    public final static int RESULT_CODE_FINISH = 1;

    @Override
    protected EleKeywordSearchFragment onCreateFragment() {

        String searchType = getIntent().getStringExtra("search_type");
        String searchName = getIntent().getStringExtra("search_name");
        return EleKeywordSearchFragment.newInstance(searchType, searchName);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any request that returns it closes this screen.
        if (RESULT_CODE_FINISH == resultCode) {
            finish();
        }
    }


    public static void start(Context context) {
        String searchType = AppFactoryConfWrapper.get().getSearchType();
        Intent intent = new Intent(context, EleKeywordSearchActivity.class);
        intent.putExtra("search_type", searchType);
        context.startActivity(intent);
    }


}
