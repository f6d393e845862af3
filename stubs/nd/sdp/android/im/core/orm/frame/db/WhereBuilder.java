// Stand-in for the IM SDK's ORM: a where clause of "column op ?" terms joined by AND, values bound.
package nd.sdp.android.im.core.orm.frame.db;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {

    private final StringBuilder mSql = new StringBuilder();
    private final List<String> mArgs = new ArrayList<>();

    public static WhereBuilder b(String column, String op, Object value) {
        return new WhereBuilder().and(column, op, value);
    }

    public WhereBuilder and(String column, String op, Object value) {
        if (mSql.length() > 0) {
            mSql.append(" AND ");
        }
        mSql.append(column).append(' ').append(op).append(" ?");
        mArgs.add(String.valueOf(value));
        return this;
    }

    public String getSql() {
        return mSql.toString();
    }

    public String[] getArgs() {
        return mArgs.toArray(new String[0]);
    }
}
