/*
 * Column property objects for the DownloadResource table, used to build typed DBFlow conditions
 * such as those in DownloadTaskDao. The class also supplies the full column list in table order
 * and a lookup that turns a column name into its property.
 */
package com.nd.sdp.ele.android.download.core.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class DownloadResource_Table {
    
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        
    };
    
    public static final LongProperty _id = new LongProperty(DownloadResource.class, "_id");
    
    public static final Property<String> uri = new Property<>(DownloadResource.class, "uri");
    
    public static final Property<String> localPath = new Property<>(DownloadResource.class, "localPath");
    
    public static final Property<String> title = new Property<>(DownloadResource.class, "title");
    
    public static final LongProperty fileSize = new LongProperty(DownloadResource.class, "fileSize");
    
    public static final Property<String> contentType = new Property<>(DownloadResource.class, "contentType");
    
    public static final IntProperty progress = new IntProperty(DownloadResource.class, "progress");
    
    /**
     * Typed as the enum in queries, while the adapter stores this column as the constant's name
     * text.
     */
    public static final Property<DownloadStatus> status = new Property<>(DownloadResource.class, "status");
    
    public static final Property<String> extraData = new Property<>(DownloadResource.class, "extraData");
    
    public static final Property<String> md5 = new Property<>(DownloadResource.class, "md5");
    
    /**
     * repository and task hold the _id of the referenced row as a long.
     */
    public static final LongProperty repository = new LongProperty(DownloadResource.class, "repository");
    
    public static final LongProperty task = new LongProperty(DownloadResource.class, "task");
    
    /**
     * Builds a new array on each call. Its order matches the column order of the adapter's
     * compiled insert, _id first and task last.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{_id, uri, localPath, title, fileSize, contentType, progress, status, extraData, md5, repository, task};
    }
    
    /**
     * quoteIfNeeded wraps a bare name in backticks, so both uri and `uri` reach the same case. The
     * match is case-sensitive, and any name not in this table throws IllegalArgumentException.
     */
    public static BaseProperty getProperty(String columnName) {
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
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
