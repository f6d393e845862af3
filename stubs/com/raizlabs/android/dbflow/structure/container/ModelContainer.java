// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): ModelContainer: a model's values by column name
package com.raizlabs.android.dbflow.structure.container;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.LinkedHashMap;
import java.util.Map;

public class ModelContainer<T, D> {

    protected final Class<T> table;
    protected final Map<String, Object> data = new LinkedHashMap<>();

    public ModelContainer(Class<T> table) {
        this.table = table;
    }

    public Class<T> getTable() {
        return table;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public Object getValue(String key) {
        return data.get(key);
    }

    public void put(String key, Object value) {
        data.put(key, value);
    }

    public void put(IProperty property, Object value) {
        put(property.getNameAlias().name(), value);
    }

    public void putDefault(String key) {
        data.remove(key);
    }

    public String getStringValue(String key) {
        Object value = data.get(key);
        return value == null ? null : value instanceof Enum ? ((Enum) value).name() : String.valueOf(value);
    }

    private Number number(String key) {
        Object value = data.get(key);
        return value instanceof Number ? (Number) value : value instanceof Boolean ? ((Boolean) value ? 1 : 0)
                : value == null ? 0 : Double.valueOf(String.valueOf(value));
    }

    public long getLongValue(String key) {
        return number(key).longValue();
    }

    public int getIntValue(String key) {
        return number(key).intValue();
    }

    public boolean getBooleanValue(String key) {
        Object value = data.get(key);
        return value instanceof Boolean ? (Boolean) value : number(key).intValue() != 0;
    }

    /** A container for a referenced row: the value itself when it is one, else null. */
    @SuppressWarnings("unchecked")
    public <R> ModelContainer<R, ?> getInstance(Object value, Class<R> table) {
        return value instanceof ModelContainer ? (ModelContainer<R, ?>) value : null;
    }
}
