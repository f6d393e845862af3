/*
 * Shows the user's favourite emotions in a four-column grid, where tapping toggles selection and a
 * delete button removes the selected codes through the presenter. mCodes is the shared list: the
 * presenter callbacks fill or trim it, and taps use it to turn a position into a code. The
 * presenter is created last in onCreate, after the adapter and button exist, because its callbacks
 * use them; onDestroy hands cleanup to the presenter.
 */
package com.nd.module_emotionmall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.ui.adapter.EmotionCollectionAdapter;
import com.nd.module_emotionmall.ui.adapter.RecyclerViewBaseAdapter;
import com.nd.module_emotionmall.ui.presenter.EmotionMallCollectionPresenter;
import com.nd.module_emotionmall.ui.presenter.impl.EmotionMallCollectionPresenterImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 我收藏的表情：点击选择，删除所选
 */
public class EmotionCollectionActivity extends EmotionBaseActivity implements EmotionMallCollectionPresenter.View {
    private EmotionMallCollectionPresenterImpl mPresenter;
    /**
     * Final and changed only in place, so the list given to the adapter at creation and the list
     * that clicks index into remain one object.
     */
    private final ArrayList<String> mCodes = new ArrayList<>();
    private EmotionCollectionAdapter mAdapter;
    private Button mBtnDelete;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, EmotionCollectionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emotionmall_activity_collection);
        initBase();
        mToolbar.setTitle(R.string.emotionmall_my_collection);
        mBtnDelete = (Button) findViewById(R.id.btn_delete);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Four emotions per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new EmotionCollectionAdapter(this, mCodes);
        mAdapter.setOnSelectedCountChangedLintener(new EmotionCollectionAdapter.OnSelectedListChangedLintener() {
            @Override
            public void onSelectedCountChanged(ArrayList<String> selectedList) {
                // The button is enabled only while at least one code is selected; a null list
                // counts as empty.
                mBtnDelete.setEnabled(selectedList != null && !selectedList.isEmpty());
            }
        });
        mAdapter.setOnItemClickListener(new RecyclerViewBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping a selected emotion deselects it and tapping an unselected one selects
                // it; the position is passed along so the adapter can update that cell.
                String code = mCodes.get(position);
                if (mAdapter.isItemSelected(code)) {
                    mAdapter.removeSelectedItem(code, position);
                } else {
                    mAdapter.addSelectedItem(code, position);
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
        // Disabled at the start because nothing is selected yet.
        mBtnDelete.setEnabled(false);
        mBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter gets a new list object rather than the adapter's own selection
                // list, so clearing the selection afterwards cannot change the list being deleted.
                mPresenter.deleteEmotionFav(EmotionCollectionActivity.this, new ArrayList<>(mAdapter.getSelectedList()));
            }
        });
        // Created after the views so that results arriving from the load already have mAdapter and
        // mBtnDelete in place.
        mPresenter = new EmotionMallCollectionPresenterImpl(this);
        mPresenter.getEmotionFavList(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    public void setEmotionFavList(List<String> emotCodes) {
        mCodes.clear();
        // A null result leaves the grid empty rather than failing.
        if (emotCodes != null) {
            mCodes.addAll(emotCodes);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteEmotionFavSuccess(List<String> emotCodes) {
        // removeAll drops every occurrence of each deleted code, so duplicate entries go as well;
        // the selection is then cleared, which leaves the delete button to be switched off by the
        // selection listener.
        mCodes.removeAll(emotCodes);
        mAdapter.clearSelectedList();
    }

    @Override
    public void loading(boolean bIsLoading) {
    }

    @Override
    public void errorToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }
}
