/*
 * Declares the typed DBFlow column properties of the RankChangeinfo table, one constant per
 * column, each typed as the adapter binds it: long for did and userId, float for studyTime, String
 * for the two text columns and int for the rest. RankChangeinfo_Adapter uses these constants for
 * its ContentValues keys, its key condition and its column list, and it resolves column names
 * through getProperty.
 */
package com.nd.hy.android.elearning.compulsory.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.FloatProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class RankChangeinfo_Table {
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    };

    public static final LongProperty did = new LongProperty(RankChangeinfo.class, "did");

    public static final IntProperty rankNum = new IntProperty(RankChangeinfo.class, "rankNum");

    /**
     * Named after the column, not the model field rankChangeType, so queries must use this name.
     */
    public static final IntProperty rank_change_type = new IntProperty(RankChangeinfo.class, "rank_change_type");

    public static final IntProperty rankType = new IntProperty(RankChangeinfo.class, "rankType");

    public static final FloatProperty studyTime = new FloatProperty(RankChangeinfo.class, "studyTime");

    public static final IntProperty upOrDown = new IntProperty(RankChangeinfo.class, "upOrDown");

    public static final LongProperty userId = new LongProperty(RankChangeinfo.class, "userId");

    public static final Property<String> userLogoUrl = new Property<>(RankChangeinfo.class, "userLogoUrl");

    public static final Property<String> userName = new Property<>(RankChangeinfo.class, "userName");

    public static final IntProperty userTotal = new IntProperty(RankChangeinfo.class, "userTotal");

    /**
     * Returns a new array on each call, in the column order of the adapter's compiled INSERT with
     * did first, so changing the returned array leaves later calls unaffected.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{did,rankNum,rank_change_type, rankType,studyTime,upOrDown,userId,userLogoUrl,userName,userTotal};
    }

    public static BaseProperty getProperty(String columnName) {
        // Compares the result of QueryBuilder.quoteIfNeeded(columnName) with backtick-quoted names such as `rankNum`.
        // The String switch is case-sensitive, and any other value throws
        // IllegalArgumentException.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`did`":
                return did;
            case "`rankNum`":
                return rankNum;
            case "`rank_change_type`":
                return rank_change_type;
            case "`rankType`":
                return rankType;
            case "`studyTime`":
                return studyTime;
            case "`upOrDown`":
                return upOrDown;
            case "`userId`":
                return userId;
            case "`userLogoUrl`":
                return userLogoUrl;
            case "`userName`":
                return userName;
            case "`userTotal`":
                return userTotal;
            // A field name such as rankChangeType lands here, because only the column name
            // rank_change_type has a case.
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
