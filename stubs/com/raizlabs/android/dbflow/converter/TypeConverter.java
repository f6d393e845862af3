// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): TypeConverter
package com.raizlabs.android.dbflow.converter;

public abstract class TypeConverter<DataClass, ModelClass> {

    public abstract DataClass getDBValue(ModelClass model);

    public abstract ModelClass getModelValue(DataClass data);
}
