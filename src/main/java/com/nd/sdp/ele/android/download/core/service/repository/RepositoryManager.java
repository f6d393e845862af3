/*
 * A single shared instance, created when the class loads, maps repository names to
 * AbsRepositoryHandler objects and holds one default handler for unnamed repositories. query picks
 * the handler from the repository's name and delegates to it with the owning task's id. removeAll
 * resets both parts at once.
 */
package com.nd.sdp.ele.android.download.core.service.repository;

import com.nd.sdp.ele.android.download.core.base.Constants;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.core.exception.DownloadException;
import com.nd.sdp.ele.android.download.core.logger.Logger;

import java.util.HashMap;
import java.util.Map;

public class RepositoryManager {
    private static final String TAG = "RepositoryManager";
    private static RepositoryManager sInstance = new RepositoryManager();

    AbsRepositoryHandler mDefaultHandler = null;
    Map<String, AbsRepositoryHandler> mHandlerMap = new HashMap<>();

    private RepositoryManager() {

    }

    public static RepositoryManager getInstance() {
        return sInstance;
    }

    public void setDefaultHandler(AbsRepositoryHandler handler) {
        mDefaultHandler = handler;
    }

    public void setHandler(String repoName, AbsRepositoryHandler handler) {
        mHandlerMap.put(repoName, handler);
    }

    public boolean hasHandler(String repoName) {
        // A name mapped to null counts as absent, even though containsKey alone would say it is
        // present.
        return mHandlerMap.containsKey(repoName) && mHandlerMap.get(repoName) != null;
    }

    public boolean isReady() {
        // Only checks that something was registered: setHandler(name, null) makes the map
        // non-empty, so this returns true even though no usable handler exists.
        return mDefaultHandler != null || !mHandlerMap.isEmpty();
    }

    public void removeAll() {
        Logger.getLogger().info(TAG, "removeAll handler");
        mDefaultHandler = null;
        mHandlerMap.clear();
    }

    public AbsRepositoryHandler.ResourceCreator query(ResourceRepository repository) throws Exception {
        AbsRepositoryHandler handler = null;
        if (repository.getName() == null) {
            handler = mDefaultHandler;
        } else {
            // A named repository with no entry gets no handler here; it never falls back to
            // mDefaultHandler, so it fails below with the repository error.
            handler = mHandlerMap.get(repository.getName());
        }
        if (handler == null) {
            Logger.getLogger().error(TAG, "repository handler is not set");
            throw new DownloadException(Constants.EXCEPTION_REPOSITORY_ERROR);
        }
        // Needs the repository to be linked to a download task, since the task id is read from it
        // for the handler call.
        return handler.query(repository, repository.getDownloadTask().getTaskId());
    }
}
