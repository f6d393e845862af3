package com.nd.hy.android.ele.platform.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.c_2;
import com.raizlabs.android.dbflow.sql.language.a.a_2;
import com.raizlabs.android.dbflow.sql.language.a.d;
import com.raizlabs.android.dbflow.sql.language.a.e;
import com.raizlabs.android.dbflow.sql.language.a.g;

import java.util.List;

/**
 * One constant per stored column of VideoResource. A new column must also be added to
 * getAllColumnProperties and to the switch in getProperty, or lookups by name will miss it.
 */
public final class VideoResource_Table {
  /**
   * Turns a column name back into its column constant by delegating to getProperty, so an unknown
   * name throws here too.
   */
  public static final BaseContentProvider.a_2 PROPERTY_CONVERTER = new BaseContentProvider.a_2() {
    @Override public d fromName(String columnName) {
      return getProperty(columnName);
    }
  };

  public static final g<String> _id = new g<>(VideoResource.class, "_id");

  public static final e video_type = new e(VideoResource.class, "video_type");

  public static final g<String> title = new g<>(VideoResource.class, "title");

  public static final e resource_status = new e(VideoResource.class, "resource_status");

  public static final e default_audio_index = new e(VideoResource.class, "default_audio_index");

  public static final e app_id = new e(VideoResource.class, "app_id");

  public static final e duration = new e(VideoResource.class, "duration");

  public static final g<String> front_cover_url = new g<>(VideoResource.class, "front_cover_url");

  public static final e screenshot_interval = new e(VideoResource.class, "screenshot_interval");

  public static final g<String> screenshot_path = new g<>(VideoResource.class, "screenshot_path");

  public static final e screenshot_width = new e(VideoResource.class, "screenshot_width");

  public static final e screenshot_height = new e(VideoResource.class, "screenshot_height");

  public static final g<String> link_document_id = new g<>(VideoResource.class, "link_document_id");

  public static final g<String> link_word_id = new g<>(VideoResource.class, "link_word_id");

  public static final g<List<VideoResource.FilesEntity>> files = new g<>(VideoResource.class, "files");

  public static final g<List<VideoResource.SubtitlesEntity>> subtitles = new g<>(VideoResource.class, "subtitles");

  public static final g<List<VideoResource.AttachmentsEntity>> attachments = new g<>(VideoResource.class, "attachments");

  public static final d[] getAllColumnProperties() {
    // Must list every constant declared above. A column left out is absent from any array built by
    // this method.
    return new d[]{_id,video_type,title,resource_status,default_audio_index,app_id,duration,front_cover_url,screenshot_interval,screenshot_path,screenshot_width,screenshot_height,link_document_id,link_word_id,files,subtitles,attachments};
  }

  public static a_2 getProperty(String columnName) {
    // The case labels are backtick-quoted, e.g. "`title`". Whatever c_2.c returns must equal one
    // of them exactly, case included. A null result throws NullPointerException at the switch.
    columnName = c_2.c(columnName);
    switch (columnName) {
      case "`_id`": {
        return _id;
      }
      case "`video_type`": {
        return video_type;
      }
      case "`title`": {
        return title;
      }
      case "`resource_status`": {
        return resource_status;
      }
      case "`default_audio_index`": {
        return default_audio_index;
      }
      case "`app_id`": {
        return app_id;
      }
      case "`duration`": {
        return duration;
      }
      case "`front_cover_url`": {
        return front_cover_url;
      }
      case "`screenshot_interval`": {
        return screenshot_interval;
      }
      case "`screenshot_path`": {
        return screenshot_path;
      }
      case "`screenshot_width`": {
        return screenshot_width;
      }
      case "`screenshot_height`": {
        return screenshot_height;
      }
      case "`link_document_id`": {
        return link_document_id;
      }
      case "`link_word_id`": {
        return link_word_id;
      }
      case "`files`": {
        return files;
      }
      case "`subtitles`": {
        return subtitles;
      }
      case "`attachments`": {
        return attachments;
      }
      default: {
        // Reached for any name not listed above, including a column of another table.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
