/*
 * Holds the DBFlow column properties of the RankChangeinfo table and resolves a column name to its
 * property. The adapter reads each property's cursor key when filling ContentValues. It also uses
 * did to build its primary-key condition and takes the full column list from
 * getAllColumnProperties.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.FloatProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class RankChangeinfo_Table {
    /**
     * The AUTOINCREMENT key; the adapter's primary condition compares only this column.
     */
    public static final LongProperty did = new LongProperty(RankChangeinfo.class, "did");
    public static final IntProperty rankNum = new IntProperty(RankChangeinfo.class, "rankNum");
    /**
     * The column name differs from the model field rankChangeType, so queries built from this
     * property use rank_change_type.
     */
    public static final IntProperty rank_change_type = new IntProperty(RankChangeinfo.class, "rank_change_type");
    public static final IntProperty rankType = new IntProperty(RankChangeinfo.class, "rankType");
    /**
     * Float property, matching the REAL column in the creation query.
     */
    public static final FloatProperty studyTime = new FloatProperty(RankChangeinfo.class, "studyTime");
    public static final IntProperty upOrDown = new IntProperty(RankChangeinfo.class, "upOrDown");
    public static final LongProperty userId = new LongProperty(RankChangeinfo.class, "userId");
    public static final Property<String> userLogoUrl = new Property<>(RankChangeinfo.class, "userLogoUrl");
    public static final Property<String> userName = new Property<>(RankChangeinfo.class, "userName");
    public static final IntProperty userTotal = new IntProperty(RankChangeinfo.class, "userTotal");
    /**
     * Anonymous subclass with no overrides, so it keeps the base converter's behavior.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    };

    public RankChangeinfo_Table() {
    }

    public static final IProperty[] getAllColumnProperties() {
        // A new array is built on each call, listing the ten columns in the same order as the
        // creation query, key first.
        return new IProperty[]{did, rankNum, rank_change_type, rankType, studyTime, upOrDown, userId, userLogoUrl, userName, userTotal};
    }

    /**
     * Lookup is by column name, not Java field name: the key is `rank_change_type`, not
     * rankChangeType. Cases are written with backticks because they are matched against the result
     * of QueryBuilder.quoteIfNeeded. Any other name throws IllegalArgumentException.
     */
    public static BaseProperty getProperty(String columnName) {
        switch(QueryBuilder.quoteIfNeeded(columnName)) {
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
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table\'s column");
        }
    }
}
