/*
 * Resolves a download repository into the file to fetch. The repository name picks the resource
 * type, the URI gives the course and resource ids, and the matching store is queried over the
 * network while the calling thread waits.
 */
package com.nd.hy.android.course.download;

import com.nd.hy.android.elearning.course.data.model.CourseDoc;
import com.nd.hy.android.elearning.course.data.model.CourseVR;
import com.nd.hy.android.elearning.course.data.model.CourseVideo;
import com.nd.hy.android.elearning.course.data.store.CourseNdrDocStore;
import com.nd.hy.android.elearning.course.data.store.CourseNdrVRStore;
import com.nd.hy.android.elearning.course.data.store.CourseNdrVideoStore;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.core.service.repository.AbsRepositoryHandler;

/**
 * 课程资源的下载内容：仓库名为资源类型，地址为“课程 id,资源 id”；目录中的与 NDR 的同样取课程的 NDR 资源：视频取其第一个播放地址，文档取文件，VR 取资源包
 */
public class CourseRepositoryHandler extends AbsRepositoryHandler {

    @Override
    public ResourceCreator query(ResourceRepository repository, long taskId) throws Exception {
        // For a URI such as c1,r9 this gives courseId c1 and resourceId r9; a URI with no comma
        // fails on ids[1].
        String[] ids = repository.getUri().split(",");
        String courseId = ids[0];
        String resourceId = ids[1];
        ResourceCreator creator = new ResourceCreator();
        // A name that is not a ResourceType constant makes valueOf throw IllegalArgumentException,
        // just as the default branch throws for a constant with no case.
        switch (ResourceType.valueOf(repository.getName())) {
            case VIDEO:
            case NDR_VIDEO:
                // toBlocking().first() waits for the first emission and throws if the stream fails
                // or ends empty; the exception leaves query through its throws clause.
                CourseVideo video = CourseNdrVideoStore.get(courseId, resourceId, false).network().toBlocking().first();
                // Takes the first address of the first URL group, and fails if either list is
                // empty.
                creator.addResource(video.getUrls().get(0).getUrls().get(0), video.getTitle(), DownloadHelper.RES_TYPE_VIDEO);
                break;
            case DOCUMENT:
            case NDR_DOCUMENT:
                CourseDoc doc = CourseNdrDocStore.get(courseId, resourceId, false).network().toBlocking().first();
                creator.addResource(doc.getFileUrl(), doc.getTitle(), DownloadHelper.RES_TYPE_DOCUMENT);
                break;
            case VR:
            case NDR_VR:
                CourseVR vr = CourseNdrVRStore.get(courseId, resourceId).network().toBlocking().first();
                creator.addResource(vr.getUrl(), vr.getTitle(), DownloadHelper.RES_TYPE_VR);
                break;
            default:
                throw new IllegalArgumentException("no download for " + repository.getName());
        }
        return creator;
    }
}
