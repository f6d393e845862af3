/*
 * Declares the column properties of the video_url table and resolves column names to them, for
 * building queries and for the adapter's column list.
 */
package com.nd.hy.android.ele.platform.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

public final class VideoFileUrl_Table {
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String name) {
          return VideoFileUrl_Table.getProperty(name);
        }
    };

    /**
     * _id is a LongProperty, matching the long the adapter binds. The other columns use generic
     * Property with the model's Java types, and urls keeps the list type it has before conversion
     * to text.
     */
    public static final LongProperty _id = new LongProperty(VideoFileUrl.class, "_id");

    public static final Property<String> video_id = new Property<>(VideoFileUrl.class, "video_id");

    public static final Property<Integer> type = new Property<>(VideoFileUrl.class, "type");

    public static final Property<Integer> quality = new Property<>(VideoFileUrl.class, "quality");

    public static final Property<Integer> audioIndex = new Property<>(VideoFileUrl.class, "audioIndex");

    public static final Property<List<String>> urls = new Property<>(VideoFileUrl.class, "urls");

    /**
     * Builds a new array on each call, in the column order of the table's creation query: _id,
     * video_id, type, quality, audioIndex, urls.
     */
    public static final IProperty[] getAllColumnProperties() {
      return new IProperty[]{_id,video_id,type,quality,audioIndex,urls};
    }

    /**
     * The cases match only the backtick-quoted spelling returned by QueryBuilder.quoteIfNeeded. PROPERTY_CONVERTER
     * relies on this lookup too, so both fail the same way.
     */
    public static BaseProperty getProperty(String columnName) {
      // Quoting first lets plain and quoted names reach the same case, so both type and `type`
      // return the type property; any other name throws.
      switch (QueryBuilder.quoteIfNeeded(columnName)) {
        case "`_id`":
          return _id;
        case "`video_id`":
          return video_id;
        case "`type`":
          return type;
        case "`quality`":
          return quality;
        case "`audioIndex`":
          return audioIndex;
        case "`urls`":
          return urls;
        default:
          throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
}
