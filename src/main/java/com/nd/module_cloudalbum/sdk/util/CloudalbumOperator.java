/*
 * Static helpers that build album requests and hand them to the CloudalbumHttpCom singleton,
 * letting its ResourceException propagate unchanged. Besides plain delegation, they assemble new
 * and edited Album objects and merge successive timeline pages into one TimeLineItems that the
 * caller keeps passing back in.
 */
package com.nd.module_cloudalbum.sdk.util;

import com.nd.module_cloudalbum.sdk.CloudalbumHttpCom;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.TimeLineItems;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

/**
 * 操作相册封装类
 */
public class CloudalbumOperator {

    /**
     * @param category 相册类别，见 Album.CATEGORY_*
     */
    public static List<Album> getAlbumList(String category, AlbumOwner owner) throws ResourceException {
        return CloudalbumHttpCom.getInstance().getAlbumList(category, owner);
    }

    public static Album addAlbum(String title, int category, AlbumOwner owner) throws ResourceException {
        return addAlbum(title, null, category, owner);
    }

    /**
     * 新建相册；pilotAlbumId 不为空时新相册与该模板相册关联
     */
    public static Album addAlbum(String title, String pilotAlbumId, int category, AlbumOwner owner) throws ResourceException {
        // owner must be non-null, because its uri becomes the new album's user id.
        Album album = new Album();
        album.setTitle(title);
        album.setCategory(category);
        album.setPilotAlbumId(pilotAlbumId);
        album.setUserId(owner.getUri());
        return CloudalbumHttpCom.getInstance().postAddAlbum(album, owner);
    }

    /**
     * 修改相册名称或封面（为 null 的不改）
     */
    public static Album editAlbum(Album album, String title, Image image, AlbumOwner owner) throws ResourceException {
        // Sends a fresh Album that holds only the id, the category and the two new values, leaving
        // every other field at its default.
        Album edit = new Album();
        edit.setAlbumId(album.getAlbumId());
        edit.setCategory(album.getCategory());
        edit.setTitle(title);
        edit.setImage(image);
        Album edited = CloudalbumHttpCom.getInstance().patchEditAlbum(edit, owner);
        // The caller's album gets the new title only after the request returns, so an exception
        // leaves it unchanged; the image is never copied back to it.
        if (title != null) {
            album.setTitle(title);
        }
        return edited;
    }

    public static boolean deleteFavorite(String albumId, AlbumOwner owner) throws ResourceException {
        // Returns true only on success; a failure shows up as the thrown exception instead.
        CloudalbumHttpCom.getInstance().deleteAlbum(albumId, owner);
        return true;
    }

    public static void getDownloadPhoto(String photoId, AlbumOwner owner) throws ResourceException {
        CloudalbumHttpCom.getInstance().getDownloadPhoto(photoId, owner);
    }

    /**
     * 取下一页时间线，并入已有的时间线（同一天的照片并到同一项）
     */
    public static TimeLineItems getTimeLine(TimeLineItems existItems, String offsetId, String limit, AlbumOwner owner) throws ResourceException {
        TimeLineItems page = CloudalbumHttpCom.getInstance().getTimeLine(offsetId, limit, owner);
        // On the first page there is nothing to merge into, so the fetched page itself becomes the
        // caller's list.
        if (existItems == null) {
            return page;
        }
        List<TimeLineItems.TimeLineItem> items = existItems.getItems();
        // Each fetched day is compared only with the current last day, so a day split across pages
        // joins up: existing [day A: 3 photos] plus page [day A: 2, day B: 4] gives [day A: 5, day
        // B: 4]. Days with a null date are always appended.
        for (TimeLineItems.TimeLineItem item : page.getItems()) {
            TimeLineItems.TimeLineItem last = items.isEmpty() ? null : items.get(items.size() - 1);
            if (last != null && last.getDate() != null && last.getDate().equals(item.getDate())) {
                last.getPhotos().addAll(item.getPhotos());
            } else {
                items.add(item);
            }
        }
        // existItems is changed in place and returned, and its total is taken from the latest
        // page.
        existItems.setTotal(page.getTotal());
        return existItems;
    }

    public static boolean patchDeletePhotos(List<String> photoIds, AlbumOwner owner) throws ResourceException {
        CloudalbumHttpCom.getInstance().patchDeletePhotos(photoIds, owner);
        return true;
    }
}
