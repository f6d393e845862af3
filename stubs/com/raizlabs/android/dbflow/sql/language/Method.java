// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): Method: SQL functions as properties
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Method extends BaseProperty {

    protected Method(String function, IProperty... properties) {
        super(null, new NameAlias(function + "(" + join(properties) + ")", true));
    }

    private static String join(IProperty... properties) {
        if (properties == null || properties.length == 0) {
            return "*";
        }
        StringBuilder sql = new StringBuilder();
        for (IProperty property : properties) {
            sql.append(sql.length() > 0 ? "," : "").append(property.getQuery());
        }
        return sql.toString();
    }

    public static Method count(IProperty... properties) {
        return new Method("COUNT", properties);
    }
}
