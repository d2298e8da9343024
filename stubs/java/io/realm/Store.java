// Part of the Realm stand-in (io.realm): the in-memory tables behind one RealmConfiguration.
// Rows are the stored bean instances themselves; fields are reached by reflection on their names.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

final class Store {

    /** One condition of a query: field equals (or, if !equal, differs from) value. */
    static final class Condition {
        final String field;
        final Object value;
        final boolean equal;

        Condition(String field, Object value, boolean equal) {
            this.field = field;
            this.value = value;
            this.equal = equal;
        }
    }

    private final Map<Class<?>, List<Object>> tables = new HashMap<>();
    // Write transactions are serialized, one thread at a time, as in Realm.
    private final ReentrantLock writeLock = new ReentrantLock();
    // The tables (which rows are stored) at beginTransaction, put back by cancelTransaction.
    private Map<Class<?>, List<Object>> savedTables;

    // ---- transactions ----

    void begin() {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Nested transactions are not allowed.");
        }
        writeLock.lock();
        synchronized (this) {
            savedTables = new HashMap<>();
            for (Map.Entry<Class<?>, List<Object>> e : tables.entrySet()) {
                savedTables.put(e.getKey(), new ArrayList<>(e.getValue()));
            }
        }
    }

    void commit() {
        checkInTransaction();
        synchronized (this) {
            savedTables = null;
        }
        writeLock.unlock();
    }

    void cancel() {
        checkInTransaction();
        synchronized (this) {
            tables.clear();
            tables.putAll(savedTables);
            savedTables = null;
        }
        writeLock.unlock();
    }

    private void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    // ---- writes ----

    synchronized <E> List<E> upsert(Iterable<E> objects) {
        checkInTransaction();
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            E existing = findByKey(object, primaryKey(object.getClass()));
            if (existing == null) {
                E copy = copyOf(object);
                // Callers get the stored instance itself, and its setters change the row with no
                // transaction check, whereas Realm throws when a managed object is changed outside
                // a transaction.
                table(object.getClass()).add(copy);
                stored.add(copy);
            } else {
                copyFields(object, existing);
                stored.add(existing);
            }
        }
        return stored;
    }

    synchronized <E> List<E> insert(Iterable<E> objects) {
        checkInTransaction();
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            // A class without a @PrimaryKey field makes primaryKey throw here, although Realm's
            // copyToRealm also stores objects that have no primary key.
            Field key = primaryKey(object.getClass());
            if (findByKey(object, key) != null) {
                throw new IllegalArgumentException("Primary key value already exists: " + read(key, object));
            }
            E copy = copyOf(object);
            table(object.getClass()).add(copy);
            stored.add(copy);
        }
        return stored;
    }

    synchronized void clear(Class<?> clazz) {
        checkInTransaction();
        table(clazz).clear();
    }

    synchronized void delete(Object row) {
        checkInTransaction();
        List<Object> rows = table(row.getClass());
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) == row) {
                rows.remove(i);
                return;
            }
        }
    }

    // ---- reads ----

    @SuppressWarnings("unchecked")
    synchronized <E> List<E> select(Class<E> clazz, List<Condition> conditions) {
        List<E> found = new ArrayList<>();
        List<Field> fields = new ArrayList<>();
        for (Condition c : conditions) {
            fields.add(field(clazz, c.field));
        }
        for (Object row : table(clazz)) {
            boolean ok = true;
            for (int i = 0; i < conditions.size() && ok; i++) {
                Condition c = conditions.get(i);
                // Boxed values compare with equals, so an int condition never matches a long or
                // short field in this stub, while Realm matches an int condition against any
                // integer field.
                ok = Objects.equals(read(fields.get(i), row), c.value) == c.equal;
            }
            if (ok) {
                found.add((E) row);
            }
        }
        return found;
    }

    static <E> void sort(List<E> rows, Class<E> clazz, String fieldName, final boolean ascending) {
        final Field f = field(clazz, fieldName);
        Collections.sort(rows, new Comparator<E>() {
            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            public int compare(E a, E b) {
                Comparable x = (Comparable) read(f, a);
                Comparable y = (Comparable) read(f, b);
                int r = x == null ? (y == null ? 0 : -1) : (y == null ? 1 : x.compareTo(y));
                return ascending ? r : -r;
            }
        });
    }

    // ---- helpers ----

    private List<Object> table(Class<?> clazz) {
        List<Object> rows = tables.get(clazz);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(clazz, rows);
        }
        return rows;
    }

    @SuppressWarnings("unchecked")
    private <E> E findByKey(E object, Field key) {
        Object value = read(key, object);
        for (Object row : table(object.getClass())) {
            if (Objects.equals(read(key, row), value)) {
                return (E) row;
            }
        }
        return null;
    }

    /** The bean's own fields: declared ones of the class and its superclasses below RealmObject. */
    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    private static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getName());
    }

    /** The @PrimaryKey field; every bean the app stores has one. */
    private static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        throw new IllegalArgumentException(clazz.getName() + " has no @PrimaryKey");
    }

    private static Object read(Field f, Object row) {
        try {
            return f.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void copyFields(Object from, Object to) {
        if (from == to) {
            return;
        }
        try {
            for (Field f : fields(from.getClass())) {
                f.set(to, f.get(from));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E> E copyOf(E object) {
        try {
            Constructor<?> c = object.getClass().getDeclaredConstructor();
            c.setAccessible(true);
            E copy = (E) c.newInstance();
            copyFields(object, copy);
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + object.getClass().getName() + " (needs a no-arg constructor)", e);
        }
    }
}
