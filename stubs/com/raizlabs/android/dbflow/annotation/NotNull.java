// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): annotation kept by the models
package com.raizlabs.android.dbflow.annotation;

public @interface NotNull {
}
