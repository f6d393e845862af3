/*
 * Collects the query and path parameter names used in ClientApi's annotations, plus
 * STATUS_ON_LINE, the status value OpenCourseManager sends with every open-course list request.
 */
package com.nd.sdp.android.opencourses.service.api;

public interface ApiField {
    int STATUS_ON_LINE = 1;

    String PAGE_SIZE = "page_size";

    String PAGE_NO = "page_no";

    String TAG_IDS = "tag_ids";

    String STATUS = "status";

    String SORT_TYPE = "sort_type";

    String PROJECT_ID = "project_id";

    String TYPE = "type";

    String DELETED = "deleted";

    String TIMESTAMP = "timestamp";

    String PAGE = "page";

    String SIZE = "size";

    /**
     * Spelled without an underscore, which is the key sent to the statistics endpoint.
     */
    String GROUP_BY = "groupby";

    String FILTER = "filter";

    String RELATIONS = "relations";
}
