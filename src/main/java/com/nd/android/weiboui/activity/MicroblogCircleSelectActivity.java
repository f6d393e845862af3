/*
 * Builds a multiple-choice list. Its first row is the public scope, titled with the public title,
 * and the circle scopes from SquareMenuManager follow it. Each row whose type and id match a scope
 * in the incoming selected_scopes extra starts checked. mScopes and the rows share positions, so
 * row i is scope i. Confirming gathers the checked rows' scopes in row order and returns them
 * under the same extra, while up finishes with no result.
 */
package com.nd.android.weiboui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Compose's circle picker: the public square and the circles of the square's menu, those compose hands it
 * (selected_scopes) checked. Its menu item answers the checked scopes (selected_scopes).
 */
public class MicroblogCircleSelectActivity extends WeiboBaseActivity {
    private final List<MicroblogScope> mScopes = new ArrayList<>();
    private ListView mList;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_base_microblog_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.weibo_select_circle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        MicroblogScope square = MicroblogScopeHelper.getPublicScope();
        square.scopeName = MicroblogScopeHelper.getPublicTitle(this);
        mScopes.add(square);
        mScopes.addAll(SquareMenuManager.INSTANCE.getCircleItemList());
        // This is null when compose passes nothing, and then no row starts checked.
        List<MicroblogScope> selected = (List<MicroblogScope>) getIntent().getSerializableExtra("selected_scopes");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice);
        mList = new ListView(this);
        mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mList.setAdapter(adapter);
        for (int i = 0; i < mScopes.size(); i++) {
            adapter.add(mScopes.get(i).scopeName);
            // Each row is compared with every passed scope by both scopeType and scopeId. A passed
            // scope that matches no row can never be returned.
            for (int j = 0; selected != null && j < selected.size(); j++) {
                if (TextUtils.equals(mScopes.get(i).scopeType, selected.get(j).scopeType)
                        && TextUtils.equals(mScopes.get(i).scopeId, selected.get(j).scopeId)) {
                    // compose's own scope is answered as it was handed
                    mScopes.set(i, selected.get(j));
                    mList.setItemChecked(i, true);
                }
            }
        }
        ((android.view.ViewGroup) findViewById(R.id.flContainer)).addView(mList);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the id that onOptionsItemSelected tests for.
        menu.add(Menu.NONE, 1, 100, R.string.weibo_confirm).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != 1) {
            return super.onOptionsItemSelected(item);
        }
        // Example: with the square and two circles, and rows 0 and 2 checked, the answer holds the
        // square and the second circle, in that order.
        ArrayList<MicroblogScope> checked = new ArrayList<>();
        for (int i = 0; i < mScopes.size(); i++) {
            if (mList.isItemChecked(i)) {
                checked.add(mScopes.get(i));
            }
        }
        // An ArrayList is Serializable, so it travels as one extra that matches the cast in
        // onCreate.
        setResult(RESULT_OK, new Intent().putExtra("selected_scopes", checked));
        finish();
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishing without setResult gives the caller RESULT_CANCELED.
        finish();
        return true;
    }
}
