/*
 * Adds a text footer to a header/footer adapter and drives it by a numeric load state. A scroll
 * listener calls loadMore when the state says more data exists and the last row is visible, and a
 * click on the footer retries after a failure. loadMore sets the loading state before calling the
 * listener, so the caller must report the outcome later through setBottomState.
 */
package com.nd.hy.android.e.exam.center.main.view.widget.custom;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.view.widget.RecyclerViewHeaderFooterAdapter;

/**
 * 列表底部的加载更多：滚到最后一行且还有更多时回调 onLoadMore。
 * 状态：0 加载中，1 加载失败（点击重试），2 已全部加载，3 还有更多，4 列表为空（不显示底部）。
 */
public class RecyclerViewLoadMoreUtil {

    public interface LoadMoreListener {
        void onLoadMore();
    }

    private final TextView mFooter;
    private LoadMoreListener mListener;
    /**
     * Starts at 4, so the footer stays hidden until a caller sets another state.
     */
    private int mLoadState = 4;

    public RecyclerViewLoadMoreUtil(Context context, RecyclerView recyclerView, RecyclerViewHeaderFooterAdapter adapter) {
        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        // These padding values are in pixels.
        mFooter.setPadding(0, 24, 0, 24);
        mFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing outside the failure state.
                if (mLoadState == 1) {
                    loadMore();
                }
            }
        });
        setBottomState(4);
        adapter.addFooter(mFooter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                RecyclerView.LayoutManager manager = rv.getLayoutManager();
                // The footer is the last adapter row even while hidden, so with 10 items plus the
                // footer the check is last visible position >= 10. Only linear layout managers are
                // checked.
                if (mLoadState == 3 && manager instanceof LinearLayoutManager
                        && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
                    // loadMore switches to state 0 first, so further scroll events do not fire it
                    // again until the caller sets state 3.
                    loadMore();
                }
            }
        });
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        mListener = listener;
    }

    public int getLoadState() {
        return mLoadState;
    }

    public void setBottomState(int state) {
        mLoadState = state;
        // The array is indexed by state, so the state must be 0 to 4. States 3 and 4 have no text
        // and hide the footer.
        int[] texts = {R.string.hyeec_listview_loading, R.string.hyeec_load_more_fail, R.string.hyeec_load_all, 0, 0};
        mFooter.setVisibility(texts[state] == 0 ? View.GONE : View.VISIBLE);
        if (texts[state] != 0) {
            // Text is set only when the footer is shown.
            mFooter.setText(texts[state]);
        }
    }

    private void loadMore() {
        setBottomState(0);
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }
}
