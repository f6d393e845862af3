/*
 * Builds cloud album REST URLs and runs each request through ClientResource, returning the parsed
 * bean or throwing ResourceException. Most methods start from ownerUrl, which joins the configured
 * base URL, a group or user segment and the owner's uri. Photo listings go through photosUrl for
 * paging and sort parameters. Session, portrait setting and selfie task status sit directly under
 * the base URL. getGroupAvatarUrl only formats a path and makes no request. getDownloadPortraitUrl
 * is the only method that catches the exception.
 */
package com.nd.module_cloudalbum.sdk;

import android.text.TextUtils;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumInteraction;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Comment;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.Portrait;
import com.nd.module_cloudalbum.sdk.bean.PraiseAction;
import com.nd.module_cloudalbum.sdk.bean.Session;
import com.nd.module_cloudalbum.sdk.bean.TimeLineItems;
import com.nd.module_cloudalbum.sdk.enumConst.ImageSize;
import com.nd.module_cloudalbum.sdk.model.ResultGetAlbums;
import com.nd.module_cloudalbum.sdk.model.ResultGetComments;
import com.nd.module_cloudalbum.sdk.model.ResultGetPhotoExts;
import com.nd.module_cloudalbum.sdk.model.ResultGetPhotos;
import com.nd.module_cloudalbum.sdk.model.ResultGetPilotAlbumList;
import com.nd.module_cloudalbum.sdk.model.ResultGetPraise;
import com.nd.module_cloudalbum.sdk.model.ResultGetTaskStatus;
import com.nd.module_cloudalbum.ui.constants.OrderTypePhotos;
import com.nd.module_cloudalbum.ui.util.CommonUtils;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 云相册请求具体实现。相册、照片、时间线与头像都在相册主人之下：
 * 个人为 /users/{uid}，群为 /groups/{gid}。
 */
public class CloudalbumHttpCom {
    /**
     * Created lazily by getInstance. The class has no instance fields, so one shared instance
     * serves every caller.
     */
    private static CloudalbumHttpCom INSTANCE = null;

    /**
     * synchronized, so two threads calling first at the same time cannot both create an instance.
     */
    public synchronized static CloudalbumHttpCom getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CloudalbumHttpCom();
        }
        return INSTANCE;
    }

    /**
     * Only OWNER_TYPE_GROUP selects /groups/. Any other type, including null, falls back to
     * /users/. For a user owner with uri 42, the result is the base URL followed by /users/42. A
     * null owner throws NullPointerException.
     */
    private static String ownerUrl(AlbumOwner owner) {
        String kind = AlbumOwner.OWNER_TYPE_GROUP.equals(owner.getType()) ? "/groups/" : "/users/";
        return CloudalbumConfig.INSTANCE.getBaseUrl() + kind + owner.getUri();
    }

    public List<Album> getAlbumList(String category, AlbumOwner owner) throws ResourceException {
        // category is appended exactly as given, without URL encoding. The list is ordered by
        // create_time.
        ClientResource cr = new ClientResource(ownerUrl(owner) + "/albums?category=" + category + "&$orderby=create_time");
        return cr.get(ResultGetAlbums.class).getItems();
    }

    public Album getAlbum(String albumId, AlbumOwner owner) throws ResourceException {
        return new ClientResource(ownerUrl(owner) + "/albums/" + albumId).get(Album.class);
    }

    public Album postAddAlbum(Album album, AlbumOwner owner) throws ResourceException {
        return new ClientResource(ownerUrl(owner) + "/albums").post(album, Album.class);
    }

    public Album patchEditAlbum(Album album, AlbumOwner owner) throws ResourceException {
        // The path takes the id from the album bean itself. The whole bean is then passed to
        // addField before the PATCH.
        ClientResource cr = new ClientResource(ownerUrl(owner) + "/albums/" + album.getAlbumId());
        cr.addField(album);
        return cr.patch(Album.class);
    }

    public void deleteAlbum(String albumId, AlbumOwner owner) throws ResourceException {
        new ClientResource(ownerUrl(owner) + "/albums/" + albumId).delete();
    }

    public AlbumInteraction getAlbumInteraction(String albumId, AlbumOwner owner) throws ResourceException {
        return new ClientResource(ownerUrl(owner) + "/albums/" + albumId + "/interactions").get(AlbumInteraction.class);
    }

    public ResultGetPhotos getPhotosList(String albumId, OrderTypePhotos.PhotosType photosType, OrderTypePhotos.OrderType orderType,
                                         int offset, int limit, AlbumOwner owner) throws ResourceException {
        // Shares photosUrl with getPhotoExtsList and passes no photo id.
        return new ClientResource(photosUrl("/photos", albumId, null, photosType, orderType, offset, limit, owner)).get(ResultGetPhotos.class);
    }

    /**
     * photoId 不为空时只取这一张照片
     */
    public ResultGetPhotoExts getPhotoExtsList(String albumId, String photoId, OrderTypePhotos.PhotosType photosType,
                                               OrderTypePhotos.OrderType orderType, int offset, int limit, AlbumOwner owner) throws ResourceException {
        return new ClientResource(photosUrl("/photoexts", albumId, photoId, photosType, orderType, offset, limit, owner)).get(ResultGetPhotoExts.class);
    }

    /**
     * Offset and limit are always present. album_id and photo_id are added only when non-empty,
     * and $orderby only when both sort values are non-null. For offset 0, limit 20, album a1 and
     * no sort, the query is ?$offset=0&$limit=20&album_id=a1.
     */
    private static String photosUrl(String path, String albumId, String photoId, OrderTypePhotos.PhotosType photosType,
                                    OrderTypePhotos.OrderType orderType, int offset, int limit, AlbumOwner owner) {
        StringBuilder url = new StringBuilder(ownerUrl(owner) + path + "?$offset=" + offset + "&$limit=" + limit);
        if (!TextUtils.isEmpty(albumId)) {
            url.append("&album_id=").append(albumId);
        }
        if (!TextUtils.isEmpty(photoId)) {
            url.append("&photo_id=").append(photoId);
        }
        if (photosType != null && orderType != null) {
            url.append("&$orderby=").append(OrderTypePhotos.getType(photosType, orderType));
        }
        return url.toString();
    }

    public Photo postUploadPhoto(Photo photo, AlbumOwner owner) throws ResourceException {
        return new ClientResource(ownerUrl(owner) + "/photos").post(photo, Photo.class);
    }

    public Photo patchEditPhoto(Photo photo, AlbumOwner owner) throws ResourceException {
        // As with albums, the photo bean supplies its own id for the path and is passed to
        // addField.
        ClientResource cr = new ClientResource(ownerUrl(owner) + "/photos/" + photo.getPhotoId());
        cr.addField(photo);
        return cr.patch(Photo.class);
    }

    public void patchDeletePhotos(List<String> photoIds, AlbumOwner owner) throws ResourceException {
        Map<String, Object> body = new HashMap<>();
        body.put("photo_ids", photoIds);
        // Batch deletion is a POST to the delete action, with the id list under photo_ids. The
        // reply map is discarded.
        new ClientResource(ownerUrl(owner) + "/photos/actions/delete").post(body, Map.class);
    }

    /**
     * 记一次下载，返回照片
     */
    public Photo getDownloadPhoto(String photoId, AlbumOwner owner) throws ResourceException {
        // Although the name starts with get, this sends a bodyless POST to the download action and
        // reads the reply as the Photo.
        return new ClientResource(ownerUrl(owner) + "/photos/" + photoId + "/actions/download").post(Photo.class);
    }

    public TimeLineItems getTimeLine(String offsetId, String limit, AlbumOwner owner) throws ResourceException {
        // limit is passed as a string. An empty offsetId leaves offset_id out of the query.
        StringBuilder url = new StringBuilder(ownerUrl(owner) + "/timeline?$limit=" + limit);
        if (!TextUtils.isEmpty(offsetId)) {
            url.append("&offset_id=").append(offsetId);
        }
        return new ClientResource(url.toString()).get(TimeLineItems.class);
    }

    public ResultGetComments getComments(String photoId, AlbumOwner owner) throws ResourceException {
        return new ClientResource(ownerUrl(owner) + "/photos/" + photoId + "/comments").get(ResultGetComments.class);
    }

    public Comment postComment(String photoId, Comment comment, AlbumOwner owner) throws ResourceException {
        return new ClientResource(ownerUrl(owner) + "/photos/" + photoId + "/comments").post(comment, Comment.class);
    }

    public void deleteComment(String photoId, String commentId, AlbumOwner owner) throws ResourceException {
        new ClientResource(ownerUrl(owner) + "/photos/" + photoId + "/comments/" + commentId).delete();
    }

    public ResultGetPraise getPraises(String photoId, int offset, int limit, AlbumOwner owner) throws ResourceException {
        // Praises are paged with $offset and $limit in the same way as photo lists.
        return new ClientResource(ownerUrl(owner) + "/photos/" + photoId + "/praises?$offset=" + offset + "&$limit=" + limit)
                .get(ResultGetPraise.class);
    }

    public void postPraise(String photoId, PraiseAction praiseAction, AlbumOwner owner) throws ResourceException {
        // The reply is parsed as a Map and dropped, so callers learn only whether the request
        // succeeded or threw ResourceException.
        new ClientResource(ownerUrl(owner) + "/photos/" + photoId + "/praises").post(praiseAction, Map.class);
    }

    public ResultGetPilotAlbumList getPilotAlbums(AlbumOwner owner) throws ResourceException {
        return new ClientResource(ownerUrl(owner) + "/pilot_albums").get(ResultGetPilotAlbumList.class);
    }

    /**
     * 上传用的内容服务会话
     */
    public Session getSession() throws ResourceException {
        // Not tied to an owner. The path hangs directly off the base URL, as do the two methods
        // below.
        return new ClientResource(CloudalbumConfig.INSTANCE.getBaseUrl() + "/session").get(Session.class);
    }

    public Portrait postSetPortrait(Portrait portrait) throws ResourceException {
        return new ClientResource(CloudalbumConfig.INSTANCE.getBaseUrl() + "/portraits").post(portrait, Portrait.class);
    }

    public ResultGetTaskStatus getErpSelfiesStatus() throws ResourceException {
        return new ClientResource(CloudalbumConfig.INSTANCE.getBaseUrl() + "/erp/selfies/status").get(ResultGetTaskStatus.class);
    }

    /**
     * 用户当前的头像照片
     */
    public PhotoExt getPortrait(AlbumOwner owner) throws ResourceException {
        // Unlike the three methods above, the portrait is read under the owner's path.
        return new ClientResource(ownerUrl(owner) + "/portrait").get(PhotoExt.class);
    }

    /**
     * 用户当前头像的下载地址，没有头像或请求失败时返回 null
     */
    public String getDownloadPortraitUrl(AlbumOwner owner, ImageSize imageSize) {
        // Any ResourceException from getPortrait is printed and turned into null, so callers never
        // see the exception.
        try {
            PhotoExt portrait = getPortrait(owner);
            // Portrait, photo and image may each be missing. A gap at any of these levels yields
            // null.
            if (portrait == null || portrait.getPhoto() == null || portrait.getPhoto().getImage() == null) {
                return null;
            }
            // ORIGIN asks for the normal URL of the source. Every other size uses
            // DEFAULT_AVATAR_SIZE, whatever size was requested.
            return ImageSize.ORIGIN == imageSize ? CommonUtils.getImageNormalUrl(portrait.getPhoto().getImage().getSrc())
                    : CommonUtils.getImageNormalUrl(portrait.getPhoto().getImage().getSrc(), CommonUtils.DEFAULT_AVATAR_SIZE);
        } catch (ResourceException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 群头像地址（内容服务上的群头像路径）
     */
    public static String getGroupAvatarUrl(String groupId) {
        // Static, with no request: it formats a path from the group avatar service, the groupId
        // and .jpg, then passes that path to getImageNormalUrl.
        return CommonUtils.getImageNormalUrl("path:///" + CloudalbumConfig.INSTANCE.getGroupAvatarService() + "/" + groupId + ".jpg");
    }
}
