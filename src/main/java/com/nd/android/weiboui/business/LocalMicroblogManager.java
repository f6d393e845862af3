/*
 * Keeps a process-wide list of posts that are being sent, each identified by its PostParam's scope
 * and local creation time. add appends in sending order. getLocalMicroblogs,
 * setLocalMicroblogState and remove all select posts through the same isOf test. Every method is
 * synchronized on the class, so calls from different threads don't interleave on the list.
 */
package com.nd.android.weiboui.business;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogInfoExt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Posts being sent (in memory): each scope's local copies until the server has them, marked when
 * their sending failed.
 */
public final class LocalMicroblogManager {
    private static final List<MicroblogInfoExt> sLocalMicroblogs = new ArrayList<>();

    private LocalMicroblogManager() {
    }

    public static synchronized void add(MicroblogInfoExt microblog) {
        sLocalMicroblogs.add(microblog);
    }

    /** The local posts of a scope, newest first. */
    public static synchronized List<MicroblogInfoExt> getLocalMicroblogs(MicroblogScope scope) {
        List<MicroblogInfoExt> list = new ArrayList<>();
        for (MicroblogInfoExt microblog : sLocalMicroblogs) {
            // -1 means any creation time, so every post of the scope is taken.
            if (isOf(microblog, scope, -1)) {
                // Inserting at index 0 reverses the order of adding: after adding A, B and C, the
                // result is [C, B, A].
                list.add(0, microblog);
            }
        }
        return list;
    }

    public static synchronized void setLocalMicroblogState(MicroblogScope scope, long localCreateAt, boolean isFail) {
        for (MicroblogInfoExt microblog : sLocalMicroblogs) {
            if (isOf(microblog, scope, localCreateAt)) {
                microblog.getPostParam().setIsFailToSend(isFail);
            }
        }
    }

    public static synchronized void remove(MicroblogScope scope, long localCreateAt) {
        // The iterator's remove is needed to delete while iterating. Every match is removed, not
        // only the first.
        Iterator<MicroblogInfoExt> it = sLocalMicroblogs.iterator();
        while (it.hasNext()) {
            if (isOf(it.next(), scope, localCreateAt)) {
                it.remove();
            }
        }
    }

    public static synchronized void clear() {
        sLocalMicroblogs.clear();
    }

    private static boolean isOf(MicroblogInfoExt microblog, MicroblogScope scope, long localCreateAt) {
        // A post without a PostParam never matches, so only clear() takes it out of the list.
        if (microblog.getPostParam() == null) {
            return false;
        }
        MicroblogScope own = microblog.getPostParam().getScope();
        // A null scope on either side matches any scope. Otherwise both the type and the id must
        // be equal as strings.
        boolean sameScope = scope == null || own == null
                || (String.valueOf(own.scopeType).equals(scope.scopeType) && String.valueOf(own.scopeId).equals(scope.scopeId));
        // A negative localCreateAt matches any creation time.
        return sameScope && (localCreateAt < 0 || microblog.getPostParam().getLocalCreateAt() == localCreateAt);
    }
}
