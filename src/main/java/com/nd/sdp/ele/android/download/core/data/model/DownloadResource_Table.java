package com.nd.sdp.ele.android.download.core.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.c_2;
import com.raizlabs.android.dbflow.sql.language.a.a_2;
import com.raizlabs.android.dbflow.sql.language.a.d;
import com.raizlabs.android.dbflow.sql.language.a.e;
import com.raizlabs.android.dbflow.sql.language.a.f;
import com.raizlabs.android.dbflow.sql.language.a.g;

/**
 * Column properties for DownloadResource, one per table column.
 */
public final class DownloadResource_Table {
    
    public static final BaseContentProvider.a_2 PROPERTY_CONVERTER = new BaseContentProvider.a_2() {
        
    };
    
    public static final f _id = new f(DownloadResource.class, "_id");
    
    public static final g<String> uri = new g<>(DownloadResource.class, "uri");
    
    public static final g<String> localPath = new g<>(DownloadResource.class, "localPath");
    
    public static final g<String> title = new g<>(DownloadResource.class, "title");
    
    public static final f fileSize = new f(DownloadResource.class, "fileSize");
    
    public static final g<String> contentType = new g<>(DownloadResource.class, "contentType");
    
    public static final e progress = new e(DownloadResource.class, "progress");
    
    /**
     * Typed as DownloadStatus, while the adapter writes and reads this column as the constant's
     * name string.
     */
    public static final g<DownloadStatus> status = new g<>(DownloadResource.class, "status");
    
    public static final g<String> extraData = new g<>(DownloadResource.class, "extraData");
    
    public static final g<String> md5 = new g<>(DownloadResource.class, "md5");
    
    public static final f repository = new f(DownloadResource.class, "repository");
    
    public static final f task = new f(DownloadResource.class, "task");
    
    public static final d[] getAllColumnProperties() {
        // Order must match the column order of the adapter's compiled INSERT and creation query.
        // Each call returns a new array.
        return new d[]{_id, uri, localPath, title, fileSize, contentType, progress, status, extraData, md5, repository, task};
    }
    
    public static a_2 getProperty(String columnName) {
        // Cases are backtick-quoted column names. Any name that is not one of these twelve columns
        // throws IllegalArgumentException.
        switch (c_2.c(columnName)) {
            case "`_id`": {
                return _id;
            }
            case "`uri`": {
                return uri;
            }
            case "`localPath`": {
                return localPath;
            }
            case "`title`": {
                return title;
            }
            case "`fileSize`": {
                return fileSize;
            }
            case "`contentType`": {
                return contentType;
            }
            case "`progress`": {
                return progress;
            }
            case "`status`": {
                return status;
            }
            case "`extraData`": {
                return extraData;
            }
            case "`md5`": {
                return md5;
            }
            case "`repository`": {
                return repository;
            }
            case "`task`": {
                return task;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }
}
