// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): short name of IProperty
package com.raizlabs.android.dbflow.sql.language.a;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public interface d extends IProperty {
}
