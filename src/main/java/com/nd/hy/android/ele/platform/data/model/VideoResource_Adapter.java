/*
 * Maps VideoResource objects to and from rows of the video_resource table through DBFlow's
 * ModelAdapter hooks. The primary key is the text _id column, filled from the model's video id.
 * Because the key is not autoincremented, every write path binds the key itself, and the
 * ContentValues and statement forms carry the same seventeen columns. Three fields, files,
 * subtitles and attachments, are stored as text through converter instances held by the adapter
 * and shared by the bind methods and loadFromCursor. Both exists and getPrimaryConditionClause
 * match on that _id.
 */
package com.nd.hy.android.ele.platform.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Each instance is built from a database definition; the holder argument is not used here.
 */
public final class VideoResource_Adapter extends ModelAdapter<VideoResource> {

    /**
     * Each converter is created once per adapter. It produces the stored text in the bind methods
     * and parses it back in loadFromCursor, so the two directions must stay in step.
     */
    private final VideoResource.FilesEntity.FilesConverter typeConverterFilesConverter = new VideoResource.FilesEntity.FilesConverter();
    private final VideoResource.SubtitlesEntity.SubtitlesConverter typeConverterSubtitlesConverter = new VideoResource.SubtitlesEntity.SubtitlesConverter();
    private final VideoResource.AttachmentsEntity.AttachmentsConver typeConverterAttachmentsConver = new VideoResource.AttachmentsEntity.AttachmentsConver();



    public VideoResource_Adapter(com.raizlabs.android.dbflow.config.DatabaseHolder holder,
        com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
      super(databaseDefinition);
    }

    @Override
    public final Class<VideoResource> getModelClass() {
      return VideoResource.class;
    }

    /**
     * Returns the backtick-quoted name, matching the quoting used inside the query strings below.
     */
    @Override
    public final String getTableName() {
      return "`video_resource`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
      return VideoResource_Table.getAllColumnProperties();
    }

    /**
     * Writes the model's video id under the _id column. Fields that can be null get an explicit
     * NULL, and the rest are put without a null check, so all seventeen columns are always present
     * in values.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, VideoResource model) {

      if (model.getVideoId() != null) {
        values.put(VideoResource_Table._id.getCursorKey(), model.getVideoId());
      } else {
        values.putNull(VideoResource_Table._id.getCursorKey());
      }

      // Put without a null check, like resource_status, default_audio_index, app_id, duration and
      // the screenshot interval, width and height. loadFromCursor reads each of these back as 0
      // when the column is NULL or absent.
      values.put(VideoResource_Table.video_type.getCursorKey(), model.getVideoType());

      if (model.getTitle() != null) {
        values.put(VideoResource_Table.title.getCursorKey(), model.getTitle());
      } else {
        values.putNull(VideoResource_Table.title.getCursorKey());
      }

      values.put(VideoResource_Table.resource_status.getCursorKey(), model.getResourceStatus());

      values.put(VideoResource_Table.default_audio_index.getCursorKey(), model.getDefaultAudioIndex());

      values.put(VideoResource_Table.app_id.getCursorKey(), model.getAppId());

      values.put(VideoResource_Table.duration.getCursorKey(), model.getDuration());

      if (model.getFrontCoverUrl() != null) {
        values.put(VideoResource_Table.front_cover_url.getCursorKey(), model.getFrontCoverUrl());
      } else {
        values.putNull(VideoResource_Table.front_cover_url.getCursorKey());
      }

      values.put(VideoResource_Table.screenshot_interval.getCursorKey(), model.getScreenshotInterval());

      if (model.getScreenshotPath() != null) {
        values.put(VideoResource_Table.screenshot_path.getCursorKey(), model.getScreenshotPath());
      } else {
        values.putNull(VideoResource_Table.screenshot_path.getCursorKey());
      }

      values.put(VideoResource_Table.screenshot_width.getCursorKey(), model.getScreenshotWidth());

      values.put(VideoResource_Table.screenshot_height.getCursorKey(), model.getScreenshotHeight());

      if (model.getLinkDocumentId() != null) {
        values.put(VideoResource_Table.link_document_id.getCursorKey(), model.getLinkDocumentId());
      } else {
        values.putNull(VideoResource_Table.link_document_id.getCursorKey());
      }

      if (model.getLinkWordId() != null) {
        values.put(VideoResource_Table.link_word_id.getCursorKey(), model.getLinkWordId());
      } else {
        values.putNull(VideoResource_Table.link_word_id.getCursorKey());
      }

      // The converter runs only for a non-null value, and a null result from it is still stored as
      // NULL. Subtitles and attachments below follow the same pattern.
      String reffiles = null;
      if (model.getFiles() != null) {
        reffiles = typeConverterFilesConverter.getDBValue(model.getFiles());
      }
      if (reffiles != null) {
        values.put(VideoResource_Table.files.getCursorKey(), reffiles);
      } else {
        values.putNull(VideoResource_Table.files.getCursorKey());
      }

      String refsubtitles = null;
      if (model.getSubtitles() != null) {
        refsubtitles = typeConverterSubtitlesConverter.getDBValue(model.getSubtitles());
      }
      if (refsubtitles != null) {
        values.put(VideoResource_Table.subtitles.getCursorKey(), refsubtitles);
      } else {
        values.putNull(VideoResource_Table.subtitles.getCursorKey());
      }

      String refattachments = null;
      if (model.getAttachments() != null) {
        refattachments = typeConverterAttachmentsConver.getDBValue(model.getAttachments());
      }
      if (refattachments != null) {
        values.put(VideoResource_Table.attachments.getCursorKey(), refattachments);
      } else {
        values.putNull(VideoResource_Table.attachments.getCursorKey());
      }
    }

    /**
     * Identical to the insert values because _id is already among them; there is no separate key
     * to add first, as there is in an autoincrement table.
     */
    @Override
    public final void bindToContentValues(ContentValues values, VideoResource model) {
      bindToInsertValues(values, model);
    }

    /**
     * Each placeholder number is start plus the column's position in getInsertStatementQuery, from
     * 1 for _id to 17 for attachments. With start 0, slot 1 takes the video id and slot 17 takes
     * the attachments text.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, VideoResource model, int start) {

      // A null video id binds NULL into the key column.
      if (model.getVideoId() != null) {
        sqLiteStatement.bindString(start + 1, model.getVideoId());
      } else {
        sqLiteStatement.bindNull(start + 1);
      }

      sqLiteStatement.bindLong(start + 2, model.getVideoType());

      if (model.getTitle() != null) {
        sqLiteStatement.bindString(start + 3, model.getTitle());
      } else {
        sqLiteStatement.bindNull(start + 3);
      }

      sqLiteStatement.bindLong(start + 4, model.getResourceStatus());

      sqLiteStatement.bindLong(start + 5, model.getDefaultAudioIndex());

      sqLiteStatement.bindLong(start + 6, model.getAppId());

      sqLiteStatement.bindLong(start + 7, model.getDuration());

      if (model.getFrontCoverUrl() != null) {
        sqLiteStatement.bindString(start + 8, model.getFrontCoverUrl());
      } else {
        sqLiteStatement.bindNull(start + 8);
      }

      sqLiteStatement.bindLong(start + 9, model.getScreenshotInterval());

      if (model.getScreenshotPath() != null) {
        sqLiteStatement.bindString(start + 10, model.getScreenshotPath());
      } else {
        sqLiteStatement.bindNull(start + 10);
      }

      sqLiteStatement.bindLong(start + 11, model.getScreenshotWidth());

      sqLiteStatement.bindLong(start + 12, model.getScreenshotHeight());

      if (model.getLinkDocumentId() != null) {
        sqLiteStatement.bindString(start + 13, model.getLinkDocumentId());
      } else {
        sqLiteStatement.bindNull(start + 13);
      }

      if (model.getLinkWordId() != null) {
        sqLiteStatement.bindString(start + 14, model.getLinkWordId());
      } else {
        sqLiteStatement.bindNull(start + 14);
      }

      // Files, subtitles and attachments take slots start + 15 to start + 17, the last three
      // columns in both insert queries.
      String reffiles = null;
      if (model.getFiles() != null) {
        reffiles = typeConverterFilesConverter.getDBValue(model.getFiles());
      }
      if (reffiles != null) {
        sqLiteStatement.bindString(start + 15, reffiles);
      } else {
        sqLiteStatement.bindNull(start + 15);
      }

      String refsubtitles = null;
      if (model.getSubtitles() != null) {
        refsubtitles = typeConverterSubtitlesConverter.getDBValue(model.getSubtitles());
      }
      if (refsubtitles != null) {
        sqLiteStatement.bindString(start + 16, refsubtitles);
      } else {
        sqLiteStatement.bindNull(start + 16);
      }

      String refattachments = null;
      if (model.getAttachments() != null) {
        refattachments = typeConverterAttachmentsConver.getDBValue(model.getAttachments());
      }
      if (refattachments != null) {
        sqLiteStatement.bindString(start + 17, refattachments);
      } else {
        sqLiteStatement.bindNull(start + 17);
      }
    }

    /**
     * The insert query and the compiled query list the same seventeen columns in the same order,
     * so the statement form simply binds from slot 1 with start 0.
     */
    public final void bindToStatement(DatabaseStatement sqLiteStatement, VideoResource model) {
      bindToInsertStatement(sqLiteStatement, model, 0);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `video_resource`(`_id`,`video_type`,`title`,`resource_status`,`default_audio_index`,`app_id`,`duration`,`front_cover_url`,`screenshot_interval`,`screenshot_path`,`screenshot_width`,`screenshot_height`,`link_document_id`,`link_word_id`,`files`,`subtitles`,`attachments`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `video_resource`(`_id`,`video_type`,`title`,`resource_status`,`default_audio_index`,`app_id`,`duration`,`front_cover_url`,`screenshot_interval`,`screenshot_path`,`screenshot_width`,`screenshot_height`,`link_document_id`,`link_word_id`,`files`,`subtitles`,`attachments`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // The _id key is TEXT with no AUTOINCREMENT, so rows are keyed by whatever video id the
        // model carries. A plain INSERT of an id that is already stored violates the primary key.
        return "CREATE TABLE IF NOT EXISTS `video_resource`(`_id` TEXT,`video_type` INTEGER,`title` TEXT,`resource_status` INTEGER,`default_audio_index` INTEGER,`app_id` INTEGER,`duration` INTEGER,`front_cover_url` TEXT,`screenshot_interval` INTEGER,`screenshot_path` TEXT,`screenshot_width` INTEGER,`screenshot_height` INTEGER,`link_document_id` TEXT,`link_word_id` TEXT,`files` TEXT,`subtitles` TEXT,`attachments` TEXT, PRIMARY KEY(`_id`));";
    }

    /**
     * Columns are looked up by name, so a cursor with only some of them still loads. An absent or
     * NULL text or converted column becomes null, and an absent or NULL numeric column becomes 0.
     * A stored 0 and a missing value therefore read back the same.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, VideoResource model) {
        // Missing or NULL columns fall back to 0 / null
        int idIndex = cursor.getColumnIndex("_id");
        if (idIndex != -1 && !cursor.isNull(idIndex)) {
            model.setVideoId(cursor.getString(idIndex));
        } else {
            model.setVideoId(null);
        }
        int videoTypeIndex = cursor.getColumnIndex("video_type");
        if (videoTypeIndex != -1 && !cursor.isNull(videoTypeIndex)) {
            model.setVideoType(cursor.getInt(videoTypeIndex));
        } else {
            model.setVideoType(0);
        }
        int titleIndex = cursor.getColumnIndex("title");
        if (titleIndex != -1 && !cursor.isNull(titleIndex)) {
            model.setTitle(cursor.getString(titleIndex));
        } else {
            model.setTitle(null);
        }
        int resourceStatusIndex = cursor.getColumnIndex("resource_status");
        if (resourceStatusIndex != -1 && !cursor.isNull(resourceStatusIndex)) {
            model.setResourceStatus(cursor.getInt(resourceStatusIndex));
        } else {
            model.setResourceStatus(0);
        }
        int defaultAudioIndexIndex = cursor.getColumnIndex("default_audio_index");
        if (defaultAudioIndexIndex != -1 && !cursor.isNull(defaultAudioIndexIndex)) {
            model.setDefaultAudioIndex(cursor.getInt(defaultAudioIndexIndex));
        } else {
            model.setDefaultAudioIndex(0);
        }
        int appIdIndex = cursor.getColumnIndex("app_id");
        if (appIdIndex != -1 && !cursor.isNull(appIdIndex)) {
            model.setAppId(cursor.getInt(appIdIndex));
        } else {
            model.setAppId(0);
        }
        int durationIndex = cursor.getColumnIndex("duration");
        if (durationIndex != -1 && !cursor.isNull(durationIndex)) {
            model.setDuration(cursor.getInt(durationIndex));
        } else {
            model.setDuration(0);
        }
        int frontCoverUrlIndex = cursor.getColumnIndex("front_cover_url");
        if (frontCoverUrlIndex != -1 && !cursor.isNull(frontCoverUrlIndex)) {
            model.setFrontCoverUrl(cursor.getString(frontCoverUrlIndex));
        } else {
            model.setFrontCoverUrl(null);
        }
        int screenshotIntervalIndex = cursor.getColumnIndex("screenshot_interval");
        if (screenshotIntervalIndex != -1 && !cursor.isNull(screenshotIntervalIndex)) {
            model.setScreenshotInterval(cursor.getInt(screenshotIntervalIndex));
        } else {
            model.setScreenshotInterval(0);
        }
        int screenshotPathIndex = cursor.getColumnIndex("screenshot_path");
        if (screenshotPathIndex != -1 && !cursor.isNull(screenshotPathIndex)) {
            model.setScreenshotPath(cursor.getString(screenshotPathIndex));
        } else {
            model.setScreenshotPath(null);
        }
        int screenshotWidthIndex = cursor.getColumnIndex("screenshot_width");
        if (screenshotWidthIndex != -1 && !cursor.isNull(screenshotWidthIndex)) {
            model.setScreenshotWidth(cursor.getInt(screenshotWidthIndex));
        } else {
            model.setScreenshotWidth(0);
        }
        int screenshotHeightIndex = cursor.getColumnIndex("screenshot_height");
        if (screenshotHeightIndex != -1 && !cursor.isNull(screenshotHeightIndex)) {
            model.setScreenshotHeight(cursor.getInt(screenshotHeightIndex));
        } else {
            model.setScreenshotHeight(0);
        }
        int linkDocumentIdIndex = cursor.getColumnIndex("link_document_id");
        if (linkDocumentIdIndex != -1 && !cursor.isNull(linkDocumentIdIndex)) {
            model.setLinkDocumentId(cursor.getString(linkDocumentIdIndex));
        } else {
            model.setLinkDocumentId(null);
        }
        int linkWordIdIndex = cursor.getColumnIndex("link_word_id");
        if (linkWordIdIndex != -1 && !cursor.isNull(linkWordIdIndex)) {
            model.setLinkWordId(cursor.getString(linkWordIdIndex));
        } else {
            model.setLinkWordId(null);
        }
        // Converters only see non-NULL text; a NULL column gives a null field without calling
        // getModelValue.
        int filesIndex = cursor.getColumnIndex("files");
        if (filesIndex != -1 && !cursor.isNull(filesIndex)) {
            model.setFiles(typeConverterFilesConverter.getModelValue(cursor.getString(filesIndex)));
        } else {
            model.setFiles(null);
        }
        int subtitlesIndex = cursor.getColumnIndex("subtitles");
        if (subtitlesIndex != -1 && !cursor.isNull(subtitlesIndex)) {
            model.setSubtitles(typeConverterSubtitlesConverter.getModelValue(cursor.getString(subtitlesIndex)));
        } else {
            model.setSubtitles(null);
        }
        int attachmentsIndex = cursor.getColumnIndex("attachments");
        if (attachmentsIndex != -1 && !cursor.isNull(attachmentsIndex)) {
            model.setAttachments(typeConverterAttachmentsConver.getModelValue(cursor.getString(attachmentsIndex)));
        } else {
            model.setAttachments(null);
        }
    }

    /**
     * Counts the rows whose _id equals the model's video id. Unlike the id check in the
     * autoincrement adapter, there is no guard before the query, so the count query always runs.
     */
    @Override
    public final boolean exists(VideoResource model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        return new Select(Method.count(new IProperty[0])).from(VideoResource.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    /**
     * A single-condition clause on _id. exists uses it, so its result depends on the model's video
     * id being set to the row's key.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(VideoResource model) {
      ConditionGroup clause = ConditionGroup.clause();
      clause.and(VideoResource_Table._id.eq(model.getVideoId()));
      return clause;
    }
    /**
     * Returns an unset model. loadFromCursor then sets every mapped field on every branch, so no
     * constructor defaults survive a load.
     */
    @Override
    public final VideoResource newInstance() {
        return new VideoResource();
    }

    /**
     * Resolves a column name through VideoResource_Table, so name lookups here follow that table's
     * matching rules.
     */
    @Override
    public final BaseProperty getProperty(String name) {
        return VideoResource_Table.getProperty(name);
    }
}
