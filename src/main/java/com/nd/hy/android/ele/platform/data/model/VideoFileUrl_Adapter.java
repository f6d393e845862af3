/*
 * Maps VideoFileUrl objects to and from rows of the video_url table through DBFlow's ModelAdapter
 * hooks. Writes go either through ContentValues or through a prepared statement. Both paths bind
 * the same five data columns in the same order. The urls list is turned into text by one
 * StringListConverter instance, and loadFromCursor uses that same instance to turn it back. The
 * _id column autoincrements: the insert paths leave it out so SQLite assigns it, and
 * updateAutoIncrement stores the generated value back on the model. Both exists and
 * getPrimaryConditionClause key on _id.
 */
package com.nd.hy.android.ele.platform.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.hy.android.ele.platform.data.model.converter.StringListConverter;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class VideoFileUrl_Adapter extends ModelAdapter<VideoFileUrl> {

    /**
     * One converter instance serves every write and read in this adapter, so the urls text stored
     * by the bind methods is what loadFromCursor later hands to getModelValue.
     */
    private final StringListConverter typeConverterStringListConverter = new StringListConverter();



    /**
     * Only the database definition reaches the superclass; the holder argument is not used here.
     */
    public VideoFileUrl_Adapter(com.raizlabs.android.dbflow.config.DatabaseHolder holder,
        com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
      super(databaseDefinition);
    }

    @Override
    public final Class<VideoFileUrl> getModelClass() {
      return VideoFileUrl.class;
    }

    @Override
    public final String getTableName() {
      return "`video_url`";
    }

    /**
     * Receives the key SQLite generated for an insert; longValue accepts any Number subtype, so an
     * Integer 7 is stored on the model as 7L.
     */
    @Override
    public final void updateAutoIncrement(VideoFileUrl model, Number id) {
      model.setId(id.longValue());
    }

    @Override
    public final Number getAutoIncrementingId(VideoFileUrl model) {
      return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
      return "_id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
      return VideoFileUrl_Table.getAllColumnProperties();
    }

    /**
     * Leaves _id out so AUTOINCREMENT chooses the key. Each nullable field becomes an explicit
     * NULL rather than a missing key, so all five data columns are always present in values.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, VideoFileUrl model) {

      if (model.getVideoId() != null) {
        values.put(VideoFileUrl_Table.video_id.getCursorKey(), model.getVideoId());
      } else {
        values.putNull(VideoFileUrl_Table.video_id.getCursorKey());
      }

      if (model.getType() != null) {
        values.put(VideoFileUrl_Table.type.getCursorKey(), model.getType());
      } else {
        values.putNull(VideoFileUrl_Table.type.getCursorKey());
      }

      if (model.getQuality() != null) {
        values.put(VideoFileUrl_Table.quality.getCursorKey(), model.getQuality());
      } else {
        values.putNull(VideoFileUrl_Table.quality.getCursorKey());
      }

      if (model.getAudioIndex() != null) {
        values.put(VideoFileUrl_Table.audioIndex.getCursorKey(), model.getAudioIndex());
      } else {
        values.putNull(VideoFileUrl_Table.audioIndex.getCursorKey());
      }

      // The converter runs only for a non-null list, and a null result from it is still written as
      // NULL.
      String refurls = null;
      if (model.getUrls() != null) {
        refurls = typeConverterStringListConverter.getDBValue(model.getUrls());
      }
      if (refurls != null) {
        values.put(VideoFileUrl_Table.urls.getCursorKey(), refurls);
      } else {
        values.putNull(VideoFileUrl_Table.urls.getCursorKey());
      }
    }

    /**
     * Unlike the insert form, this adds _id first so the values can address an existing row, then
     * reuses the insert bindings for the other five columns.
     */
    @Override
    public final void bindToContentValues(ContentValues values, VideoFileUrl model) {
      values.put(VideoFileUrl_Table._id.getCursorKey(), model.getId());

      bindToInsertValues(values, model);
    }

    /**
     * Placeholders are numbered from start + 1. With start 0 the five values fill slots 1 to 5 of
     * getInsertStatementQuery; with start 1, as bindToStatement passes, they fill slots 2 to 6,
     * after the key.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, VideoFileUrl model, int start) {

      if (model.getVideoId() != null) {
        sqLiteStatement.bindString(start + 1, model.getVideoId());
      } else {
        sqLiteStatement.bindNull(start + 1);
      }

      if (model.getType() != null) {
        sqLiteStatement.bindLong(start + 2, model.getType());
      } else {
        sqLiteStatement.bindNull(start + 2);
      }

      if (model.getQuality() != null) {
        sqLiteStatement.bindLong(start + 3, model.getQuality());
      } else {
        sqLiteStatement.bindNull(start + 3);
      }

      if (model.getAudioIndex() != null) {
        sqLiteStatement.bindLong(start + 4, model.getAudioIndex());
      } else {
        sqLiteStatement.bindNull(start + 4);
      }

      String refurls = null;
      if (model.getUrls() != null) {
        refurls = typeConverterStringListConverter.getDBValue(model.getUrls());
      }
      if (refurls != null) {
        sqLiteStatement.bindString(start + 5, refurls);
      } else {
        sqLiteStatement.bindNull(start + 5);
      }
    }

    /**
     * Binds _id to slot 1 and shifts the rest by one, which matches the six-placeholder column
     * order of getCompiledStatementQuery.
     */
    @Override
    public final void bindToStatement(DatabaseStatement sqLiteStatement, VideoFileUrl model) {
      sqLiteStatement.bindLong(1, model.getId());
      bindToInsertStatement(sqLiteStatement, model, 1);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `video_url`(`video_id`,`type`,`quality`,`audioIndex`,`urls`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `video_url`(`_id`,`video_id`,`type`,`quality`,`audioIndex`,`urls`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `video_url`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`video_id` TEXT,`type` INTEGER,`quality` INTEGER,`audioIndex` INTEGER,`urls` TEXT);";
    }

    /**
     * Looks each column up by name, so a cursor that carries only some columns still loads. An
     * absent or NULL _id becomes 0, which exists then treats as not stored. Absent or NULL Integer
     * fields become null, not 0.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, VideoFileUrl model) {
        // Missing or NULL columns fall back to 0 / null
        int idIndex = cursor.getColumnIndex("_id");
        if (idIndex != -1 && !cursor.isNull(idIndex)) {
            model.setId(cursor.getLong(idIndex));
        } else {
            model.setId(0L);
        }
        int videoIdIndex = cursor.getColumnIndex("video_id");
        if (videoIdIndex != -1 && !cursor.isNull(videoIdIndex)) {
            model.setVideoId(cursor.getString(videoIdIndex));
        } else {
            model.setVideoId(null);
        }
        int typeIndex = cursor.getColumnIndex("type");
        if (typeIndex != -1 && !cursor.isNull(typeIndex)) {
            model.setType(cursor.getInt(typeIndex));
        } else {
            model.setType(null);
        }
        int qualityIndex = cursor.getColumnIndex("quality");
        if (qualityIndex != -1 && !cursor.isNull(qualityIndex)) {
            model.setQuality(cursor.getInt(qualityIndex));
        } else {
            model.setQuality(null);
        }
        int audioIndexIndex = cursor.getColumnIndex("audioIndex");
        if (audioIndexIndex != -1 && !cursor.isNull(audioIndexIndex)) {
            model.setAudioIndex(cursor.getInt(audioIndexIndex));
        } else {
            model.setAudioIndex(null);
        }
        // Text is rebuilt into a list only when present, so the converter never sees a NULL
        // column.
        int urlsIndex = cursor.getColumnIndex("urls");
        if (urlsIndex != -1 && !cursor.isNull(urlsIndex)) {
            model.setUrls(typeConverterStringListConverter.getModelValue(cursor.getString(urlsIndex)));
        } else {
            model.setUrls(null);
        }
    }

    /**
     * An id of 0 or less returns false without any query. Otherwise it counts the rows whose _id
     * equals the model's id, so a positive id counts as existing only while that row is still in
     * the table.
     */
    @Override
    public final boolean exists(VideoFileUrl model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        return model.getId() > 0 && new Select(Method.count(new IProperty[0])).from(VideoFileUrl.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(VideoFileUrl model) {
      ConditionGroup clause = ConditionGroup.clause();
      clause.and(VideoFileUrl_Table._id.eq(model.getId()));
      return clause;
    }
    @Override
    public final VideoFileUrl newInstance() {
        return new VideoFileUrl();
    }

    @Override
    public final BaseProperty getProperty(String name) {
        return VideoFileUrl_Table.getProperty(name);
    }
}
