// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): short name of FlowConfig
package com.raizlabs.android.dbflow.config;

import android.content.Context;

public class n extends FlowConfig {

    n(FlowConfig.Builder builder) {
        super(builder);
    }

    public static class a_2 extends FlowConfig.Builder {
        public a_2(Context context) {
            super(context);
        }
    }
}
