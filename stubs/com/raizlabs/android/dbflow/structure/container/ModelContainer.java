// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): ModelContainer: a model's values by column name; short name b_2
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

    public Object a(String key) {
        return getValue(key);
    }

    public void put(String key, Object value) {
        data.put(key, value);
    }

    public void a(String key, Object value) {
        put(key, value);
    }

    public void put(IProperty property, Object value) {
        put(property.getNameAlias().name(), value);
    }

    public void a(IProperty property, Object value) {
        put(property, value);
    }

    public void putDefault(String key) {
        data.remove(key);
    }

    public void b(String key) {
        putDefault(key);
    }

    public String getStringValue(String key) {
        Object value = data.get(key);
        return value == null ? null : value instanceof Enum ? ((Enum) value).name() : String.valueOf(value);
    }

    public String f(String key) {
        return getStringValue(key);
    }

    private Number number(String key) {
        Object value = data.get(key);
        return value instanceof Number ? (Number) value : value instanceof Boolean ? ((Boolean) value ? 1 : 0)
                : value == null ? 0 : Double.valueOf(String.valueOf(value));
    }

    public long getLongValue(String key) {
        return number(key).longValue();
    }

    public long d(String key) {
        return getLongValue(key);
    }

    public int getIntValue(String key) {
        return number(key).intValue();
    }

    public int c(String key) {
        return getIntValue(key);
    }

    public boolean getBooleanValue(String key) {
        Object value = data.get(key);
        return value instanceof Boolean ? (Boolean) value : number(key).intValue() != 0;
    }

    public boolean e(String key) {
        return getBooleanValue(key);
    }

    /** A container for a referenced row: the value itself when it is one, else null. */
    @SuppressWarnings("unchecked")
    public <R> b_2<R, ?> getInstance(Object value, Class<R> table) {
        return value instanceof b_2 ? (b_2<R, ?>) value : null;
    }

    public <R> b_2<R, ?> a(Object value, Class<R> table) {
        return getInstance(value, table);
    }
}
