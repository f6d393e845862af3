/*
 * Loads and changes a photo's praises and comments for a screen. Each request method first shows a
 * pending indicator on the view. It then runs a blocking PraiseOperator, CommentOperator or
 * UCManager call on the Rx IO scheduler and hands the outcome to the view on the Android main
 * thread, where the indicator is cleared and either data is passed on or an error toast is shown.
 * Every request's Subscription is added to one CompositeSubscription prepared in the constructor,
 * which onDestroy hands to RxUtil for unsubscribing. The view also supplies the album owner sent
 * with every remote call.
 */
package com.nd.module_cloudalbum.ui.presenter.impl;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Comment;
import com.nd.module_cloudalbum.sdk.bean.Praise;
import com.nd.module_cloudalbum.sdk.bean.PraiseAction;
import com.nd.module_cloudalbum.sdk.util.CommentOperator;
import com.nd.module_cloudalbum.sdk.util.Transmit.PraiseOperator;
import com.nd.module_cloudalbum.ui.presenter.CloudalbumPhotoInteractionPresenter;
import com.nd.module_cloudalbum.ui.util.ExceptionUtils;
import com.nd.module_cloudalbum.ui.util.RxUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Pairs each interaction request with its own Observable pipeline; no results are cached between
 * calls, so repeated calls issue fresh remote requests.
 */
public class CloudalbumPhotoInteractionPresenterImpl implements CloudalbumPhotoInteractionPresenter {

    /**
     * Screen callbacks; getAlbumOwner is read on the IO thread inside each pipeline, while all
     * other view methods are called on the main thread.
     */
    private View mView;

    /**
     * Collects every request's subscription so onDestroy can release all of them together.
     */
    private CompositeSubscription mCompositeSubscription;

    /**
     * 构造函数
     *
     * @param view view
     */
    public CloudalbumPhotoInteractionPresenterImpl(View view) {
        mView = view;

        // 准备mCompositeSubscription订阅器
        mCompositeSubscription = RxUtil.getNewCompositeSubIfUnsubscribed(mCompositeSubscription);
    }

    /**
     * Turns the photo's praises into a list of user nicknames; both the praise fetch and each
     * per-user lookup run on the IO thread.
     */
    @Override
    public void getPraiseList(final String photoId) {

        // 提示进展
        mView.pending();

        // 通过获取用户名详细信息
        Subscription getPraiseListSubscription = Observable.create(new Observable.OnSubscribe<ArrayList<String>>() {
            @Override
            public void call(Subscriber<? super ArrayList<String>> subscriber) {
                fetchPraiseNames(subscriber);
            }

            /**
             * 获取赞的用户名列表
             * @param subscriber 订阅者
             */
            public void fetchPraiseNames(Subscriber<? super ArrayList<String>> subscriber) {
                // 创建用户名列表
                ArrayList<String> userNameList = new ArrayList<>();

                try {
                    // 获取赞详细列表
                    ArrayList<Praise> praistList = PraiseOperator.getPraiseList(photoId, mView.getAlbumOwner());

                    // Each praise is resolved to a user one at a time, so the cost grows with the
                    // number of praises.
                    for (Praise praise : praistList) {
                        // 根据赞的用户ID获取用户详细
                        User user = UCManager.getInstance().getUserById(Long.parseLong(praise.getUri()), null);

                        // The praise URI is parsed as a numeric user id; a lookup that returns
                        // null is skipped, so three praises with one unknown user yield a two-name
                        // list.
                        if (user != null) {
                            userNameList.add(user.getNickName());
                        }
                    }
                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    // Returning here means no name list is emitted after this error.
                    return;
                }

                subscriber.onNext(userNameList);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.cleanPending();
                        // The toast text comes from the exception, combined with the praise-fetch
                        // failure string resource.
                        String message = ExceptionUtils.getExceptionMessage(e, R.string.cloudalbum_getpraise_failed);
                        mView.errorToast(message);
                    }

                    @Override
                    public void onNext(ArrayList<String> praises) {
                        showPraiseNames(praises);
                    }

                    // Clears the pending indicator before handing the names over, so the view is
                    // never left showing progress after a result.
                    public void showPraiseNames(ArrayList<String> praises) {
                        mView.cleanPending();
                        mView.gotPraiseList(praises);
                    }
                });

        mCompositeSubscription.add(getPraiseListSubscription);
    }

    /**
     * Sends a praise action for the photo and tells the view the resulting praise state as a
     * boolean derived from the action code.
     */
    @Override
    public void postPraise(final String photoId, final PraiseAction praiseAction) {

        // 提示进展
        mView.pending();

        Subscription postPraiseSubscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                sendPraise(subscriber);
            }

            /**
             * 发送赞标记
             * @param subscriber 订阅者
             */
            public void sendPraise(Subscriber<? super Boolean> subscriber) {

                try {
                    // The boolean reports whether the remote call accepted the action; the
                    // subscriber below reacts to it.
                    boolean result = PraiseOperator.postPraise(photoId, praiseAction, mView.getAlbumOwner());
                    subscriber.onNext(result);
                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }

                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the view receives the negation of what a success would send:
                        // action code 1 gives praisePosted(false), any other code gives
                        // praisePosted(true).
                        mView.cleanPending();
                        String message = ExceptionUtils.getExceptionMessage(e, R.string.cloudalbum_praise_failed);
                        mView.errorToast(message);
                        // 恢复赞状态
                        mView.praisePosted(1 != praiseAction.getAction());
                    }

                    @Override
                    public void onNext(Boolean success) {
                        handlePraiseResult(success);
                    }

                    // The pending indicator is cleared whatever the result is.
                    public void handlePraiseResult(Boolean success) {

                        mView.cleanPending();

                        // Only a true result updates the state: action code 1 gives
                        // praisePosted(true), any other code false; a false result changes nothing
                        // but the indicator.
                        if (success) {
                            // 更新赞状态
                            mView.praisePosted(1 == praiseAction.getAction());
                        }
                    }
                });

        mCompositeSubscription.add(postPraiseSubscription);
    }

    /**
     * Fetches the photo's comments and passes the whole list to the view in one call.
     */
    @Override
    public void getCommentList(final String photoId) {

        // 提示进展
        mView.pending();

        Subscription getCommentListSubscription = Observable.create(new Observable.OnSubscribe<ArrayList<Comment>>() {
            @Override
            public void call(Subscriber<? super ArrayList<Comment>> subscriber) {
                fetchComments(subscriber);
            }

            public void fetchComments(Subscriber<? super ArrayList<Comment>> subscriber) {
                // Starts as an empty list, so if the operator is never reached the emitted list is
                // empty rather than null.
                ArrayList<Comment> comments = new ArrayList<>();

                try {
                    // 获取评论列表
                    comments = CommentOperator.getCommentList(photoId, mView.getAlbumOwner());
                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }

                subscriber.onNext(comments);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<Comment>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.cleanPending();
                        String message = ExceptionUtils.getExceptionMessage(e, R.string.cloudalbum_getcomment_failed);
                        mView.errorToast(message);
                    }

                    @Override
                    public void onNext(ArrayList<Comment> comments) {
                        showComments(comments);
                    }

                    // Clears the pending indicator, then replaces the view's comments with this
                    // list.
                    public void showComments(ArrayList<Comment> comments) {
                        mView.cleanPending();
                        mView.gotCommentList(comments);
                    }
                });

        mCompositeSubscription.add(getCommentListSubscription);

    }

    /**
     * Posts a new comment and shows the stored version; when the remote call returns no comment,
     * the submitted comment is shown instead with the current local time as its creation time.
     */
    @Override
    public void addComment(final String photoId, final Comment comment) {

        // 提示进展
        mView.pending();

        Subscription addCommentSubscription = Observable.create(new Observable.OnSubscribe<Comment>() {

            @Override
            public void call(Subscriber<? super Comment> subscriber) {
                sendComment(subscriber);
            }

            public void sendComment(Subscriber<? super Comment> subscriber) {

                Comment newComment = null;

                try {
                    newComment = CommentOperator.postAddComment(photoId, comment, mView.getAlbumOwner());

                    // The fallback reuses the caller's Comment object and modifies it in place, so
                    // the caller sees the new creation time too.
                    if (newComment == null) {
                        newComment = comment;
                        // The pattern gives local time with milliseconds and a numeric zone
                        // offset, so a value ends like .123+0800.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                        String time = sdf.format(new Date());
                        newComment.setCreateTime(time);
                    }
                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }

                subscriber.onNext(newComment);

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Comment>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.cleanPending();
                        String message = ExceptionUtils.getExceptionMessage(e, R.string.cloudalbum_addcomment_failed);
                        mView.errorToast(message);
                    }

                    @Override
                    public void onNext(Comment comment) {
                        showNewComment(comment);
                    }

                    // Clears the pending indicator, then passes the stored or fallback comment to
                    // the view for display.
                    public void showNewComment(Comment comment) {
                        mView.cleanPending();
                        mView.commentAdded(comment);
                    }
                });

        mCompositeSubscription.add(addCommentSubscription);
    }

    /**
     * Deletes one comment of the photo by its id; the view is notified only when the operator
     * reports true.
     */
    @Override
    public void deleteComment(final String photoId, final String commentId) {

        // 提示进展
        mView.pending();

        Subscription deleteCommentSubscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                removeComment(subscriber);
            }

            public void removeComment(Subscriber<? super Boolean> subscriber) {
                try {
                    // The album owner is sent along with the photo and comment ids, as in every
                    // other remote call here.
                    boolean result = CommentOperator.deleteComment(photoId, commentId, mView.getAlbumOwner());
                    subscriber.onNext(result);
                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.cleanPending();
                        String message = ExceptionUtils.getExceptionMessage(e, R.string.cloudalbum_delete_comment_failed);
                        mView.errorToast(message);
                    }

                    @Override
                    public void onNext(Boolean success) {
                        handleDeleteResult(success);
                    }

                    public void handleDeleteResult(Boolean success) {
                        mView.cleanPending();

                        // A false result only clears the pending indicator; the view's comment
                        // list is left as it was.
                        if (success) {
                            mView.commentDeleted();
                        }
                    }
                });

        mCompositeSubscription.add(deleteCommentSubscription);
    }

    /**
     * Intended for when the screen is destroyed; the shared subscription set is passed to RxUtil
     * so requests still in flight do not report back to mView afterwards.
     */
    @Override
    public void onDestroy() {
        RxUtil.unsubscribeIfNotNull(mCompositeSubscription);
    }
}
