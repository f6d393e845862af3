// Stand-in for brite-dbflow (com.zen.android.brite.dbflow, not served):  BriteDbFlowInitializer: sets up DbFlowHelper.briteDb
package com.zen.android.brite.dbflow;

import com.squareup.sqlbrite.SqlBrite;

public class BriteDbFlowInitializer {

    public BriteDbFlowInitializer() {
        if (DbFlowHelper.briteDb == null) {
            DbFlowHelper.briteDb = new BriteDbFlow(SqlBrite.create());
        }
    }
}
