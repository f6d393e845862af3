// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): short name of TypeConverter
package com.raizlabs.android.dbflow.a;

import com.raizlabs.android.dbflow.converter.TypeConverter;

public abstract class e<DataClass, ModelClass> extends TypeConverter<DataClass, ModelClass> {
}
