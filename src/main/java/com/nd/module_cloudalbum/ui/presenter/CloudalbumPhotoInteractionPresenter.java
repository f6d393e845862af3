/*
 * Defines the comment and praise contract for one photo. Every presenter call is keyed by photoId,
 * and each has its own View callback next to the shared pending, loading and toast hooks.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.Comment;
import com.nd.module_cloudalbum.sdk.bean.PraiseAction;

import java.util.ArrayList;

public interface CloudalbumPhotoInteractionPresenter extends BasePresenterImpl {

    void getCommentList(String photoId);

    void addComment(String photoId, Comment comment);

    /**
     * Picks the comment to remove by its content string, not by an id.
     */
    void deleteComment(String photoId, String commentContent);

    void getPraiseList(String photoId);

    void postPraise(String photoId, PraiseAction praiseAction);

    interface View extends BaseView {

        void pending();

        void cleanPending();

        void loading(boolean isShow);

        void errorToast(String message);

        void gotCommentList(ArrayList<Comment> comments);

        void commentAdded(Comment comment);

        void commentDeleted();

        void gotPraiseList(ArrayList<String> praises);

        void praisePosted(boolean result);

        void toast(int resourceId);
    }
}
