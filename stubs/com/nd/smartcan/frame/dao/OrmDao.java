// Stand-in for the smartcan frame's OrmDao: ORM rows of an ORMLite-annotated class (the type
// argument of the subclass) in the app's local SQLite database, through ORMLite.
package com.nd.smartcan.frame.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.lang.reflect.ParameterizedType;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class OrmDao<T, ID> {
    private static ConnectionSource connectionSource;

    private final Dao<T, ID> dao;

    @SuppressWarnings("unchecked")
    public OrmDao() {
        Class<T> clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            ConnectionSource source = source();
            TableUtils.createTableIfNotExists(source, clazz);
            dao = DaoManager.createDao(source, clazz);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized ConnectionSource source() {
        if (connectionSource == null) {
            Context context = AppContextUtils.getContext();
            connectionSource = new AndroidConnectionSource(new SQLiteOpenHelper(context, "smartcan_orm.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            });
        }
        return connectionSource;
    }

    public List<T> query(Map<String, Object> fieldValues) {
        try {
            return dao.queryForFieldValuesArgs(fieldValues);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public int insert(T data) {
        try {
            return dao.create(data);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public int update(T data) {
        try {
            return dao.update(data);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** True when rows were deleted. */
    public boolean deletes(Collection<ID> ids) {
        try {
            return !ids.isEmpty() && dao.deleteIds(ids) > 0;
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public int executeRaw(String sql, String... args) {
        try {
            return dao.executeRaw(sql, args);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
