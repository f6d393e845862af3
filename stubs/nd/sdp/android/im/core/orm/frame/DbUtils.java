// Stand-in for the IM SDK's ORM (an xUtils 2 DbUtils repackage) over android.database.sqlite: entities are
// classes with @Table, fields with @Column (String, long, int, boolean), the @Id field the primary key,
// @Transient fields not stored. The table is made on first use; values are bound.
package nd.sdp.android.im.core.orm.frame;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.Table;
import nd.sdp.android.im.core.orm.frame.db.Selector;
import nd.sdp.android.im.core.orm.frame.db.WhereBuilder;
import nd.sdp.android.im.core.orm.frame.exception.DbException;

public class DbUtils {

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private final SQLiteDatabase mDatabase;
    private final Set<Class<?>> mCheckedTables = new HashSet<>();

    private DbUtils(SQLiteDatabase database) {
        mDatabase = database;
    }

    /**
     * Opens (or makes) the database file; a stored version below dbVersion is upgraded through the listener.
     */
    public static DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        DbUtils dbUtils = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
        int oldVersion = dbUtils.mDatabase.getVersion();
        if (oldVersion != dbVersion) {
            // With a null listener this stub keeps the old tables and only sets the new version,
            // whereas xUtils 2 DbUtils drops the database then.
            if (oldVersion != 0 && listener != null) {
                listener.onUpgrade(dbUtils, oldVersion, dbVersion);
            }
            dbUtils.mDatabase.setVersion(dbVersion);
        }
        return dbUtils;
    }

    public SQLiteDatabase getDatabase() {
        return mDatabase;
    }

    public void saveOrUpdate(Object entity) throws DbException {
        try {
            createTableIfNotExist(entity.getClass());
            ContentValues values = new ContentValues();
            for (Field field : columns(entity.getClass())) {
                Object value = field.get(entity);
                values.put(field.getAnnotation(Column.class).column(), value instanceof Boolean
                        ? (((Boolean) value) ? "1" : "0") : value == null ? null : String.valueOf(value));
            }
            mDatabase.insertWithOnConflict(tableName(entity.getClass()), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public <T> T findFirst(Selector selector) throws DbException {
        List<T> all = findAll(selector);
        return all.isEmpty() ? null : all.get(0);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        List<T> result = new ArrayList<>();
        try {
            Class<?> type = selector.getEntityType();
            // A missing table is made here and an empty list comes back; xUtils 2 DbUtils returns
            // null from findAll and findFirst when the table does not exist.
            createTableIfNotExist(type);
            WhereBuilder where = selector.getWhereBuilder();
            Cursor cursor = mDatabase.query(tableName(type), null, where.getSql(), where.getArgs(), null, null, null);
            try {
                while (cursor.moveToNext()) {
                    Object entity = newInstance(type);
                    for (Field field : columns(type)) {
                        int index = cursor.getColumnIndex(field.getAnnotation(Column.class).column());
                        if (index < 0 || cursor.isNull(index)) {
                            continue;
                        }
                        Class<?> t = field.getType();
                        field.set(entity, t == String.class ? cursor.getString(index)
                                : t == long.class || t == Long.class ? (Object) cursor.getLong(index)
                                : t == int.class || t == Integer.class ? (Object) cursor.getInt(index)
                                : (Object) (cursor.getInt(index) != 0));
                    }
                    result.add((T) entity);
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
        return result;
    }

    public void delete(Object entity) throws DbException {
        try {
            Field id = idField(entity.getClass());
            delete(entity.getClass(), WhereBuilder.b(id.getAnnotation(Column.class).column(), "=", id.get(entity)));
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        try {
            createTableIfNotExist(entityType);
            mDatabase.delete(tableName(entityType), whereBuilder.getSql(), whereBuilder.getArgs());
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private static Object newInstance(Class<?> type) throws Exception {
        java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    private static String tableName(Class<?> type) {
        return type.getAnnotation(Table.class).name();
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(Column.class)) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Field idField(Class<?> type) {
        for (Field field : columns(type)) {
            if (field.isAnnotationPresent(Id.class)) {
                return field;
            }
        }
        throw new IllegalArgumentException(type + " has no @Id");
    }

    private void createTableIfNotExist(Class<?> type) {
        if (!mCheckedTables.add(type) || IMDbUtils.isTableExist(mDatabase, tableName(type))) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(tableName(type)).append(" (");
        for (Field field : columns(type)) {
            Class<?> t = field.getType();
            // An int or long @Id becomes a plain PRIMARY KEY here, @NoAutoIncrement never read;
            // xUtils 2 DbUtils makes such an id AUTOINCREMENT unless it has @NoAutoIncrement.
            sql.append(field.getAnnotation(Column.class).column()).append(t == String.class ? " TEXT" : " INTEGER")
                    .append(field.isAnnotationPresent(Id.class) ? " PRIMARY KEY, " : ", ");
        }
        sql.setLength(sql.length() - 2);
        mDatabase.execSQL(sql.append(')').toString());
        String after = type.getAnnotation(Table.class).execAfterTableCreated();
        if (after.length() > 0) {
            mDatabase.execSQL(after.replace("%s", tableName(type)));
        }
    }
}
