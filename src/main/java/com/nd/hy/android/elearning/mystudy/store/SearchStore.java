/*
 * Keeps the current user's search keyword history in the SearchKeywordHistory table, supporting
 * four operations: reading the ten entries with the highest id, adding a keyword, deleting one
 * keyword and clearing them all. Each operation is wrapped in Observable.defer, so the database
 * work runs at subscription, on the subscriber's thread, and again on each new subscription. Every
 * query and delete is limited to rows whose userId equals the current user's id.
 */
package com.nd.hy.android.elearning.mystudy.store;

import com.nd.hy.android.elearning.mystudy.module.SearchKeywordHistory;
import com.nd.hy.android.elearning.mystudy.module.SearchKeywordHistory_Table;
import com.nd.hy.android.elearning.mystudy.store.base.BaseMyStudyStore;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;

import java.util.List;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

public class SearchStore extends BaseMyStudyStore {

    public static SearchStore get() {
        return new SearchStore();
    }

    /**
     * Because of defer, the list is read from the database at subscribe time rather than when this
     * method is called; without it, Observable.just would run the query immediately.
     */
    public Observable<List<SearchKeywordHistory>> QuerySearchKeyWord() {
        return Observable.defer(new Func0<Observable<List<SearchKeywordHistory>>>() {
            @Override
            public Observable<List<SearchKeywordHistory>> call() {
                return loadKeywordHistory();
            }

            public Observable<List<SearchKeywordHistory>> loadKeywordHistory() {
                return Observable.just(
                        createKeyWordQuery().queryList());
            }
        });
    }

    /**
     * Orders by id descending and caps the result at 10 rows; rows beyond that stay in the table
     * but are never returned here.
     */
    private Where<SearchKeywordHistory> createKeyWordQuery() {
        return new Select().from(SearchKeywordHistory.class)
                .where(SearchKeywordHistory_Table.userId.eq(UCManagerUtil.getUserId()))
                .orderBy(SearchKeywordHistory_Table.id, false)
                .limit(10);
    }

    public Observable<Boolean> saveSearchKey(final String keyword) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                return insertKeywordHistory();
            }

            public Observable<Boolean> insertKeywordHistory() {
                return Observable.just(keyword).map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String keyword) {
                        return insertKeywordHistory(keyword);
                    }

                    // Deleting any existing row for the same user and keyword before inserting
                    // keeps each keyword stored once; for example, saving 'java' twice leaves a
                    // single 'java' row, the newly inserted one.
                    public Boolean insertKeywordHistory(String keyword) {
                        new Delete().from(SearchKeywordHistory.class).where(
                                SearchKeywordHistory_Table.userId.eq(UCManagerUtil.getUserId()),
                                SearchKeywordHistory_Table.keyword.eq(keyword)).execute();

                        SearchKeywordHistory history = new SearchKeywordHistory();
                        history.setUserId(UCManagerUtil.getUserId());
                        history.setKeyword(keyword);
                        history.save();
                        // Returns true once save returns; an exception from the delete or the save
                        // reaches the subscriber as onError through map rather than as false.
                        return true;
                    }
                });
            }
        });
    }

    public Observable<Boolean> delectItemSearchHistory(final String keyword) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                return deleteKeywordItem();
            }

            public Observable<Boolean> deleteKeywordItem() {
                return Observable.just(keyword).map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String keyword) {
                        return deleteKeywordItem(keyword);
                    }

                    // Removes every row matching this user and keyword; a keyword with no row
                    // deletes nothing and still yields true.
                    public Boolean deleteKeywordItem(String keyword) {
                        new Delete().from(SearchKeywordHistory.class).where(
                                SearchKeywordHistory_Table.userId.eq(UCManagerUtil.getUserId()),
                                SearchKeywordHistory_Table.keyword.eq(keyword)).execute();
                        return true;
                    }
                });
            }
        });
    }

    public Observable<Boolean> cleanSearchHistory() {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                return cleanHistory();
            }

            public Observable<Boolean> cleanHistory() {
                // The delete below runs once per subscription and removes every history row of the
                // current user, whatever its keyword.
                return Observable.just("s").map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return cleanHistory(s);
                    }

                    public Boolean cleanHistory(String s) {
                        new Delete()
                                .from(SearchKeywordHistory.class)
                                .where(SearchKeywordHistory_Table.userId.eq(UCManagerUtil.getUserId())).execute();
                        return true;
                    }
                });
            }
        });
    }
}
