/*
 * Turns the server's course catalog tree of CourseCatalog entities into the platform's
 * PlatformCatalog and PlatformResource models. The public root entry recurses depth-first through
 * child catalogs via the private seven-argument overload, converting each catalog's resources
 * before its children. Each resource conversion maps server type and status codes to enums and
 * fills the resource's ExtendData. It also records two resources in one ExtendData that callers
 * share across the pass: the first resource converted and the one matching the last-studied id.
 * Second-level catalog titles are rewritten with a localized section-title format taken from the
 * app context.
 */
package com.nd.hy.android.course.utils;

import android.content.Context;

import com.nd.hy.android.course.R;
import com.nd.hy.android.elearning.course.data.model.CourseCatalog;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceStatus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 资源转换类（实体类转换）
 */
public class ConvertPlatformUtil {

    /**
     * Equal to the "score", "star" and "duration" literals that convertResource writes into each
     * resource's ExtendData.
     */
    public static final String SCORE = "score";
    public static final String STAR = "star";
    public static final String DURATION = "duration";

    /**
     * For a resource that hangs directly on the course rather than under a catalog, so its catalog
     * id and parent title are empty strings.
     */
    public static PlatformResource convertRootResource(ExtendData PlatformCatalogExtend,
                                                       String lastStudyReource, CourseCatalog.ResourceListEntity resourceListEntity) {
        return convertResource(PlatformCatalogExtend, lastStudyReource, resourceListEntity, "", "");
    }

    public static PlatformCatalog convertRootCatalog(ExtendData PlatformCatalogExtend,
                                                     String lastStudyReource, CourseCatalog.ChildrenEntity parentCatalog, int catalogIndex) {
        // Root catalogs get level 1 and keep the caller's index; their children start at level 2.
        return convertCatalog(PlatformCatalogExtend, lastStudyReource, parentCatalog, 1, catalogIndex);

    }

    private static PlatformCatalog convertCatalog(ExtendData PlatformCatalogExtend,
                                                  String lastStudyReource, CourseCatalog.ChildrenEntity childrenEntity, int layer, int catalogIndex) {
        String title = "";
        String catalogId = "";
        title = childrenEntity.getTitle();
        catalogId = childrenEntity.getId();
        PlatformCatalog PlatformCatalog = new PlatformCatalog();
        PlatformCatalog.setTitle(title);
        PlatformCatalog.setLevel(layer);
        PlatformCatalog.setIndex(catalogIndex);
        // The root uses its own entity id as catalogId, while deeper levels take the id handed in
        // by their caller.
        PlatformCatalog.setCatalogId(catalogId);
        List resources = (List) childrenEntity.getResourceList();
        // When the list is null or empty, setResources is not called at all.
        if ((resources != null) && (!resources.isEmpty())) {
            List PlatformResource = new ArrayList();
            Iterator localIterator1 = resources.iterator();
            while (localIterator1.hasNext()) {
                CourseCatalog.ResourceListEntity courseStudyResource = (CourseCatalog.ResourceListEntity) localIterator1.next();
                // This catalog's resources get its id and unformatted title as their catalog id
                // and parent title.
                PlatformResource.add(convertResource(PlatformCatalogExtend, lastStudyReource, courseStudyResource, String.valueOf(catalogId), title));
            }
            PlatformCatalog.setResources(PlatformResource);
        }
        List children = childrenEntity.getChildren();
        if ((children != null) && (!children.isEmpty())) {
            List catalogs = new ArrayList();
            Iterator localIterator1 = children.iterator();
            // 子目录索引从0开始，章节标题序号从1开始
            int content = 0;
            while (localIterator1.hasNext()) {
                CourseCatalog.ChildrenEntity child = (CourseCatalog.ChildrenEntity) localIterator1.next();
                // content++ passes the pre-increment value as the index and leaves content one
                // higher for the section number. For root index 2, the first child gets index 0
                // and getSectionTitle(2, 1, title), and the second gets index 1 and (2, 2, title).
                // The child also receives the root id as parentId.
                PlatformCatalog p= convertCatalog(PlatformCatalogExtend, lastStudyReource, child, layer + 1, content++, String.valueOf(catalogId), title);
                // The title is rewritten only after the child has been converted, so the
                // grandchildren were already given the child's unformatted title as their
                // parentTitle.
                p.setTitle(getSectionTitle(catalogIndex, content, p.getTitle()));
                catalogs.add(p);
            }
            PlatformCatalog.setChildren(catalogs);
        }
        return PlatformCatalog;
    }

    private static String getSectionTitle(int catalogIndex, int content, String title) {
        // Needs AppContextUtil to hold a context; the resource string receives catalogIndex, the
        // section number and the original title in that order, and its format decides how they
        // appear.
        Context context = AppContextUtil.getContext();
        String sectionTitle = context.getResources().getString(R.string.course_section_title);
        return String.format(sectionTitle, new Object[]{Integer.valueOf(catalogIndex), Integer.valueOf(content), title});
    }

    private static PlatformResource convertResource(ExtendData PlatformCatalogExtend, String lastStudyReource, CourseCatalog.ResourceListEntity ResourceListEntity, String parentId, String parentTitle) {
        String id = "";
        String title = "";
        int resType = 0;
        // subTitle is later read from the same getName() as title, so both hold the resource name.
        String subTitle = "";
        int duration = 0;
        long fileSize = 0L;
        boolean isLocked = false;
        int status = 0;

        id = ResourceListEntity.getResourceId();
        status = ResourceListEntity.getStatus();
        title = ResourceListEntity.getName();
        resType = ResourceListEntity.getResourceType();
        subTitle = ResourceListEntity.getName();
        duration = ResourceListEntity.getDuration();
        fileSize = ResourceListEntity.getFileSize();
        isLocked = ResourceListEntity.getLocked();

        PlatformResource cellVMPlatformResource = new PlatformResource();
        cellVMPlatformResource.setResourceId(id);
        cellVMPlatformResource.setUuid(ResourceListEntity.getUuid());
        // A locked resource is shown as LOCK whatever its server status; otherwise convertStatus
        // maps the code.
        if (isLocked) {
            cellVMPlatformResource.setStatus(ResourceStatus.LOCK);
        } else {
            cellVMPlatformResource.setStatus(convertStatus(status));
        }
        cellVMPlatformResource.setTitle(title);
        cellVMPlatformResource.setFileSize(fileSize);
        cellVMPlatformResource.setType(convertType(resType));
        cellVMPlatformResource.setSubTitle(subTitle);
        cellVMPlatformResource.setCatalogId(parentId);
        cellVMPlatformResource.setParentTitle(parentTitle);
        cellVMPlatformResource.setDuration(duration);

        // Writes into the ExtendData the new PlatformResource already holds; "duration" gets
        // getTotalLength, so for server type 2 it carries the file size rather than the duration.
        ExtendData extendData = cellVMPlatformResource.getExData();
        extendData.put("duration", String.valueOf(getTotalLength(ResourceListEntity)), true);
        extendData.put("courseResource_isallowed_download", Boolean.valueOf(ResourceListEntity.isDownloadable()));
        extendData.put("star", Integer.valueOf(ResourceListEntity.getStar()));
        extendData.put("score", Integer.valueOf(ResourceListEntity.getScore()));
        extendData.put("courseResource_experience_config", ResourceListEntity.getExperienceConfig());
        extendData.put("url", ResourceListEntity.getUrl());

        // Called last because the shared ExtendData stores this same instance, which is complete
        // by then.
        putLastStudy(PlatformCatalogExtend, lastStudyReource, cellVMPlatformResource);
        return cellVMPlatformResource;
    }

    /**
     * Used for level two and below: catalogId comes from the parentId argument rather than the
     * entity's id, and resources get that same parentId and parentTitle.
     */
    private static PlatformCatalog convertCatalog(ExtendData PlatformCatalogExtend, String lastStudyReource, CourseCatalog.ChildrenEntity parentCatalog, int layer, int catalogIndex, String parentId, String parentTitle) {
        String title = "";
        title = parentCatalog.getTitle();

        PlatformCatalog perentPlatformCatalog = new PlatformCatalog();
        perentPlatformCatalog.setTitle(title);
        perentPlatformCatalog.setLevel(layer);
        perentPlatformCatalog.setIndex(catalogIndex);
        perentPlatformCatalog.setCatalogId(String.valueOf(parentId));

        List<CourseCatalog.ResourceListEntity> list = parentCatalog.getResourceList();
        if ((list != null) && (!list.isEmpty())) {
            List<PlatformResource> platformResourcesList = new ArrayList();
            Iterator<CourseCatalog.ResourceListEntity> iterator = list.iterator();
            while (iterator.hasNext()) {
                CourseCatalog.ResourceListEntity ResourceListEntity = (CourseCatalog.ResourceListEntity) iterator.next();
                platformResourcesList.add(convertResource(PlatformCatalogExtend, lastStudyReource, ResourceListEntity, parentId, parentTitle));
            }
            perentPlatformCatalog.setResources(platformResourcesList);
        }
        List<CourseCatalog.ChildrenEntity> childList = parentCatalog.getChildren();
        if ((childList != null) && (!childList.isEmpty())) {
            List<PlatformCatalog> chilePlatformCatalog = new ArrayList();
            Iterator<CourseCatalog.ChildrenEntity> childIterator = childList.iterator();
            // Indexes restart at 0 under each parent, and titles at these depths are left
            // unformatted.
            int childrenIndex = 0;
            while (childIterator.hasNext()) {
                CourseCatalog.ChildrenEntity childreEntity = (CourseCatalog.ChildrenEntity) childIterator.next();
                // Each child's own id is passed as parentId, so from level three down a catalog's
                // id and its resources' catalog id are that catalog's own id, and parentTitle is
                // this catalog's title.
                PlatformCatalog catalog = convertCatalog(PlatformCatalogExtend, lastStudyReource, childreEntity, layer + 1, childrenIndex++, String.valueOf(childreEntity.getId()), title);
                chilePlatformCatalog.add(catalog);
            }
            perentPlatformCatalog.setChildren(chilePlatformCatalog);
        }
        return perentPlatformCatalog;
    }

    /**
     * 放入最后学习的资源与第一个学习的资源
     *
     * @param extendData
     * @param lastStudyReource
     * @param cellVMPlatformResource
     */
    private static void putLastStudy(ExtendData extendData, String lastStudyReource, PlatformResource cellVMPlatformResource) {
        // Matched with equals on the resource id; if several resources match, the last one
        // converted wins.
        if ((lastStudyReource != null) && (lastStudyReource.equals(cellVMPlatformResource.getResourceId()))) {
            extendData.put("courseCatalog_last_study_resource", cellVMPlatformResource);
        }
        // Only the first resource converted with this ExtendData is kept. Depth-first order makes
        // it the first resource of the first catalog. Across convertRootResource and
        // convertRootCatalog calls that share the ExtendData, it is whichever of them converts a
        // resource first, so the callers' order matters.
        if (extendData.get("courseCatalog_first_study_resource") == null) {
            extendData.put("courseCatalog_first_study_resource", cellVMPlatformResource);
        }

    }

    /**
     * Returns fileSize when the mapped type has the resource level of UNKNOWN or EXERCISE,
     * otherwise the duration widened to long. E.g. code 2 maps to EXERCISE and yields fileSize, as
     * does an unmapped code such as 7, which becomes UNKNOWN.
     */
    public static long getTotalLength(CourseCatalog.ResourceListEntity ResourceListEntity) {
        int resType = ResourceListEntity.getResourceType();
        int duration = ResourceListEntity.getDuration();
        long fileSize = ResourceListEntity.getFileSize();
        long totalLength = (convertType(resType).getResLevel() == com.nd.hy.android.platform.course.core.model.ResourceType.UNKNOWN.getResLevel()) || (convertType(resType).getResLevel() == com.nd.hy.android.platform.course.core.model.ResourceType.EXERCISE.getResLevel()) ? fileSize : duration;
        return totalLength;
    }


    /**
     * 资源类型转换
     *
     * @param serverType
     * @return
     */
    public static com.nd.hy.android.platform.course.core.model.ResourceType convertType(int serverType) {
        // Codes 0 to 4 and 101 to 105 map to the plain and NDR variants of video, document,
        // exercise, URL and VR in that order; any other code, e.g. 5 or 100, becomes UNKNOWN.
        com.nd.hy.android.platform.course.core.model.ResourceType type;
        switch (serverType) {
            case 0:
                type = com.nd.hy.android.platform.course.core.model.ResourceType.VIDEO;
                break;
            case 1:
                type = com.nd.hy.android.platform.course.core.model.ResourceType.DOCUMENT;
                break;
            case 2:
                type = com.nd.hy.android.platform.course.core.model.ResourceType.EXERCISE;
                break;
            case 3:
                type = com.nd.hy.android.platform.course.core.model.ResourceType.URL;
                break;
            case 4:
                type = com.nd.hy.android.platform.course.core.model.ResourceType.VR;
                break;
            case 101:
                type = com.nd.hy.android.platform.course.core.model.ResourceType.NDR_VIDEO;
                break;
            case 102:
                type = com.nd.hy.android.platform.course.core.model.ResourceType.NDR_DOCUMENT;
                break;
            case 103:
                type = com.nd.hy.android.platform.course.core.model.ResourceType.NDR_EXERCISE;
                break;
            case 104:
                type = com.nd.hy.android.platform.course.core.model.ResourceType.NDR_URL;
                break;
            case 105:
                type = com.nd.hy.android.platform.course.core.model.ResourceType.NDR_VR;
                break;
            default:
                type = com.nd.hy.android.platform.course.core.model.ResourceType.UNKNOWN;
        }
        return type;
    }

    public static ResourceStatus convertStatus(int serverStatus) {
        ResourceStatus status = null;
        // Codes 0, 1 and 2 become UNDO, STUDYING and FINISH; any other value, such as -1 or 3,
        // falls back to UNDO, so the result is never null.
        switch (serverStatus) {
            case 0:
                status = ResourceStatus.UNDO;
                break;
            case 1:
                status = ResourceStatus.STUDYING;
                break;
            case 2:
                status = ResourceStatus.FINISH;
                break;
            default:
                status = ResourceStatus.UNDO;
        }
        return status;
    }
}
