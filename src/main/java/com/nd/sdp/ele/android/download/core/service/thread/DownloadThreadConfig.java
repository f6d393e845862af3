/*
 * A static registry of DownloadThreadFactory objects keyed by each factory's getKey(). Each create
 * method offers the request to every registered factory's matching before hook and returns the
 * first non-null thread. When no hook returns one, it falls back to a fresh plain
 * DownloadThreadFactory. dispose empties the registry, after which every create call takes the
 * fallback path.
 */
package com.nd.sdp.ele.android.download.core.service.thread;

import android.content.Context;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.logger.Logger;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsDeleteResourceThread;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsDownloadResourceThread;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsDownloadTaskThread;
import com.nd.sdp.ele.android.download.core.service.thread.base.DownloadTaskThreadDelegate;
import com.nd.sdp.ele.android.download.core.service.thread.base.DownloadThreadListener;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class DownloadThreadConfig {
    /**
     * HashMap, so iteration order over factories is not the order they were added and may change
     * as keys are added.
     */
    private static Map<String, DownloadThreadFactory> sDownloadThreadFactories = new HashMap<>();

    public static Collection<DownloadThreadFactory> getDownloadThreadFactory() {
        return sDownloadThreadFactories.values();
    }

    public static void addDownloadThreadFactory(DownloadThreadFactory downloadThreadFactory){
        // A second factory with an equal key replaces the first. Only a warning is logged, so the
        // earlier factory's hooks stop being consulted.
        if (sDownloadThreadFactories.containsKey(downloadThreadFactory.getKey())){
            Logger.getLogger().warn("DownloadThreadConfig",
                    "DownloadThreadFactory key is existed, key = " + downloadThreadFactory.getKey() + ", replace with new one.");
        }
        sDownloadThreadFactories.put(downloadThreadFactory.getKey(), downloadThreadFactory);
    }

    public static AbsDownloadTaskThread createTaskThread(Context context, DownloadTask downloadTask, DownloadThreadListener threadListener) {
        Collection<DownloadThreadFactory> downloadThreadFactories = getDownloadThreadFactory();
        // When two registered factories both return a thread, which one wins depends on HashMap
        // iteration order, not on registration order.
        for (DownloadThreadFactory downloadThreadFactory : downloadThreadFactories) {
            AbsDownloadTaskThread downloadTaskThread = downloadThreadFactory.beforeCreateTaskThread(context, downloadTask, threadListener);
            if (downloadTaskThread != null) {
                return downloadTaskThread;
            }
        }
        // A new default factory is built on every fallback call; it holds no registry state, so
        // the result depends only on the arguments.
        return new DownloadThreadFactory().createTaskThread(context, downloadTask, threadListener);
    }

    public static AbsDownloadResourceThread createResourceThread(Context context, DownloadResource downloadResource, DownloadTaskThreadDelegate threadDelegate) {
        Collection<DownloadThreadFactory> downloadThreadFactories = getDownloadThreadFactory();
        for (DownloadThreadFactory downloadThreadFactory : downloadThreadFactories) {
            AbsDownloadResourceThread downloadResourceThread = downloadThreadFactory.beforeCreateResourceThread(context, downloadResource, threadDelegate);
            if (downloadResourceThread != null) {
                return downloadResourceThread;
            }
        }
        // Same first-non-null lookup as createTaskThread, using the resource hook and a thread
        // delegate instead of a listener.
        return new DownloadThreadFactory().createResourceThread(context, downloadResource, threadDelegate);
    }


    public static AbsDeleteResourceThread createDeleteResourceThread(DownloadResource resource) {
        Collection<DownloadThreadFactory> downloadThreadFactories = getDownloadThreadFactory();
        for (DownloadThreadFactory downloadThreadFactory : downloadThreadFactories) {
            AbsDeleteResourceThread deleteResourceThread = downloadThreadFactory.beforeCreateDeleteResourceThread(resource);
            if (deleteResourceThread != null) {
                return deleteResourceThread;
            }
        }
        // Delete threads take only the resource, with no context, so both the before hook and the
        // fallback get just that one argument.
        return new DownloadThreadFactory().createDeleteResourceThread(resource);
    }

    public static void dispose() {
        // Clears only registered factories; threads already created keep running unaffected.
        sDownloadThreadFactories.clear();
    }
}
