/*
 * Runs each start request on its own thread, so several sends can overlap, and counts the running
 * threads in mRunning so the service stops only after the last one ends. A post first puts a local
 * copy into every target scope. It then uploads its attachments once and posts to the scopes one
 * by one with the same dentry ids. A failed upload marks every scope failed without trying to
 * post. Each scope's result carries a cloned PostParam set to that scope, so receivers can tell
 * the scopes apart.
 */
package com.nd.android.weiboui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.LocalMicroblogManager;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.com.MicroblogUploadCom;
import com.nd.android.weiboui.business.serviceExt.UserExt;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

import org.apache.commons.lang.SerializationUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends posts and comments in the background (WeiboActivityUtils.startPostService).
 * A post (postType 0, or 1 a repost) goes to each of its scopes after its pictures are uploaded; its
 * local copy shows in the scope's lists until then and is marked failed when sending fails.
 * A comment (postType 2) goes to its post. Each result is a local broadcast: ACTION_POST_RESULT
 * {post_param, microblog or none}, a repost also "com.nd.android.weibo.refresh-forward-tweet" {retweet},
 * a comment "com.nd.android.weibo.refresh-local-comment" {localCreateAt, comment or none}.
 */
public class MicroblogPostService extends Service {
    public static final String EXTRA_POST_PARAM = "post_param";
    public static final String EXTRA_SCOPE_LIST = "scope_list";
    public static final String EXTRA_MICROBLOG = "microblog";
    public static final String ACTION_POST_RESULT = "com.nd.android.weibo.post_result";
    public static final int POST_TYPE_COMMENT = 2;
    private static final String TAG = "MicroblogPostService";

    /**
     * Number of send threads started but not yet finished. It is guarded by this object's lock,
     * raised before a thread starts and lowered in done().
     */
    private int mRunning;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound; null refuses binding.
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // An intent without a PostParam starts no work, but the service still stops here when no
        // other send is running.
        if (intent == null || !(intent.getSerializableExtra(EXTRA_POST_PARAM) instanceof PostParam)) {
            stopSelfIfDone();
            return START_NOT_STICKY;
        }
        final PostParam param = (PostParam) intent.getSerializableExtra(EXTRA_POST_PARAM);
        final List<MicroblogScope> scopes = (List<MicroblogScope>) intent.getSerializableExtra(EXTRA_SCOPE_LIST);
        final MicroblogInfoExt local = (MicroblogInfoExt) intent.getSerializableExtra(EXTRA_MICROBLOG);
        // Counted before the thread starts, so a done() from an earlier thread cannot see zero and
        // stop the service under this send.
        synchronized (this) {
            mRunning++;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The finally block makes the count drop even when a send throws an unchecked
                // exception; otherwise the service would never stop itself.
                try {
                    if (param.getPostType() == POST_TYPE_COMMENT) {
                        sendComment(param);
                    } else {
                        sendMicroblog(param, scopes, local);
                    }
                } finally {
                    done();
                }
            }
        }, TAG).start();
        // Not sticky: the system does not recreate a killed service to redeliver this intent.
        return START_NOT_STICKY;
    }

    /**
     * Called once per thread. Testing and stopping under the same lock as onStartCommand's
     * increment keeps a new start from slipping in between the test and stopSelf.
     */
    private synchronized void done() {
        mRunning--;
        stopSelfIfDone();
    }

    private synchronized void stopSelfIfDone() {
        if (mRunning <= 0) {
            stopSelf();
        }
    }

    private void sendComment(PostParam param) {
        // The broadcast goes out in both outcomes. A missing comment extra means the send failed,
        // and localCreateAt lets the receiver find its local copy.
        Intent result = new Intent("com.nd.android.weibo.refresh-local-comment");
        result.putExtra("localCreateAt", param.getLocalCreateAt());
        try {
            MicroblogCommentExt comment = MicroblogManager.INSTANCE.getMicroblogCommentService()
                    .postComment(param.getMicroblogId(), param.getMicroblogUserId(), param.getContent(), null);
            // The server's comment gets the current user as author before it is broadcast.
            comment.setUser(UserExt.getCurMicroblogUser());
            result.putExtra("comment", comment);
        } catch (DaoException e) {
            WeiboLogTool.e(TAG, "comment: " + e.getMessage());
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(result);
    }

    private void sendMicroblog(PostParam param, List<MicroblogScope> scopes, MicroblogInfoExt local) {
        // With no scope list, the post goes to the single scope held in its PostParam.
        if (scopes == null || scopes.isEmpty()) {
            scopes = new ArrayList<>();
            scopes.add(param.getScope());
        }
        // A local copy without a PostParam is skipped, because copyOf returns null for it.
        if (local != null) {
            for (MicroblogScope scope : scopes) {
                MicroblogInfoExt copy = copyOf(local, scope);
                if (copy != null) {
                    LocalMicroblogManager.add(copy);
                }
            }
        }
        // Stays null after a failed upload; every scope then skips posting and is marked failed.
        List<String> dentryIds = null;
        try {
            dentryIds = upload(param);
        } catch (DaoException e) {
            WeiboLogTool.e(TAG, "upload: " + e.getMessage());
        }
        // Example: two scopes and a good upload give two postMicroblog calls with the same ids and
        // two ACTION_POST_RESULT broadcasts. A DaoException in one scope does not stop the next.
        for (MicroblogScope scope : scopes) {
            MicroblogInfoExt posted = null;
            if (dentryIds != null) {
                try {
                    posted = MicroblogManager.INSTANCE.getMicroBlogService().postMicroblog(param, scope,
                            dentryIds, GlobalSetting.getVirtualOrgId(), GlobalSetting.getVirtualVOrgId());
                } catch (DaoException e) {
                    WeiboLogTool.e(TAG, "post: " + e.getMessage());
                }
            }
            // A per-scope clone, so the broadcast param names this scope and setting its failure
            // flag leaves the shared param untouched.
            PostParam scoped = copyOf(param, scope);
            if (posted == null) {
                // Keeps the local copy but flags it failed; the copy is found by scope and local
                // creation time.
                LocalMicroblogManager.setLocalMicroblogState(scope, param.getLocalCreateAt(), true);
                scoped.setIsFailToSend(true);
            } else {
                // Once sent, this scope's local placeholder is removed and the server post travels
                // in the result.
                LocalMicroblogManager.remove(scope, param.getLocalCreateAt());
                posted.setUser(UserExt.getCurMicroblogUser());
                // postType 1 is a repost; its receiver also gets the new post.
                if (param.getPostType() == 1) {
                    Intent forward = new Intent("com.nd.android.weibo.refresh-forward-tweet");
                    forward.putExtra("retweet", posted);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(forward);
                }
            }
            Intent result = new Intent(ACTION_POST_RESULT);
            result.putExtra(EXTRA_POST_PARAM, scoped);
            // Null when sending failed.
            result.putExtra(EXTRA_MICROBLOG, posted);
            LocalBroadcastManager.getInstance(this).sendBroadcast(result);
        }
    }

    /** The dentry ids of the post's pictures, recording and video (each uploaded once). */
    private static List<String> upload(PostParam param) throws DaoException {
        // Ids come in upload order: images in list order, then audio, then video.
        List<String> ids = new ArrayList<>();
        MicroblogUploadCom upload = new MicroblogUploadCom();
        List<String> paths = new ArrayList<>();
        if (param.getLocalImgPathList() != null) {
            paths.addAll(param.getLocalImgPathList());
        }
        for (AttachInfo attach : new AttachInfo[]{param.getAudioInfo(), param.getVideoInfo()}) {
            // Audio and video are sent only when their uri names an existing regular file; image
            // paths are taken as given.
            if (attach != null && attach.getUri() != null && new File(attach.getUri()).isFile()) {
                paths.add(attach.getUri());
            }
        }
        for (String path : paths) {
            String id = upload.uploadFile(new File(path));
            // A null id aborts the whole upload, so no scope is posted with only part of its
            // files.
            if (id == null) {
                throw new DaoException(0, "no dentry for " + path);
            }
            ids.add(id);
        }
        return ids;
    }

    private static PostParam copyOf(PostParam param, MicroblogScope scope) {
        // A deep copy by serialization, so changing the copy's scope or flags does not alter the
        // source param.
        PostParam copy = (PostParam) SerializationUtils.clone(param);
        copy.setScope(scope);
        return copy;
    }

    /** The local copy of a post in one scope. */
    private static MicroblogInfoExt copyOf(MicroblogInfoExt local, MicroblogScope scope) {
        // Without a PostParam there is no local creation time to find the copy by, so no copy is
        // made.
        if (local.getPostParam() == null) {
            return null;
        }
        MicroblogInfoExt copy = new MicroblogInfoExt();
        copy.copyFromSuper(local);
        copy.setUser(local.getUser());
        copy.setMicroblogImages(local.getMicroblogImages());
        copy.setMicroblogRootExt(local.getMicroblogRootExt());
        // Stamped with the param's local creation time, the value the send loop later passes with
        // the scope to mark or remove this copy.
        copy.setLTimestamp(local.getPostParam().getLocalCreateAt());
        copy.setPostParam(copyOf(local.getPostParam(), scope));
        return copy;
    }
}
