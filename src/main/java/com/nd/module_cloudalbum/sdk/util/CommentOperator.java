/*
 * Static wrappers over CloudalbumHttpCom for the comments of a photo, each letting
 * ResourceException propagate to the caller.
 */
package com.nd.module_cloudalbum.sdk.util;

import com.nd.module_cloudalbum.sdk.CloudalbumHttpCom;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Comment;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;

/**
 * 操作评论封装类
 */
public class CommentOperator {

    public static ArrayList<Comment> getCommentList(String photoId, AlbumOwner owner) throws ResourceException {
        // Returns only the items of the response, so its count is dropped.
        return CloudalbumHttpCom.getInstance().getComments(photoId, owner).getItems();
    }

    public static Comment postAddComment(String photoId, Comment comment, AlbumOwner owner) throws ResourceException {
        return CloudalbumHttpCom.getInstance().postComment(photoId, comment, owner);
    }

    public static boolean deleteComment(String photoId, String commentId, AlbumOwner owner) throws ResourceException {
        // true means the delete succeeded; a failure arrives as the thrown exception.
        CloudalbumHttpCom.getInstance().deleteComment(photoId, commentId, owner);
        return true;
    }
}
