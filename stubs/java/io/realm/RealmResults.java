// Stand-in for Realm's io.realm.RealmResults: the stored objects a query matched;
// remove(int) also deletes that row from the store (inside a transaction).
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Store store;
    private final List<E> rows;

    RealmResults(Store store, List<E> rows) {
        this.store = store;
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    @Override
    public E remove(int location) {
        store.delete(rows.get(location));
        return rows.remove(location);
    }
}
