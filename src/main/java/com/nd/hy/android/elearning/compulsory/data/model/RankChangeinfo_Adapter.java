/*
 * Maps RankChangeinfo to the RankChangeinfo SQLite table for DBFlow. It supplies the CREATE TABLE
 * text and the two INSERT forms, binds model fields into ContentValues or statement slots, and
 * reads a cursor row back into a model. The column order rankNum, rank_change_type, rankType,
 * studyTime, upOrDown, userId, userLogoUrl, userName, userTotal is shared by the insert queries,
 * the statement binders and RankChangeinfo_Table, with did placed in front whenever the key is
 * included. SQLite's AUTOINCREMENT assigns did, and updateAutoIncrement copies it back onto the
 * model.
 */
package com.nd.hy.android.elearning.compulsory.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class RankChangeinfo_Adapter extends ModelAdapter<RankChangeinfo> {
    /**
     * The default constructor.
     *
     * @param holder       The global database holder
     * @param databaseDefinition The db config.
     */
    public RankChangeinfo_Adapter(com.raizlabs.android.dbflow.config.DatabaseHolder holder, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<RankChangeinfo> getModelClass() {
        return RankChangeinfo.class;
    }

    @Override
    public final String getTableName() {
        return "`RankChangeinfo`";
    }

    @Override
    public final void updateAutoIncrement(RankChangeinfo model, Number id) {
        // Copies the row id SQLite assigned after an insert into did; longValue keeps the full
        // 64-bit id.
        model.did = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(RankChangeinfo model) {
        return model.did;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "did";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return RankChangeinfo_Table.getAllColumnProperties();
    }

    /**
     * Leaves did out so SQLite picks the key; either text column gets an explicit NULL when its
     * getter returns null, and studyTime goes in as a Float.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, RankChangeinfo model) {

        values.put(RankChangeinfo_Table.rankNum.getCursorKey(), model.getRankNum());
        values.put(RankChangeinfo_Table.rank_change_type.getCursorKey(), model.rankChangeType);

        values.put(RankChangeinfo_Table.rankType.getCursorKey(), model.getRankType());
        values.put(RankChangeinfo_Table.studyTime.getCursorKey(), model.getStudyTime());
        values.put(RankChangeinfo_Table.upOrDown.getCursorKey(), model.getUpOrDown());
        values.put(RankChangeinfo_Table.userId.getCursorKey(), model.getUserId());
        if (model.getUserLogoUrl() != null) {
            values.put(RankChangeinfo_Table.userLogoUrl.getCursorKey(), model.getUserLogoUrl());
        } else {
            values.putNull(RankChangeinfo_Table.userLogoUrl.getCursorKey());
        }
        if (model.getUserName() != null) {
            values.put(RankChangeinfo_Table.userName.getCursorKey(), model.getUserName());
        } else {
            values.putNull(RankChangeinfo_Table.userName.getCursorKey());
        }
        values.put(RankChangeinfo_Table.userTotal.getCursorKey(), model.getUserTotal());
    }

    @Override
    public final void bindToContentValues(ContentValues values, RankChangeinfo model) {
        // Puts did first and then the same nine values, so unlike bindToInsertValues the result
        // carries the model's existing key.
        values.put(RankChangeinfo_Table.did.getCursorKey(), model.did);
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, RankChangeinfo model, int start) {

        // Slots run from 1 + start to 9 + start in the column order of getInsertStatementQuery;
        // with start 0, rankNum is slot 1 and userTotal is slot 9.
        sqLiteStatement.bindLong(1 + start, model.getRankNum());
        sqLiteStatement.bindLong(2+ start, model.rankChangeType);
        sqLiteStatement.bindLong(3+ start, model.getRankType());
        // The float is widened to double for the REAL column, and loadFromCursor narrows it back
        // with getFloat.
        sqLiteStatement.bindDouble(4+ start, model.getStudyTime());
        sqLiteStatement.bindLong(5+ start, model.getUpOrDown());
        sqLiteStatement.bindLong(6+ start, model.getUserId());
        if (model.getUserLogoUrl() != null) {
            sqLiteStatement.bindString(7+ start, model.getUserLogoUrl());
        } else {
            sqLiteStatement.bindNull(7+ start);
        }
        if (model.getUserName() != null) {
            sqLiteStatement.bindString(8+ start, model.getUserName());
        } else {
            sqLiteStatement.bindNull(8+ start);
        }
        sqLiteStatement.bindLong(9+ start, model.getUserTotal());
    }

    @Override
    public final void bindToStatement(DatabaseStatement sqLiteStatement, RankChangeinfo model) {
        // did takes slot 1, and start 1 shifts the other nine to slots 2 through 10, matching the
        // ten placeholders of getCompiledStatementQuery; for example userName lands in 8 + 1 = 9.
        sqLiteStatement.bindLong(1, model.did);
        bindToInsertStatement(sqLiteStatement, model, 1);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `RankChangeinfo`(`rankNum`,`rank_change_type`,`rankType`,`studyTime`,`upOrDown`,`userId`,`userLogoUrl`,`userName`,`userTotal`)" +
                                      " VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return
                "INSERT INTO `RankChangeinfo`(`did`,`rankNum`,`rank_change_type`,`rankType`,`studyTime`,`upOrDown`,`userId`,`userLogoUrl`,`userName`,`userTotal`)" +
                "" +
                                      " VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // did is the INTEGER PRIMARY KEY AUTOINCREMENT column; no other column has a NOT NULL or
        // default clause, so each of them may hold NULL.
        return "CREATE TABLE IF NOT EXISTS `RankChangeinfo`(`did` INTEGER PRIMARY KEY AUTOINCREMENT," +
               "`rankNum` INTEGER," +
               "`rank_change_type` INTEGER," +
               "`rankType` INTEGER," +
               "`studyTime` REAL," +
               "`upOrDown` INTEGER," +
               "`userId` INTEGER," +
               "`userLogoUrl` TEXT," +
               "`userName` TEXT," +
               "`userTotal` INTEGER);";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, RankChangeinfo model) {
        // Each column is looked up by name, and a column missing from the cursor (index -1) or
        // holding NULL sets the field to 0 or null instead of throwing, so a cursor that projects
        // only some columns still loads.
        int index_did = cursor.getColumnIndex("did");
        if (index_did != -1 && !cursor.isNull(index_did)) {
            model.did = cursor.getLong(index_did);
        } else {
            model.did = 0;
        }
        int index_rankNum = cursor.getColumnIndex("rankNum");
        if (index_rankNum != -1 && !cursor.isNull(index_rankNum)) {
            model.setRankNum(cursor.getInt(index_rankNum));
        } else {
            model.setRankNum(0);
        }

        // The column name rank_change_type differs from the field name, and its value goes
        // straight into the package-private field.
        int index_rankChangetype = cursor.getColumnIndex("rank_change_type");
        if (index_rankChangetype != -1 && !cursor.isNull(index_rankChangetype)) {
            model.rankChangeType = cursor.getInt(index_rankChangetype);
        } else {
            model.rankChangeType = 0;
        }

        int index_rankType = cursor.getColumnIndex("rankType");
        if (index_rankType != -1 && !cursor.isNull(index_rankType)) {
            model.setRankType(cursor.getInt(index_rankType));
        } else {
            model.setRankType(0);
        }
        int index_studyTime = cursor.getColumnIndex("studyTime");
        if (index_studyTime != -1 && !cursor.isNull(index_studyTime)) {
            model.setStudyTime(cursor.getFloat(index_studyTime));
        } else {
            model.setStudyTime(0);
        }
        int index_upOrDown = cursor.getColumnIndex("upOrDown");
        if (index_upOrDown != -1 && !cursor.isNull(index_upOrDown)) {
            model.setUpOrDown(cursor.getInt(index_upOrDown));
        } else {
            model.setUpOrDown(0);
        }
        int index_userId = cursor.getColumnIndex("userId");
        if (index_userId != -1 && !cursor.isNull(index_userId)) {
            model.setUserId(cursor.getLong(index_userId));
        } else {
            model.setUserId(0);
        }
        int index_userLogoUrl = cursor.getColumnIndex("userLogoUrl");
        if (index_userLogoUrl != -1 && !cursor.isNull(index_userLogoUrl)) {
            model.setUserLogoUrl(cursor.getString(index_userLogoUrl));
        } else {
            model.setUserLogoUrl(null);
        }
        int index_userName = cursor.getColumnIndex("userName");
        if (index_userName != -1 && !cursor.isNull(index_userName)) {
            model.setUserName(cursor.getString(index_userName));
        } else {
            model.setUserName(null);
        }
        int index_userTotal = cursor.getColumnIndex("userTotal");
        if (index_userTotal != -1 && !cursor.isNull(index_userTotal)) {
            model.setUserTotal(cursor.getInt(index_userTotal));
        } else {
            model.setUserTotal(0);
        }
    }

    @Override
    public final boolean exists(RankChangeinfo model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        // Short-circuits without a query while did is 0 or negative, so an unsaved model counts as
        // absent; otherwise it counts the rows whose did equals the model's.
        return model.did > 0 && new Select(Method.count(new IProperty[]{}))
                .from(RankChangeinfo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(RankChangeinfo model) {
        // Only did takes part in identity, so two models with equal data but different did values
        // are different rows.
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(RankChangeinfo_Table.did.eq(model.did));
        return clause;
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        // Delegates to RankChangeinfo_Table, which throws IllegalArgumentException for a name
        // outside its ten columns.
        return RankChangeinfo_Table.getProperty(columnName);
    }

    @Override
    public final RankChangeinfo newInstance() {
        return new RankChangeinfo();
    }

}
