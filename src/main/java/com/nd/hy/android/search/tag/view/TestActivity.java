/*
 * Test screen that hosts a SearchTagView, gives it a category adapter that shows the "all" entry,
 * and hooks up load and selection listeners. It then asks the view to fetch tags for a fixed
 * course type, and the results are only written to the log under the "tagtest" tag.
 */
package com.nd.hy.android.search.tag.view;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.nd.hy.android.search.tag.R;
import com.nd.hy.android.search.tag.view.adapter.EleSearchCategoryAdapter;
import com.nd.hy.android.search.tag.view.widget.SearchTagView;

import java.util.List;

public class TestActivity extends Activity implements SearchTagView.OnLoadTagListener {

    private SearchTagView testStv;
    /**
     * Type key passed to requestNetWorkData when the screen is created.
     */
    private static String CUSTOM_TYPE = "auxo-open-course";
    EleSearchCategoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activiyt);
        testStv = (SearchTagView) findViewById(R.id.test_stv);
        adapter = new EleSearchCategoryAdapter(this);
        adapter.setShowAll(true);
        testStv.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        testStv.setAdapter(adapter);
        testStv.setOnSelectChangeListener();
        testStv.setOnLoadTagListener(this);
        testStv.setOnSelectChangeListener(new SearchTagView.OnSelectChangeListener() {
            @Override
            public void onSelectChangeListener(List<String> list, String title, String selectId) {
                Log.i("tagtest",""+title);
            }
        });
        // Called last, so the adapter and both listeners are already in place before any load
        // result can arrive.
        testStv.requestNetWorkData(CUSTOM_TYPE);
    }



    @Override
    public void onLoadTagSuccess(List<String> selectIds) {
        Log.i("tagtest",""+selectIds);
    }

    /**
     * Load failures are ignored here, and the message is not logged.
     */
    @Override
    public void onLoadTagFail(String msg) {
    }
}
