// Stand-in for Realm's io.realm.RealmQuery: conditions on field values (by field name), ANDed.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final Store store;
    private final Class<E> clazz;
    private final List<Store.Condition> conditions = new ArrayList<>();

    RealmQuery(Store store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, int value) {
        conditions.add(new Store.Condition(fieldName, value, true));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        conditions.add(new Store.Condition(fieldName, value, true));
        return this;
    }

    public RealmQuery<E> notEqualTo(String fieldName, int value) {
        conditions.add(new Store.Condition(fieldName, value, false));
        return this;
    }

    public RealmResults<E> findAll() {
        // Realm's RealmResults follow later writes; this list is a snapshot of the rows matching
        // now, unchanged by later inserts or deletes.
        return new RealmResults<>(store, store.select(clazz, conditions));
    }

    public RealmResults<E> findAllSorted(String fieldName, boolean sortAscending) {
        List<E> rows = store.select(clazz, conditions);
        Store.sort(rows, clazz, fieldName, sortAscending);
        return new RealmResults<>(store, rows);
    }

    /** The first matching stored object, or null. */
    public E findFirst() {
        List<E> rows = store.select(clazz, conditions);
        return rows.isEmpty() ? null : rows.get(0);
    }
}
