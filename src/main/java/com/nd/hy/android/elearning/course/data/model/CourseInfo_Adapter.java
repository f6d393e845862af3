/*
 * Persists CourseInfo rows by routing every value through Jackson instead of per-field code. The
 * column list comes from CourseInfo_Table and drives table creation, the insert statement and both
 * binding directions. Writing turns the model into a snake-case property map and binds each column
 * from it. Reading gathers each column into a map, turns it into a JSON tree and lets Jackson
 * update the passed model in place. getPrimaryConditionClause selects a row by the same id and
 * user id pair that forms the table's key.
 */
package com.nd.hy.android.elearning.course.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps CourseInfo to `course_info` (primary key `_id` + `user_id`). Each column holds the model's
 * property of the same snake-case name (`_id` is the id); lists are JSON text, booleans 1 or 0.
 */
public final class CourseInfo_Adapter extends ModelAdapter<CourseInfo> {
    /**
     * A copy, so setting snake-case naming here leaves the shared mapper used elsewhere unchanged;
     * with it, property picUrl becomes key pic_url, matching the column names.
     */
    private static final ObjectMapper MAPPER = ObjectMapperUtils.getMapperInstance().copy()
            .setPropertyNamingStrategy(PropertyNamingStrategies.SNAKE_CASE);

    public CourseInfo_Adapter(com.raizlabs.android.dbflow.config.DatabaseHolder holder,
                              com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Class<CourseInfo> getModelClass() {
        return CourseInfo.class;
    }

    @Override
    public String getTableName() {
        return "`course_info`";
    }

    @Override
    public IProperty[] getAllColumnProperties() {
        return CourseInfo_Table.getAllColumnProperties();
    }

    @Override
    public BaseProperty getProperty(String name) {
        return CourseInfo_Table.getProperty(name);
    }

    @Override
    public CourseInfo newInstance() {
        return new CourseInfo();
    }

    @Override
    public String getCreationQuery() {
        // Columns are named without declared types, so SQLite keeps each value with the type it
        // was bound as, which loadFromCursor relies on when it switches on the stored type; with
        // columns `_id` and `user_id` this would build CREATE TABLE IF NOT EXISTS
        // `course_info`(`_id`,`user_id`, PRIMARY KEY(`_id`,`user_id`));
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS `course_info`(");
        for (IProperty column : getAllColumnProperties()) {
            sql.append(column.getCursorKey()).append(',');
        }
        return sql.append(" PRIMARY KEY(`_id`,`user_id`));").toString();
    }

    @Override
    public String getInsertStatementQuery() {
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (IProperty column : getAllColumnProperties()) {
            // A separator is added only once the builder is non-empty, so three columns a, b, c
            // give (`a`,`b`,`c`) VALUES (?,?,?), one placeholder per column.
            names.append(names.length() == 0 ? "" : ",").append(column.getCursorKey());
            marks.append(marks.length() == 0 ? "?" : ",?");
        }
        return "INSERT INTO `course_info`(" + names + ") VALUES (" + marks + ")";
    }

    @Override
    public void bindToInsertValues(ContentValues values, CourseInfo model) {
        @SuppressWarnings("unchecked")
        Map<String, Object> properties = MAPPER.convertValue(model, Map.class);
        for (IProperty column : getAllColumnProperties()) {
            String name = column.getCursorKey().replace("`", "");
            // Only `_id` is translated, to the id property; every other column name is looked up
            // as it stands.
            Object value = properties.get(name.equals("_id") ? "id" : name);
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof List || value instanceof Map) {
                try {
                    values.put(name, MAPPER.writeValueAsString(value));
                } catch (JsonProcessingException ex) {
                    values.putNull(name);
                }
            } else if (value instanceof Boolean) {
                // Booleans are bound as integers, for example isFav true as 1 under is_fav.
                values.put(name, (Boolean) value ? 1 : 0);
            } else if (value instanceof Number) {
                // Floating values are widened to double and every other number to long, so an int
                // 42 is bound as 42L and a float 4.5 as 4.5.
                if (value instanceof Float || value instanceof Double) {
                    values.put(name, ((Number) value).doubleValue());
                } else {
                    values.put(name, ((Number) value).longValue());
                }
            } else {
                // Any other value, such as the String fields, is bound as its string form.
                values.put(name, String.valueOf(value));
            }
        }
    }

    @Override
    public void loadFromCursor(Cursor cursor, CourseInfo model) {
        Map<String, Object> properties = new HashMap<>();
        for (IProperty column : getAllColumnProperties()) {
            String name = column.getCursorKey().replace("`", "");
            // A column missing from the cursor (index -1) or holding SQL NULL yields null, which
            // is passed to the Jackson read rather than skipped.
            int index = cursor.getColumnIndex(name);
            Object value = null;
            if (index != -1 && !cursor.isNull(index)) {
                // Values are taken by their stored type: integers as Long (booleans come back as 1
                // or 0), reals as Double, anything else as String.
                switch (cursor.getType(index)) {
                    case Cursor.FIELD_TYPE_INTEGER:
                        value = cursor.getLong(index);
                        break;
                    case Cursor.FIELD_TYPE_FLOAT:
                        value = cursor.getDouble(index);
                        break;
                    default:
                        value = cursor.getString(index);
                        // Only the three list columns are parsed from JSON into a List of maps;
                        // malformed JSON gives null, and Jackson later turns each map into the
                        // list's element type.
                        if (CourseInfo_Table.resource_type_info == column || CourseInfo_Table.prior_course_vos == column
                                || CourseInfo_Table.modul_setting_vos == column) {
                            try {
                                value = MAPPER.readValue((String) value, List.class);
                            } catch (IOException ex) {
                                value = null;
                            }
                        }
                }
            }
            // Keys mirror the model's snake-case properties, with `_id` mapped back to id as on
            // insert.
            properties.put(name.equals("_id") ? "id" : name, value);
        }
        try {
            // The map becomes a JSON tree that Jackson reads onto the given model, converting
            // Long, Double and List values to each property's declared type; properties with no
            // key keep their current values.
            MAPPER.readerForUpdating(model).readValue(MAPPER.<com.fasterxml.jackson.databind.JsonNode>valueToTree(properties));
        } catch (IOException ex) {
            // Any mapping failure surfaces as IllegalStateException with the cause attached, so
            // this method never returns normally after one.
            throw new IllegalStateException("course_info row unreadable", ex);
        }
    }

    @Override
    public ConditionGroup getPrimaryConditionClause(CourseInfo model) {
        ConditionGroup clause = ConditionGroup.clause();
        // Both key columns are matched, so the same course id stored for another user is never
        // selected by this clause.
        clause.and(CourseInfo_Table._id.eq(model.getId()));
        clause.and(CourseInfo_Table.user_id.eq(model.getUserId()));
        return clause;
    }
}
