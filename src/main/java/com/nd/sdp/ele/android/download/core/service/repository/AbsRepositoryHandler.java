/*
 * Resolves one resource repository into the resources it stands for. Subclasses implement query,
 * which fills a ResourceCreator. The handler class is Serializable so that it can be handed to the
 * download service.
 */
package com.nd.sdp.ele.android.download.core.service.repository;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 将一个资源地址解析为要下载的资源。处理类会传给下载服务（可能在另一进程），所以可序列化。
 */
public abstract class AbsRepositoryHandler implements Serializable {

    /**
     * Any exception thrown here propagates to the caller, so a failing lookup fails the download
     * that asked for it.
     */
    public abstract ResourceCreator query(ResourceRepository repository, long taskId) throws Exception;

    /**
     * The resources one repository resolves to.
     */
    public static class ResourceCreator {
        private final List<DownloadResource> mResources = new ArrayList<>();

        public ResourceCreator addResource(DownloadResource resource) {
            mResources.add(resource);
            return this;
        }

        /**
         * Builds the DownloadResource from its three fields and returns this creator, so calls can
         * be chained.
         */
        public ResourceCreator addResource(String uri, String title, String extraData) {
            return addResource(new DownloadResource(uri, title, extraData));
        }

        public List<DownloadResource> getResources() {
            // Returns the live list, not a copy, so changes made through it change the creator.
            return mResources;
        }
    }
}
