// Stand-in for brite-dbflow (com.zen.android.brite.dbflow, not served):  short name of DbFlowHelper (a_3 = briteDb)
package com.zen.android.brite.dbflow;

import java.util.List;

public class a_2 extends DbFlowHelper {

    public static BriteDbFlow a_3;

    @SafeVarargs
    public static <T> void a(T model, T... more) {
        save(model, more);
    }

    public static <T> void a(Class<T> table, List<T> models) {
        save(table, models);
    }
}
