// Part of the LitePal stand-in (not served): maps an entity class to its table (the simple class name) and its
// columns (non-static fields, lower-cased names; String -> TEXT, int/long/short/boolean and boxes -> INTEGER,
// float/double -> REAL; a field named id is the INTEGER PRIMARY KEY AUTOINCREMENT column) and back.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Mapping {
    private Mapping() {
    }

    public static String table(Class<?> c) {
        return c.getSimpleName().toLowerCase(Locale.ROOT);
    }

    public static String createSql(Class<?> c) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table(c) + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields(c)) {
            if (!column(f).equals("id")) sql.append(", ").append(column(f)).append(' ').append(type(f));
        }
        return sql.append(')').toString();
    }

    public static ContentValues values(Object o) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(o.getClass())) {
                if (column(f).equals("id")) continue;
                Object v = f.get(o);
                String k = column(f);
                if (v == null) values.putNull(k);
                else if (v instanceof String) values.put(k, (String) v);
                else if (v instanceof Boolean) values.put(k, (Boolean) v ? 1 : 0);
                else if (v instanceof Float || v instanceof Double) values.put(k, ((Number) v).doubleValue());
                else values.put(k, ((Number) v).longValue());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    public static <T> T read(Class<T> c, Cursor cursor) {
        try {
            T o = c.getDeclaredConstructor().newInstance();
            for (Field f : fields(c)) {
                int i = cursor.getColumnIndex(column(f));
                if (i < 0 || cursor.isNull(i)) continue; // keeps the entity's own default
                Class<?> t = f.getType();
                if (t == String.class) f.set(o, cursor.getString(i));
                else if (t == int.class || t == Integer.class) f.set(o, cursor.getInt(i));
                else if (t == long.class || t == Long.class) f.set(o, cursor.getLong(i));
                else if (t == short.class || t == Short.class) f.set(o, cursor.getShort(i));
                else if (t == boolean.class || t == Boolean.class) f.set(o, cursor.getInt(i) != 0);
                else if (t == float.class || t == Float.class) f.set(o, cursor.getFloat(i));
                else f.set(o, cursor.getDouble(i));
            }
            if (o instanceof LitePalSupport) ((LitePalSupport) o).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
            return o;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + c.getName(), e);
        }
    }

    /** The entity's own id field (long/int), 0 if it has none. */
    static long id(Object o) {
        try {
            for (Field f : fields(o.getClass())) {
                if (column(f).equals("id") && f.get(o) != null) return ((Number) f.get(o)).longValue();
            }
            return 0;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void setId(Object o, long id) {
        try {
            for (Field f : fields(o.getClass())) {
                if (!column(f).equals("id")) continue;
                Class<?> t = f.getType();
                if (t == long.class || t == Long.class) f.set(o, id);
                else if (t == int.class || t == Integer.class) f.set(o, (int) id);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Field> fields(Class<?> c) {
        List<Field> out = new ArrayList<>();
        for (; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic() || type(f) == null) continue;
                f.setAccessible(true);
                out.add(f);
            }
        }
        return out;
    }

    private static String column(Field f) {
        return f.getName().toLowerCase(Locale.ROOT);
    }

    /**
     * LitePal also stores java.util.Date fields and links entities through fields of other entity
     * types; such fields get no column here and are skipped by save and read.
     */
    private static String type(Field f) {
        Class<?> t = f.getType();
        if (t == String.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == boolean.class || t == Boolean.class) return "INTEGER";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        return null; // other field types are not stored
    }
}
