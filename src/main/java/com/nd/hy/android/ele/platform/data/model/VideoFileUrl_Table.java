package com.nd.hy.android.ele.platform.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.c_2;
import com.raizlabs.android.dbflow.sql.language.a.a_2;
import com.raizlabs.android.dbflow.sql.language.a.d;
import com.raizlabs.android.dbflow.sql.language.a.f;
import com.raizlabs.android.dbflow.sql.language.a.g;

import java.util.List;

/**
 * Column properties for `video_url`, one per column created in
 * VideoFileUrl_Adapter.getCreationQuery.
 */
public final class VideoFileUrl_Table {
    public static final BaseContentProvider.a_2 PROPERTY_CONVERTER = new BaseContentProvider.a_2() {
        @Override
        public d fromName(String name) {
          return VideoFileUrl_Table.getProperty(name);
        }
    };

    public static final f _id = new f(VideoFileUrl.class, "_id");

    public static final g<String> video_id = new g<>(VideoFileUrl.class, "video_id");

    public static final g<Integer> type = new g<>(VideoFileUrl.class, "type");

    public static final g<Integer> quality = new g<>(VideoFileUrl.class, "quality");

    public static final g<Integer> audioIndex = new g<>(VideoFileUrl.class, "audioIndex");

    /**
     * Declared as a list, but the column is TEXT. Values pass through StringListConverter in the
     * adapter.
     */
    public static final g<List<String>> urls = new g<>(VideoFileUrl.class, "urls");

    /**
     * The order matches getCompiledStatementQuery. A new array is built on each call, so callers
     * may alter it freely.
     */
    public static final d[] getAllColumnProperties() {
      return new d[]{_id,video_id,type,quality,audioIndex,urls};
    }

    /**
     * The cases match only the backtick-quoted spelling returned by c_2.c. PROPERTY_CONVERTER
     * relies on this lookup too, so both fail the same way.
     */
    public static a_2 getProperty(String columnName) {
      switch (c_2.c(columnName)) {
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
        // An unknown column throws instead of returning null, so a wrong name fails at the call
        // site.
        default:
          throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
}
