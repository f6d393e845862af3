/*
 * Declares the column properties of the video_resource model and resolves a column name to its
 * property. Each column is a static property bound to VideoResource, so query code such as
 * VideoQueryStore builds conditions like _id.eq(videoId) from them. getProperty quotes the
 * incoming name and switches on the quoted form. PROPERTY_CONVERTER hands that same lookup to
 * content-provider code through BaseContentProvider. getAllColumnProperties lists the same
 * seventeen properties in declaration order.
 */
package com.nd.hy.android.ele.platform.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

public final class VideoResource_Table {
  /**
   * Forwards each name straight to getProperty, so an unknown column raises the same
   * IllegalArgumentException here instead of yielding a null property.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override public IProperty fromName(String columnName) {
      return getProperty(columnName);
    }
  };

  /**
   * VideoQueryStore matches this column against the video id string when it loads a single
   * resource.
   */
  public static final Property<String> _id = new Property<>(VideoResource.class, "_id");

  public static final IntProperty video_type = new IntProperty(VideoResource.class, "video_type");

  public static final Property<String> title = new Property<>(VideoResource.class, "title");

  public static final IntProperty resource_status = new IntProperty(VideoResource.class, "resource_status");

  public static final IntProperty default_audio_index = new IntProperty(VideoResource.class, "default_audio_index");

  public static final IntProperty app_id = new IntProperty(VideoResource.class, "app_id");

  public static final IntProperty duration = new IntProperty(VideoResource.class, "duration");

  public static final Property<String> front_cover_url = new Property<>(VideoResource.class, "front_cover_url");

  public static final IntProperty screenshot_interval = new IntProperty(VideoResource.class, "screenshot_interval");

  public static final Property<String> screenshot_path = new Property<>(VideoResource.class, "screenshot_path");

  public static final IntProperty screenshot_width = new IntProperty(VideoResource.class, "screenshot_width");

  public static final IntProperty screenshot_height = new IntProperty(VideoResource.class, "screenshot_height");

  public static final Property<String> link_document_id = new Property<>(VideoResource.class, "link_document_id");

  public static final Property<String> link_word_id = new Property<>(VideoResource.class, "link_word_id");

  /**
   * The list type is only a compile-time parameter; the property itself holds just the model class
   * and the column name, as do subtitles and attachments below.
   */
  public static final Property<List<VideoResource.FilesEntity>> files = new Property<>(VideoResource.class, "files");

  public static final Property<List<VideoResource.SubtitlesEntity>> subtitles = new Property<>(VideoResource.class, "subtitles");

  public static final Property<List<VideoResource.AttachmentsEntity>> attachments = new Property<>(VideoResource.class, "attachments");

  public static final IProperty[] getAllColumnProperties() {
    // A new array is built on each call, so a caller that changes it affects no other caller; the
    // order follows the field declarations.
    return new IProperty[]{_id,video_type,title,resource_status,default_audio_index,app_id,duration,front_cover_url,screenshot_interval,screenshot_path,screenshot_width,screenshot_height,link_document_id,link_word_id,files,subtitles,attachments};
  }

  /**
   * Adding a column takes both a field above and a matching case here, or lookups by that column's
   * name fail.
   */
  public static BaseProperty getProperty(String columnName) {
    // The case labels are backtick-quoted, e.g. "`title`". Whatever QueryBuilder.quoteIfNeeded returns must equal one
    // of them exactly, case included. A null result throws NullPointerException at the switch.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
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
      // Reached when the quoted name matches none of the seventeen labels; string switches compare
      // exactly, so a name that differs only in letter case also lands here.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
