/*
 * Merges server pilot albums into per-owner records kept by PilotAlbumExtDao, carrying local
 * status, banner status and the linked normal album across syncs. Every read and write goes
 * through the DAO keyed by owner uri, CloudalbumGlobalParam.getEnv() and the pilot album id, so
 * all methods act on the same rows. syncPilotAlbums creates those rows. The other methods change
 * one aspect, then save the whole record back, and closeBanner does nothing until a row exists.
 * The badge check reads the current user's rows only.
 */
package com.nd.module_cloudalbum.sdk.db;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_cloudalbum.sdk.CloudalbumHttpCom;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;
import com.nd.module_cloudalbum.sdk.bean.PilotBanner;
import com.nd.module_cloudalbum.sdk.db.dao.PilotAlbumExtDao;
import com.nd.module_cloudalbum.sdk.model.ResultGetPilotAlbumList;
import com.nd.module_cloudalbum.sdk.util.CloudalbumGlobalParam;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板相册管理：服务端的模板相册与本地记录合并。状态 0 为新的，1 为有更新，2 为已看过；
 * 有未看过的模板相册时显示红点。
 */
public class PilotAlbumManager {
    /**
     * The order of these values matters: showOrHidePBLBadge treats any status below STATUS_SEEN as
     * unseen.
     */
    public static final int STATUS_NEW = 0;
    public static final int STATUS_UPDATED = 1;
    public static final int STATUS_SEEN = 2;

    /**
     * Eagerly created singleton with no fields; all state lives in the database.
     */
    private static final PilotAlbumManager INSTANCE = new PilotAlbumManager();

    public interface ShowOrHidePBLBadgeListener {
        void showOrHide(boolean result);
    }

    public static PilotAlbumManager getInstance() {
        return INSTANCE;
    }

    /**
     * Fetched on each call, so no Activity context is held.
     */
    private Context context() {
        return AppFactory.instance().getApplicationContext();
    }

    /**
     * 取服务端的模板相册，并入本地记录（新的记为 0，更新过的记为 1，其余保留本地状态与关联）
     */
    public ArrayList<PilotAlbumExt> syncPilotAlbums(AlbumOwner owner) throws ResourceException {
        // A failed request throws ResourceException out of this method before any row is saved.
        ResultGetPilotAlbumList result = CloudalbumHttpCom.getInstance().getPilotAlbums(owner);
        ArrayList<PilotAlbumExt> list = new ArrayList<>();
        // A null result or a null item list returns an empty list and leaves local rows untouched.
        // Rows for pilot albums the server no longer lists are not removed here.
        if (result == null || result.getItems() == null) {
            return list;
        }
        for (PilotAlbumExt remote : result.getItems()) {
            // Entries without a pilot album are skipped, because its id is the row key.
            if (remote.getPilotAlbum() == null) {
                continue;
            }
            PilotAlbumExt local = PilotAlbumExtDao.getPilotAlbumExtById(context(), remote.getPilotAlbum().getPilotAlbumId(),
                    owner, CloudalbumGlobalParam.getEnv());
            // A pilot album with no stored row starts as STATUS_NEW (0).
            if (local == null) {
                remote.setStatus(STATUS_NEW);
            } else {
                // The server object replaces the stored one, so the normal-album link is copied
                // over first; otherwise it would be lost on save.
                remote.setNormalAlbumId(local.getNormalAlbumId());
                // For example, a stored row with lastUpdateAt "A" and status 2: if the server now
                // sends "B", the status becomes 1, and if it still sends "A", it stays 2.
                // TextUtils.equals treats two nulls as equal.
                boolean updated = !TextUtils.equals(local.getLastUpdateAt(), remote.getLastUpdateAt());
                remote.setStatus(updated ? STATUS_UPDATED : local.getStatus());
                keepBannerStatus(remote, local);
            }
            // save replaces the whole row, so the server's fields win except those copied from the
            // local record above.
            PilotAlbumExtDao.save(context(), remote, owner, CloudalbumGlobalParam.getEnv());
            list.add(remote);
        }
        return list;
    }

    /**
     * Copies each stored banner's status onto the server banner with the same id. Banners new on
     * the server keep the status they were deserialized with. Each remote banner is compared with
     * every local banner.
     */
    private static void keepBannerStatus(PilotAlbumExt remote, PilotAlbumExt local) {
        if (remote.getBanners() == null || local.getBanners() == null) {
            return;
        }
        for (PilotBanner banner : remote.getBanners()) {
            for (PilotBanner old : local.getBanners()) {
                if (TextUtils.equals(banner.getPilotBannerId(), old.getPilotBannerId())) {
                    banner.setStatus(old.getStatus());
                }
            }
        }
    }

    /**
     * Mutates the caller's object and saves the whole record, so any other unsaved changes on it
     * are written too.
     */
    public void addNormalAlbumForPilotAlbum(AlbumOwner owner, PilotAlbumExt pilotAlbumExt, String albumId) {
        pilotAlbumExt.setNormalAlbumId(albumId);
        PilotAlbumExtDao.save(context(), pilotAlbumExt, owner, CloudalbumGlobalParam.getEnv());
    }

    /**
     * 删除了与模板关联的相册：去掉关联
     */
    public void deletePilotAlbum(AlbumOwner owner, PilotAlbumExt pilotAlbumExt) {
        // Passing null clears the link but keeps the row and its status.
        addNormalAlbumForPilotAlbum(owner, pilotAlbumExt, null);
    }

    /**
     * Status 2 takes this pilot album out of the badge count.
     */
    public void makePilotAlbumUnpopular(AlbumOwner owner, PilotAlbumExt pilotAlbumExt) {
        pilotAlbumExt.setStatus(STATUS_SEEN);
        PilotAlbumExtDao.save(context(), pilotAlbumExt, owner, CloudalbumGlobalParam.getEnv());
    }

    /**
     * 记下横幅的状态（1 为已关闭）
     */
    public void closeBanner(AlbumOwner owner, PilotBanner banner, int status) {
        // Loads the stored record rather than trusting the caller's copy, so only the persisted
        // banners change. With no row or no banners, nothing is saved.
        PilotAlbumExt ext = PilotAlbumExtDao.getPilotAlbumExtById(context(), banner.getPilotAlbumId(), owner, CloudalbumGlobalParam.getEnv());
        if (ext == null || ext.getBanners() == null) {
            return;
        }
        for (PilotBanner b : ext.getBanners()) {
            if (TextUtils.equals(b.getPilotBannerId(), banner.getPilotBannerId())) {
                // Every banner with a matching id is updated; the banner object passed in is left
                // unchanged.
                b.setStatus(status);
            }
        }
        PilotAlbumExtDao.save(context(), ext, owner, CloudalbumGlobalParam.getEnv());
    }

    /**
     * 模板相册的封面：关联的普通相册的封面，没有时用第一个横幅的图
     */
    public String getPilotAlbumCover(String uri, PilotAlbumExt pilotAlbumExt, List<Album> normalPilotAlbums) {
        // Requires a non-null pilot album on the record.
        String pilotId = pilotAlbumExt.getPilotAlbum().getPilotAlbumId();
        for (Album album : normalPilotAlbums) {
            // An album counts as linked either through the stored normal-album id or through its
            // own pilot album id. It must also belong to uri and have an image, and the first
            // match in list order wins.
            boolean linked = TextUtils.equals(album.getAlbumId(), pilotAlbumExt.getNormalAlbumId())
                    || TextUtils.equals(album.getPilotAlbumId(), pilotId);
            if (linked && TextUtils.equals(album.getUserId(), uri) && album.getImage() != null) {
                return album.getImage().getSrc();
            }
        }
        // Falls back to the first banner's image only when the list is non-empty and that banner
        // has an image.
        if (pilotAlbumExt.getBanners() != null && !pilotAlbumExt.getBanners().isEmpty()
                && pilotAlbumExt.getBanners().get(0).getImage() != null) {
            return pilotAlbumExt.getBanners().get(0).getImage().getSrc();
        }
        // Returns an empty string, never null, when nothing matches.
        return "";
    }

    /**
     * 当前用户有没看过的模板相册时显示红点
     */
    public void showOrHidePBLBadge(ShowOrHidePBLBadgeListener listener) {
        // Always checks the current user's own records, never a group's.
        AlbumOwner owner = AlbumOwner.build(CloudalbumGlobalParam.getCurrentUid(), AlbumOwner.OWNER_TYPE_USER);
        boolean show = false;
        for (PilotAlbumExt ext : PilotAlbumExtDao.getPilotAlbumExts(context(), owner, CloudalbumGlobalParam.getEnv())) {
            // OR over all rows: a single row with status 0 or 1 shows the badge, and no rows gives
            // false.
            show |= ext.getStatus() < STATUS_SEEN;
        }
        // Called synchronously on the caller's thread, after the database read.
        listener.showOrHide(show);
    }
}
