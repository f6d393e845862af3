/*
 * Search screen that fills the keyword box from its arguments and lists past keywords from
 * SearchStore in the content text. On the keyboard's search action it saves the keyword, asks the
 * client API for results and replaces the text with a result count. Data work runs on the io
 * scheduler and results arrive on the main thread; failures show as a snackbar.
 * mSearchSubscription is unsubscribed in onDestroyView so that a late reply does not touch
 * destroyed views.
 */
package com.nd.hy.android.elearning.mystudy.view.search;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.EleSearchResult;
import com.nd.hy.android.elearning.mystudy.module.SearchKeywordHistory;
import com.nd.hy.android.elearning.mystudy.request.EleMyStudyServiceManager;
import com.nd.hy.android.elearning.mystudy.store.SearchStore;
import com.nd.hy.android.elearning.mystudy.view.base.BaseFragment;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 关键字搜索: 最近搜索的关键字, 搜索结果数
 */
public class EleKeywordSearchFragment extends BaseFragment {
    @Restore("search_type")
    private String mSearchType;
    @Restore("search_name")
    private String mSearchName;

    private EditText mEtKeyword;
    private TextView mTvContent;
    /**
     * Holds the latest search request so it can be cancelled when the view is destroyed.
     */
    private Subscription mSearchSubscription;

    public static EleKeywordSearchFragment newInstance(String searchType, String searchName) {
        Bundle args = new Bundle();
        args.putString("search_type", searchType);
        args.putString("search_name", searchName);
        EleKeywordSearchFragment fragment = new EleKeywordSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_search_fragment;
    }

    @Override
    public void onDestroyView() {
        if (mSearchSubscription != null) {
            mSearchSubscription.unsubscribe();
            mSearchSubscription = null;
        }
        super.onDestroyView();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mEtKeyword = findViewCall(R.id.ele_mystudy_search_keyword);
        mTvContent = findViewCall(R.id.ele_mystudy_search_content);
        mEtKeyword.setText(mSearchName);
        mEtKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action starts a search and consumes the event; returning
                // false lets other actions keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(v.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        // History shows first; a later search overwrites the same text view with the result count.
        showHistory();
    }

    private void showHistory() {
        SearchStore.get().QuerySearchKeyWord().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<SearchKeywordHistory>>() {
                    @Override
                    public void call(List<SearchKeywordHistory> histories) {
                        // Keywords are joined one per line and trim drops the final newline, so an
                        // empty history gives empty text.
                        StringBuilder sb = new StringBuilder();
                        for (SearchKeywordHistory history : histories) {
                            sb.append(history.getKeyword()).append('\n');
                        }
                        mTvContent.setText(sb.toString().trim());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showSnackBar(throwable);
                    }
                });
    }

    private void search(String keyword) {
        // The caller already trimmed the keyword, so input that is only whitespace stops here
        // without saving or requesting.
        if (keyword.isEmpty()) {
            return;
        }
        // Saving is fire-and-forget on io: no result or error is observed, and the search request
        // does not wait for it.
        SearchStore.get().saveSearchKey(keyword).subscribeOn(Schedulers.io()).subscribe();
        // Uses the client API of a new service manager instead of the injected one, with the fixed
        // arguments 0 and 20.
        mSearchSubscription = new EleMyStudyServiceManager().getClientApi().getSearchResult(keyword, mSearchType, 0, 20).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<EleSearchResult>>() {
                    @Override
                    public void call(List<EleSearchResult> results) {
                        // A null list counts as zero results; the count goes into the string
                        // resource, e.g. 20 results fills it with 20.
                        mTvContent.setText(getString(R.string.ele_mystudy_search_result_count, results == null ? 0 : results.size()));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showSnackBar(throwable);
                    }
                });
    }
}
