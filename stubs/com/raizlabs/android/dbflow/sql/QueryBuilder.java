// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): QueryBuilder quoting and value helpers
package com.raizlabs.android.dbflow.sql;

import android.database.DatabaseUtils;

import java.util.List;

public class QueryBuilder {

    public static String quote(String name) {
        // Removes any backtick inside the name and leaves dots alone, whereas DBFlow's quote keeps
        // the name and quotes each dot-separated part, so "a.b" becomes `a`.`b` there but `a.b`
        // here.
        return "`" + name.replace("`", "") + "`";
    }

    public static String quoteIfNeeded(String name) {
        return name != null && !name.startsWith("`") ? quote(name) : name;
    }

    public static String stripQuotes(String name) {
        return name != null && name.startsWith("`") && name.endsWith("`") && name.length() > 1
                ? name.substring(1, name.length() - 1) : name;
    }

    /** The value as SQLite stores it: booleans as 1/0, enums by name, the rest as text. */
    public static Object toDatabaseValue(Object value) {
        if (value == null || value instanceof Number || value instanceof String) {
            return value;
        } else if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        } else if (value instanceof Enum) {
            return ((Enum) value).name();
        }
        return String.valueOf(value);
    }

    /** Replaces each ? of sql by its argument written as an SQL literal. */
    public static String inline(String sql, List<Object> args) {
        StringBuilder out = new StringBuilder();
        int arg = 0;
        for (int i = 0; i < sql.length(); i++) {
            char ch = sql.charAt(i);
            if (ch == '?' && arg < args.size()) {
                Object value = args.get(arg++);
                out.append(value == null ? "NULL" : value instanceof Number ? value.toString()
                        : DatabaseUtils.sqlEscapeString(String.valueOf(value)));
            } else {
                out.append(ch);
            }
        }
        return out.toString();
    }

    public static String[] toArgs(List<Object> args) {
        String[] out = new String[args.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = args.get(i) == null ? null : String.valueOf(args.get(i));
        }
        return out;
    }
}
